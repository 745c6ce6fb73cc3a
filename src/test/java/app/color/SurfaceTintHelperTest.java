/*
 * Checks SurfaceTintHelper.applyTint against real Material theme colours under Robolectric. In the
 * dark theme, the surface colour gets lighter as elevation rises and keeps its input alpha. Zero
 * elevation and a colour other than the surface come back unchanged, and in the light theme even
 * the surface is returned as it is.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import androidx.core.graphics.ColorUtils;

import com.evvovo.fullexcelcoursenew.R;
import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SurfaceTintHelperTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Elevations are passed in pixels, so multiplying by density turns dp values into pixels; 8 *
     * dp is 8 dp at any test density.
     */
    private final float dp = app.getResources().getDisplayMetrics().density;

    @Test
    public void darkThemeLightensTheSurfaceMoreWithElevationAndKeepsItsAlpha() {
        Context dark = new ContextThemeWrapper(app, R.style.Theme_MaterialComponents);
        SurfaceTintHelper tint = new SurfaceTintHelper(dark);
        int surface = MaterialColors.getColor(dark, R.attr.colorSurface, 0);

        int low = tint.applyTint(surface, 2 * dp);
        // The higher elevation is applied to a half-transparent surface to show that only the
        // colour channels change while alpha 0x80 survives.
        int high = tint.applyTint(ColorUtils.setAlphaComponent(surface, 0x80), 8 * dp);
        assertTrue(Color.red(low) > Color.red(surface));
        assertTrue(Color.red(high) > Color.red(low));
        assertEquals(0xFF, Color.alpha(low));
        assertEquals(0x80, Color.alpha(high));

        // Zero elevation, and a colour that is not the theme's surface, must both return the input
        // exactly.
        assertEquals(surface, tint.applyTint(surface, 0));
        assertEquals(Color.RED, tint.applyTint(Color.RED, 8 * dp));
    }

    @Test
    public void lightThemeWithTheOverlayOffLeavesTheSurfaceUnchanged() {
        Context light = new ContextThemeWrapper(app, R.style.Theme_MaterialComponents_Light);
        int surface = MaterialColors.getColor(light, R.attr.colorSurface, 0);

        assertEquals(surface, new SurfaceTintHelper(light).applyTint(surface, 8 * dp));
    }
}
