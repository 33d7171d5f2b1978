/*
 * Static helpers that pass view bounds and visibility changes to a ViewUtilsBase chosen once, when
 * the class loads.
 */
package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {

    public static final TransitionProperty TRANSLATION_ALPHA;

    public static ViewUtilsBase impl;

    static {
        // ViewUtilsApi29 is used on API level 29 and later, and the base implementation before
        // that.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsBase();
        }
        TRANSLATION_ALPHA = new TransitionProperty(Float.class, "translationAlpha", 5);
        new TransitionProperty(Rect.class, "clipBounds", 6);
    }

    public static void setLeftTopRightBottom(View view, int left, int top,
            int right, int bottom) {
        impl.G(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.r(view, visibility);
    }
}
