package k;

/**
 * One menu shown by a cascading popup (AppCompat CascadingMenuInfo); b is that menu.
 */
public class e_2 {
    /**
     * Final, so an entry always refers to the menu it was made with.
     */
    public final l_2 b;

    public e_2(l_2 menu) {
        this.b = menu;
    }
}
