/*
 * Runs TransitionManager on a FrameLayout laid out by hand under Robolectric.
 * beginDelayedTransition captures start values, a pre-draw dispatched by hand captures end values
 * and starts the animators, and idling the main looper's clock plays them to the end. One test
 * moves a child through ChangeBounds inside a TransitionSet and counts the listener's two
 * callbacks; the other passes null to get the default transition and watches a child that becomes
 * visible fade in.
 */
package transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TransitionManagerTest {

    private static FrameLayout laidOut(FrameLayout root, View child, int left) {
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 200);
        // The child is placed by hand after the root's own pass, so its bounds are exactly left to
        // left + 50 and 0 to 50, whatever FrameLayout chose.
        child.layout(left, 0, left + 50, 50);
        return root;
    }

    @Test
    public void delayedTransitionRunsOncePerRootAndMovesViews() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(root.getContext());
        root.addView(child);
        laidOut(root, child, 0);
        // Held here, as the manager keeps its map only weakly.
        ArrayMap<Object, Object> running = TransitionManager.getRunningTransitions();
        final int[] startsAndEnds = new int[2];
        Transition transition = new TransitionSet().I(new ChangeBounds());
        transition.addListener(new TransitionListener() {
            @Override
            public void e(Transition t) {
                startsAndEnds[0]++;
            }

            @Override
            public void a(Transition t) {
                startsAndEnds[1]++;
            }
        });

        TransitionManager.beginDelayedTransition(root, transition);
        // A second call for the same root adds no second pending entry.
        TransitionManager.beginDelayedTransition(root, transition);
        assertEquals(1, Collections.frequency(TransitionManager.pendingTransitions, root));

        // Moved after the start values were captured at 0, so the transition has a change to
        // animate.
        child.layout(100, 0, 150, 50);
        // Stands in for the pre-draw that precedes a frame: end values are captured, the
        // transition starts and the root leaves the pending list.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertFalse(TransitionManager.pendingTransitions.contains(root));
        // The moved child starts again from where it was captured, then animates to its new place.
        assertEquals(0, child.getLeft());
        assertEquals(1, startsAndEnds[0]);
        // A second of looper time lets the animation run to its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(100, child.getLeft());
        assertEquals(150, child.getRight());
        assertEquals(1, startsAndEnds[1]);
        // The root's list of running transitions empties once its transition has ended.
        assertTrue(((ArrayList<?>) running.get(root)).isEmpty());
    }

    @Test
    public void defaultTransitionFadesInAShownView() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(root.getContext());
        child.setVisibility(View.INVISIBLE);
        root.addView(child);
        laidOut(root, child, 0);

        // Null asks for the default transition.
        TransitionManager.beginDelayedTransition(root, null);
        // Shown after the start values were captured as invisible, so the change counts as
        // appearing.
        child.setVisibility(View.VISIBLE);
        root.getViewTreeObserver().dispatchOnPreDraw();
        // The fade starts from fully transparent at its first frame.
        assertEquals(0.0F, child.getTransitionAlpha(), 0.0F);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1.0F, child.getTransitionAlpha(), 0.0F);
        // The shared default is only ever cloned, never run.
        assertTrue(TransitionManager.defaultTransition.listeners.isEmpty());
    }
}
