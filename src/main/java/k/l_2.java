package k;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A menu (AppCompat MenuBuilder): it knows its root menu and closes itself through the presenters
 * that show it.
 */
public class l_2 {
    // the presenters told when this menu closes
    public final CopyOnWriteArrayList<w_2> presenters = new CopyOnWriteArrayList<>();

    private boolean isClosing;

    /**
     * The menu at the top of the chain; a plain menu is its own root.
     */
    public l_2 k() {
        return this;
    }

    /**
     * Closes the menu: every presenter hears of it once, and a close already under way is not
     * started again.
     */
    public void c(boolean allMenusAreClosing) {
        // Guards against re-entry: a presenter that closes the menu again from its callback
        // returns here at once.
        if (isClosing) {
            return;
        }
        isClosing = true;
        // The copy-on-write list lets a presenter remove itself during this loop without a
        // ConcurrentModificationException.
        for (w_2 presenter : presenters) {
            presenter.a(this, allMenusAreClosing);
        }
        isClosing = false;
    }
}
