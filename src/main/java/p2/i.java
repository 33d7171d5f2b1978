package p2;

import android.view.View;
import android.widget.Checkable;

/**
 * The dropdown end icon of a text field (Material DropdownMenuEndIconDelegate): l is whether the
 * field has focus, m whether the dropdown must be reshown, q() refreshes the icon from l, t(checked)
 * sets the icon's checked (open) state.
 */
public class i {
    public final View endIconView;
    public boolean l;
    public boolean m;
    public boolean endIconChecked;

    public i(View endIconView) {
        this.endIconView = endIconView;
    }

    public void q() {
        endIconView.setActivated(l);
    }

    public void t(boolean checked) {
        // Acts only on a change, so repeated calls with the same value do nothing.
        if (endIconChecked != checked) {
            endIconChecked = checked;
            // A view that is not Checkable still has its state recorded in endIconChecked.
            if (endIconView instanceof Checkable) {
                ((Checkable) endIconView).setChecked(checked);
            }
        }
    }
}
