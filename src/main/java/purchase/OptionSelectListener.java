/*
 * Click handler whose action code chooses between two unrelated flows. In action 0, an error
 * dialog hands over to a helper dialog and a retry task is scheduled. In the other flow, a payment
 * option card in WithdrawFragment is marked as chosen. The fragment keeps the current card in
 * selectedOption, so only one card holds the highlight at a time, and its text is stored in
 * selectedMethod.
 */
package purchase;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renredor.renredor.fragments.WithdrawFragment;

/**
 * The casts depend on action. Action 0 needs a BottomNavHandler target, a NavigationHelper view
 * and AppCompatActivity data. Any other action needs a WithdrawFragment, a ConstraintLayout and a String.
 */
public final class OptionSelectListener implements View.OnClickListener {

    public final int action;
    public final View.OnCreateContextMenuListener target;
    public final KeyEvent.Callback view;
    public final Object data;
    public OptionSelectListener(View.OnCreateContextMenuListener target, KeyEvent.Callback view, Object data, int action) {
        this.action = action;
        this.target = target;
        this.view = view;
        this.data = data;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (action) {
            case 0:
                BottomNavHandler bottomNavHandler = (BottomNavHandler) target;
                bottomNavHandler.getClass();
                NavigationHelper progressLayout = (NavigationHelper) view;
                progressLayout.show();
                bottomNavHandler.dismiss();
                // The helper is shown and this dialog closed at once, while ErrorRetryTask runs 1500 ms
                // later.
                new Handler().postDelayed(new ErrorRetryTask(bottomNavHandler, (AppCompatActivity) data, progressLayout, 5), 1500);
                return;
            default:
                WithdrawFragment fragment = (WithdrawFragment) target;
                View selectedOption = fragment.selectedOption;
                // On the first pick no card was chosen before, so there is nothing to reset.
                if (selectedOption != null) {
                    // The card chosen earlier gets back its plain background before the new card
                    // is highlighted.
                    selectedOption.setBackgroundResource(2131230885);
                }
                ConstraintLayout selectedOption2 = (ConstraintLayout) view;
                selectedOption2.setBackgroundResource(2131231267);
                fragment.selectedOption = selectedOption2;
                // The String data becomes selectedMethod; a null here makes concat throw.
                String optionPrimaryText = fragment.selectedMethod = (String) data;
                Toast.makeText(fragment.getContext(), "Selected: ".concat(optionPrimaryText), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
