package k;

import android.view.MenuItem;

/**
 * Told when an item of a menu is selected or the menu changes mode (AppCompat MenuBuilder.Callback).
 */
public interface j_2 {
    /**
     * The boolean reports whether the callback handled the selected item.
     */
    boolean g(l_2 menu, MenuItem item);

    void n(l_2 menu);
}
