package k;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A popup that shows submenus side by side (AppCompat CascadingMenuPopup): the handler its hover
 * tasks are posted on, and the menus it shows, outermost first.
 */
public class f_2 {
    public final Handler k_3;
    /**
     * A raw list: additions are not type-checked, so readers must cast each entry.
     */
    public final ArrayList m = new ArrayList();

    public f_2(Handler handler) {
        this.k_3 = handler;
    }
}
