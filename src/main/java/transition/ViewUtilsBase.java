package transition;

import android.view.View;

/**
 * View changes made by transitions, for API levels below 29.
 */
public class ViewUtilsBase {

    /**
     * Sets the view's frame.
     */
    public void G(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    /**
     * Sets the visibility used while a transition runs.
     */
    public void r(View view, int visibility) {
        // Below API 29 the real visibility is changed, so the view reports it as set.
        view.setVisibility(visibility);
    }
}
