package attrs;

import com.evvovo.fullexcelcoursenew.R;

/**
 * The theme attributes that SurfaceTintHelper reads.
 */
public class ThemeSettingKeys {

    // Whether the elevation overlay is on.
    public static final int tintEnabled = R.attr.elevationOverlayEnabled;

    // The colour laid over the surface, stronger with elevation.
    public static final int surfaceColor = R.attr.elevationOverlayColor;

    // An accent composited on top; 0 when the theme leaves it unset.
    public static final int overlayColor = R.attr.elevationOverlayAccentColor;

    // The surface colour that a colour must match to be tinted.
    public static final int opaqueSurfaceColor = R.attr.colorSurface;
}
