package p2;

import android.view.View;
import android.widget.EditText;

/**
 * The clear-text end icon of a text field (Material ClearTextEndIconDelegate): u() tells whether
 * the icon should show, t(show) shows or hides it.
 */
public class c_2 {
    public final EditText editText;
    public final View endIconView;

    public c_2(EditText editText, View endIconView) {
        this.editText = editText;
        this.endIconView = endIconView;
    }

    /**
     * The icon shows while the field or the icon has focus and the field holds text.
     */
    public boolean u() {
        // Focus on the icon counts too, so moving focus from the field to the icon keeps the icon
        // shown.
        return editText != null && (editText.hasFocus() || endIconView.hasFocus()) && editText.getText().length() > 0;
    }

    public void t(boolean show) {
        // INVISIBLE, not GONE, so the icon keeps its space and the layout does not shift.
        endIconView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
