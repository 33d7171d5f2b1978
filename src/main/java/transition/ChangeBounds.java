/*
 * Moves and resizes a view between two captured frames: captureValues stores the view's left, top,
 * right and bottom as a Rect, and createAnimator, given both captures, snaps the view to the start
 * frame and runs a 0-to-1 animator whose every update places each edge at its linear share of the
 * way to the end frame.
 */
package transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

/**
 * Moves and resizes views from their start bounds to their end bounds.
 */
public class ChangeBounds extends Transition {

    private static final String BOUNDS = "android:changeBounds:bounds";

    public ChangeBounds() {
        super();
    }

    @Override
    public void captureValues(TransitionValues values) {
        View view = values.view;
        // A view that was never laid out and has zero size records nothing, so createAnimator
        // returns null for it.
        if (view.isLaidOut() || view.getWidth() != 0 || view.getHeight() != 0) {
            values.values.put(BOUNDS, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
    }

    @Override
    public Animator createAnimator(final View view, TransitionValues start, TransitionValues end) {
        if (start == null || end == null) {
            return null;
        }
        final Rect from = (Rect) start.values.get(BOUNDS);
        final Rect to = (Rect) end.values.get(BOUNDS);
        // Equal frames need no motion, and returning null keeps the view out of the transition's
        // animator list.
        if (from == null || to == null || from.equals(to)) {
            return null;
        }
        // The view is placed at the start frame at once, so the first drawn frame shows where it
        // moves from.
        ViewUtils.setLeftTopRightBottom(view, from.left, from.top, from.right, from.bottom);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: from.left 0, to.left 100 and fraction 0.25 give left 0 + round(25) =
                // 25; each edge is rounded on its own, so the width may be a pixel off the exact
                // share.
                float f = animation.getAnimatedFraction();
                ViewUtils.setLeftTopRightBottom(view,
                        from.left + Math.round(f * (to.left - from.left)),
                        from.top + Math.round(f * (to.top - from.top)),
                        from.right + Math.round(f * (to.right - from.right)),
                        from.bottom + Math.round(f * (to.bottom - from.bottom)));
            }
        });
        return animator;
    }
}
