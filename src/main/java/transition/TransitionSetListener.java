/*
 * Transition listener whose mode is fixed by the constructor used. Mode 0 comes from the
 * one-argument constructor: when a runs, it calls z on the stored transition and removes itself
 * from the transition that fired. Mode 1 comes from the no-argument constructor, which leaves
 * transitionSet null, so it must be assigned a TransitionSet before a or e run.
 */
package transition;

public final class TransitionSetListener extends TransitionListener {
    public final int mode;
    public Transition transitionSet;

    public TransitionSetListener(Transition transitionSet) {
        super();
        this.mode = 0;
        this.transitionSet = transitionSet;
    }

    @Override
    public final void a(Transition transition) {
        switch (this.mode) {
            case 0:
                Transition transition2 = this.transitionSet;
                transition2.z();
                transition.x(this);
                return;
            default:
                TransitionSet transitionSet2 = (TransitionSet) this.transitionSet;
                // Example: with H at 2, the first call leaves 1, and only the second call clears
                // I, calls m and detaches the listener.
                transitionSet2.H--;
                if (transitionSet2.H == 0) {
                    transitionSet2.I = false;
                    transitionSet2.m();
                }
                transition.x(this);
                return;
        }
    }

    @Override
    public void e(Transition transition) {
        switch (this.mode) {
            case 1:
                TransitionSet transitionSet = (TransitionSet) this.transitionSet;
                if (!transitionSet.I) {
                    transitionSet.G();
                    transitionSet.I = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public TransitionSetListener() {
        super();
        this.mode = 1;
    }
}
