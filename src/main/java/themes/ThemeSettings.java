package themes;

import android.content.Context;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Reads settings from a context's theme.
 */
public class ThemeSettings {

    // The theme's boolean for the attribute, or the default where the theme has none.
    public static boolean getBoolean(Context context, int key, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, key, defaultValue);
    }
}
