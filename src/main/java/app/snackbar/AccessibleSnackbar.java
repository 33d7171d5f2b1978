/*
 * A snackbar subclass that passes its parent and two content layouts to OptionsPanel. It keeps the
 * system AccessibilityManager taken from the parent's context. THEME_ATTRS holds the button and
 * text-view style attributes and is built once when the class loads.
 */
package app.snackbar;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class AccessibleSnackbar extends OptionsPanel {
    public static final int[] THEME_ATTRS;

    public final AccessibilityManager accessibilityManager;

    public boolean isPaused;

    static {
        THEME_ATTRS = new int[] { com.renredor.renredor.R.attr.snackbarButtonStyle, com.renredor.renredor.R.attr.snackbarTextViewStyle };
    }

    public AccessibleSnackbar(final Context context, final ViewGroup targetParent, final SnackbarContentLayout content, final SnackbarContentLayout contentAlt) {
        super(context, targetParent, content, contentAlt);
        this.accessibilityManager = (AccessibilityManager) targetParent.getContext().getSystemService("accessibility");
    }
}
