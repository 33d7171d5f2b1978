package transition;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A transition made of child transitions, run one after another (G false) or together (G true).
 */
public class TransitionSet extends Transition {

    /**
     * The children, in the order they run.
     */
    public ArrayList<Transition> F = new ArrayList<>();

    /**
     * True from the first child's start until the last child's end.
     */
    public boolean I;

    /**
     * Which settings were changed on the set (none are used here).
     */
    public int J;

    /**
     * Play together: true runs every child at once, false runs them in order.
     */
    public boolean G;

    /**
     * Children that have not ended yet.
     */
    public int H;

    public TransitionSet() {
        super();
    }

    /**
     * addTransition.
     */
    public TransitionSet I(Transition transition) {
        F.add(transition);
        return this;
    }

    @Override
    public void h(ViewGroup root, boolean start) {
        // Every child captures the same root, so one call fills all the children.
        for (Transition transition : F) {
            transition.h(root, start);
        }
    }

    /**
     * A counting listener on every child starts the set with the first child and ends it with the
     * last; in order, each child's end runs the next one.
     */
    @Override
    public void z() {
        // An empty set still reports start then end, so its listeners are not left waiting.
        if (F.isEmpty()) {
            G();
            m();
            return;
        }
        TransitionSetListener counter = new TransitionSetListener();
        counter.transitionSet = this;
        for (Transition transition : F) {
            transition.addListener(counter);
        }
        // Counts down as children end; the set ends when it reaches zero.
        H = F.size();
        if (!G) {
            // Child i-1's end starts child i, so only the first child is started here.
            for (int i = 1; i < F.size(); i++) {
                F.get(i - 1).addListener(new TransitionSetListener(F.get(i)));
            }
            F.get(0).z();
        } else {
            for (Transition transition : new ArrayList<>(F)) {
                transition.z();
            }
        }
    }

    @Override
    public void w(View sceneRoot) {
        for (Transition transition : F) {
            transition.w(sceneRoot);
        }
    }

    @Override
    public void resume(View sceneRoot) {
        for (Transition transition : F) {
            transition.resume(sceneRoot);
        }
    }

    @Override
    public TransitionSet clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        // The children are cloned too, so the copy shares no child state with this set.
        clone.F = new ArrayList<>();
        for (Transition transition : F) {
            clone.I(transition.clone());
        }
        return clone;
    }
}
