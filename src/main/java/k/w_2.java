package k;

/**
 * Told when a menu closes or a submenu opens (AppCompat MenuPresenter.Callback).
 */
public interface w_2 {
    void a(l_2 menu, boolean allMenusAreClosing);

    /**
     * Returns true when the callback handled the opening submenu.
     */
    boolean d(l_2 subMenu);
}
