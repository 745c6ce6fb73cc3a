package colors;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

/**
 * Theme colours and colour blends, handed on to Material's colour utilities.
 */
public class ThemeColorUtils {

    // The theme's colour for the attribute, or the default where the theme has none.
    public static int getColor(Context context, int key, int defaultValue) {
        return MaterialColors.getColor(context, key, defaultValue);
    }

    // The overlay at the given alpha (0 to 1) laid over the background.
    public static int layer(int background, int overlay, float alpha) {
        return MaterialColors.layer(background, overlay, alpha);
    }

    // The overlay, with its own alpha, composited over the background.
    public static int composite(int background, int overlay) {
        return MaterialColors.layer(background, overlay);
    }
}
