package l;

import android.content.Context;

/**
 * AppCompat's ActionMenuView with the two listeners its menu callback reads made public: E, the
 * item click listener, and z, the toolbar callbacks (the real fields are package-private).
 */
public class ActionMenuView extends androidx.appcompat.widget.ActionMenuView {
    /**
     * These are fields of this class, separate from the superclass's own listeners; callers set
     * them directly.
     */
    public o_2 E;
    public T0_2 z;

    public ActionMenuView(Context context) {
        super(context);
    }
}
