/*
 * Tints surface-colored backgrounds according to elevation. The tint strength comes from the
 * elevation in dp, the overlay color is blended in at that strength, an accent color is blended in
 * at a fixed low alpha, and then the input's own alpha is restored. Settings come either from a
 * Context's theme attributes or from explicit values, and they do not change after construction.
 * applyTint alters only colors that match colorSurface, and only while the feature is enabled.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class SurfaceTintHelper {

    /**
     * 255 * 0.02 = 5.1, which rounds to 5, so the accent color is composited at alpha 5 out of
     * 255.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(255 * 0.02);

    private final boolean enabled;

    private final int elevationOverlayColor;

    private final int elevationOverlayAccentColor;

    private final int colorSurface;

    private final float density;

    /**
     * Attributes that cannot be resolved fall back to false and 0, so a theme that lacks them
     * yields a helper whose applyTint returns every color unchanged.
     */
    public SurfaceTintHelper(Context context) {
        this(MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public SurfaceTintHelper(boolean enabled, int elevationOverlayColor, int elevationOverlayAccentColor,
            int colorSurface, float density) {
        this.enabled = enabled;
        this.elevationOverlayColor = elevationOverlayColor;
        this.elevationOverlayAccentColor = elevationOverlayAccentColor;
        this.colorSurface = colorSurface;
        this.density = density;
    }

    /**
     * Alpha is forced to 255 before the comparison, so a translucent copy of the surface color
     * still counts as a match.
     */
    private boolean matchesSurface(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == colorSurface;
    }

    // Overlay strength grows logarithmically with the elevation in dp, capped at 1.
    public float calculateOverlayAlpha(float elevation) {
        // A non-positive density would make the dp conversion meaningless or divide by zero, so no
        // tint is applied. A zero or negative elevation also gives no tint.
        if (density <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        }

        float dp = elevation / density;
        // Example: an elevation of 8 px at density 2 gives 4 dp, and ln(5) is about 1.609, so
        // alpha is (2 + 7.24) / 100, about 0.092. Any positive elevation starts just above 0.02.
        float alpha  = (2.0f + 4.5f * (float) Math.log1p(dp)) / 100.0f;

        return Math.min(alpha, 1.0f);
    }

    public int compositeColor(int color, float elevation) {
        float overlayAlpha = calculateOverlayAlpha(elevation);

        // The input's alpha is saved here and the blend runs on an opaque copy. The saved alpha is
        // put back on return, so a half-transparent input stays half-transparent.
        int originalAlpha = Color.alpha(color);
        int composited = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255),
                elevationOverlayColor, overlayAlpha);
        // This step is skipped when there is no elevation or the accent color is 0.
        if (overlayAlpha > 0 && elevationOverlayAccentColor != 0) {
            composited = MaterialColors.layer(composited,
                    ColorUtils.setAlphaComponent(elevationOverlayAccentColor, OVERLAY_ALPHA));
        }

        return ColorUtils.setAlphaComponent(composited, originalAlpha);
    }

    public int applyTint(int color, float elevation) {
        // Colors other than the surface color pass through untouched, alpha included, and every
        // color passes through when the feature is disabled.
        if (!enabled || !matchesSurface(color)) {
            return color;
        }
        return compositeColor(color, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
