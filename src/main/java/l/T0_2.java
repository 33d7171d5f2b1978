package l;

/**
 * A toolbar's menu callbacks (AppCompat Toolbar's listeners on its ActionMenuView): f is the
 * toolbar, and n passes a menu-mode change on to the toolbar's own menu callback, when one is set.
 */
public class T0_2 implements o_2 {
    public final ToolbarState f;
    public k.j_2 menuCallback;

    public T0_2(ToolbarState toolbar) {
        this.f = toolbar;
    }

    public void n(k.l_2 menu) {
        // With no callback set, the mode change is dropped instead of throwing.
        if (menuCallback != null) {
            menuCallback.n(menu);
        }
    }
}
