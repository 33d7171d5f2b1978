/*
 * Fades a view through its transition alpha when its captured visibility changes: captureValues
 * records getVisibility, and createAnimator compares the start and end captures. In IN mode a view
 * turning VISIBLE animates 0 to 1; in OUT mode a view leaving VISIBLE animates 1 to 0 and gets its
 * end visibility back when done. Any other pairing, or a mode equal to neither constant, gets no
 * animator.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades views in (mode 1) as they become visible, or out (mode 2) as they stop being visible.
 */
public class Fade extends Transition {

    public static final int IN = 1;
    public static final int OUT = 2;
    private static final String VISIBILITY = "android:visibility:visibility";

    public final int mode;

    public Fade(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void captureValues(TransitionValues values) {
        values.values.put(VISIBILITY, values.view.getVisibility());
    }

    @Override
    public Animator createAnimator(final View view, TransitionValues start, TransitionValues end) {
        // A missing capture counts as not visible, so a view only in the end capture can fade in,
        // while OUT also needs the end capture to be present.
        boolean visibleBefore = start != null && (Integer) start.values.get(VISIBILITY) == View.VISIBLE;
        boolean visibleAfter = end != null && (Integer) end.values.get(VISIBILITY) == View.VISIBLE;
        if (mode == IN && !visibleBefore && visibleAfter) {
            // Alpha is set to 0 before the animator starts, so the view does not show fully opaque
            // on the first frame.
            ViewUtils.TRANSLATION_ALPHA.set(view, 0.0F);
            return ObjectAnimator.ofFloat(view, ViewUtils.TRANSLATION_ALPHA, 0.0F, 1.0F);
        }
        if (mode == OUT && visibleBefore && end != null && !visibleAfter) {
            // Kept drawn while it fades; its own visibility comes back at the end.
            final int visibility = (Integer) end.values.get(VISIBILITY);
            ViewUtils.setTransitionVisibility(view, View.VISIBLE);
            Animator animator = ObjectAnimator.ofFloat(view, ViewUtils.TRANSLATION_ALPHA, 1.0F, 0.0F);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha goes back to 1 so the view is not left invisible when shown later, and
                    // the end visibility, such as GONE, is applied only now.
                    ViewUtils.TRANSLATION_ALPHA.set(view, 1.0F);
                    ViewUtils.setTransitionVisibility(view, visibility);
                }
            });
            return animator;
        }
        return null;
    }
}
