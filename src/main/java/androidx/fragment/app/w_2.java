package androidx.fragment.app;

/**
 * The menu provider a fragment manager adds to its host's menu (AndroidX FragmentManager's
 * MenuProvider); a is that manager.
 */
public class w_2 {
    /**
     * Holds only the manager, with no menu state of its own.
     */
    public final HostFragmentManager a;

    public w_2(HostFragmentManager manager) {
        this.a = manager;
    }
}
