package l;

/**
 * Told when the pointer enters or leaves an item of a menu (AppCompat MenuItemHoverListener).
 */
public interface E0_2 {
    /**
     * Both methods receive the menu together with the item the pointer is on.
     */
    void c(k.l_2 menu, k.n_2 item);

    void o(k.l_2 menu, k.n_2 item);
}
