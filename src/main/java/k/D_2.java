package k;

/**
 * A submenu (AppCompat SubMenuBuilder): the menu it opens from and the item that opens it.
 */
public class D_2 extends l_2 {
    public final l_2 E;
    public final n_2 F;

    public D_2(l_2 parentMenu, n_2 item) {
        this.E = parentMenu;
        this.F = item;
    }

    /**
     * A submenu's root is its parent's root.
     */
    @Override
    public l_2 k() {
        // Recurses up through nested submenus until a plain menu returns itself.
        return E.k();
    }
}
