package k;

/**
 * A menu item (AppCompat MenuItemImpl); f is its id.
 */
public class n_2 {
    /**
     * Final, so an item's id never changes once the item is made.
     */
    public final int f;

    public n_2(int id) {
        this.f = id;
    }
}
