package androidx.fragment.app;

/**
 * A fragment host (AndroidX FragmentHostCallback); m is its fragment manager.
 */
public class p_2 {
    /**
     * Final, so a host keeps one manager for its whole life.
     */
    public final HostFragmentManager m;

    public p_2(HostFragmentManager manager) {
        this.m = manager;
    }
}
