/*
 * Replaces the base's separate edge setters and plain setVisibility with the single frame setter
 * and the transition visibility setter that View offers from API 29.
 */
package transition;

import android.view.View;

/**
 * API 29 and above: the framework's own calls.
 */
public class ViewUtilsApi29 extends ViewUtilsBase {

    @Override
    public void G(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void r(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
