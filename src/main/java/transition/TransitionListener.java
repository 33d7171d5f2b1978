package transition;

/**
 * Told when a transition starts (e) and ends (a). Both do nothing here; subclasses override the
 * ones they need.
 */
public class TransitionListener {

    /**
     * Can be used as it is; it then ignores both events.
     */
    public TransitionListener() {
    }

    /**
     * The transition has ended.
     */
    public void a(Transition transition) {
    }

    /**
     * The transition has started.
     */
    public void e(Transition transition) {
    }
}
