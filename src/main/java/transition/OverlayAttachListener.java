/*
 * Runs a queued transition f on its scene root g: the root's next pre-draw removes both listeners,
 * takes g out of TransitionManager.pendingTransitions, adds f to the root's running list, captures
 * the end state and starts f. If g is detached first, the listeners and the pending entry are
 * removed and f never runs. f and g must be set and this registered on g before either callback
 * fires.
 */
package transition;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

/**
 * Runs a delayed transition f on its scene root g at the root's next pre-draw, or drops it when
 * the root is detached first.
 */
public class OverlayAttachListener implements View.OnAttachStateChangeListener,
        ViewTreeObserver.OnPreDrawListener {

    public Transition f;
    public FrameLayout g;

    public OverlayAttachListener() {
    }

    private void removeListeners() {
        g.getViewTreeObserver().removeOnPreDrawListener(this);
        g.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        // A root not in the pending set is left alone; returning true lets the frame draw.
        if (!TransitionManager.pendingTransitions.remove(g)) {
            return true;
        }
        final ArrayMap<Object, Object> runningTransitions = TransitionManager.getRunningTransitions();
        ArrayList<Transition> current = (ArrayList<Transition>) runningTransitions.getOrDefault(g, null);
        ArrayList<Transition> previous = null;
        if (current == null) {
            current = new ArrayList<>();
            runningTransitions.put(g, current);
        } else if (current.size() > 0) {
            // Transitions already running on the root are copied before f is added, so only they
            // are resumed below.
            previous = new ArrayList<>(current);
        }
        current.add(f);
        final ArrayList<Transition> running = current;
        // When f ends it leaves the running list and removes this listener from itself.
        f.addListener(new TransitionListener() {
            @Override
            public void a(Transition transition) {
                running.remove(transition);
                transition.x(this);
            }
        });
        // The end capture builds f's animators from its earlier start capture and the root's
        // current state.
        f.h(g, false);
        if (previous != null) {
            for (Transition transition : previous) {
                transition.resume(g);
            }
        }
        f.z();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        removeListeners();
        TransitionManager.pendingTransitions.remove(g);
    }
}
