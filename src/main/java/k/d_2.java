package k;

import app.network.FragmentHolder;

/**
 * The delayed hover task of a cascading popup: when the pointer rests on an item, the submenu
 * shown after the hovered menu is closed.
 */
public final class d_2 implements Runnable {
    public final FragmentHolder owner;
    public final e_2 next;
    public final n_2 item;
    public final l_2 menu;

    public d_2(FragmentHolder owner, e_2 next, n_2 item, l_2 menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // Without a following menu there is nothing to close.
        if (next != null) {
            // false closes just the following menu without signalling that every menu is closing.
            next.b.c(false);
        }
    }
}
