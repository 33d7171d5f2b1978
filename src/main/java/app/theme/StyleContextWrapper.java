/*
 * Returns a context themed by the materialThemeOverlay attribute read from a view's attributes. It
 * returns the given context unchanged when no overlay is set, or when the context is already a c_2
 * whose field a equals that overlay id. A new c_2 wrapper also has the view's theme applied on
 * top, taking android:theme first and the app's theme attribute as the fallback.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import j.c_2;

public abstract class StyleContextWrapper {
    public static final int[] STYLE_ATTRS;
    public static final int[] THEME_ATTRS;

    static {
        THEME_ATTRS = new int[]{android.R.attr.theme, com.renredor.renredor.R.attr.theme};
        STYLE_ATTRS = new int[]{com.renredor.renredor.R.attr.materialThemeOverlay};
    }

    public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        boolean compatThemeIsAlreadyApplied;
        TypedArray styleArray = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int styleId = styleArray.getResourceId(0, 0);
        styleArray.recycle();

        // No new wrapper is needed when the context already uses this style
        if (context instanceof c_2) {
            c_2 compatContext = (c_2) context;
            compatThemeIsAlreadyApplied = compatContext.a == styleId;
        } else {
            compatThemeIsAlreadyApplied = false;
        }

        if (styleId != 0 && !compatThemeIsAlreadyApplied) {
            c_2 themeWrapper = new c_2(context, styleId);
            TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int overlayId = themeArray.getResourceId(0, 0);
            int appCompatOverlayId = themeArray.getResourceId(1, 0);

            themeArray.recycle();
            // With android:theme unset (0) and the app theme attribute set, the app theme's id is
            // applied. With both set to 0, nothing is applied.
            if (overlayId == 0) overlayId = appCompatOverlayId;
            if (overlayId != 0) themeWrapper.getTheme().applyStyle(overlayId, true);

            return themeWrapper;
        }

        return context;
    }
}
