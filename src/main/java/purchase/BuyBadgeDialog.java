/*
 * Two-button dialog whose layout and view ids are raw resource numbers. onCreate wires each button
 * to a DialogButtonListener: the positive button uses code 0, which only dismisses. The negative
 * button uses code 1, which opens targetActivity when it is set and then dismisses.
 */
package purchase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.util.Objects;

public final class BuyBadgeDialog extends Dialog {

    public TextView positiveButton;
    public TextView negativeButton;
    /**
     * Activity class the negative button starts; when it is null, the button only closes the
     * dialog.
     */
    public Class targetActivity;

    public BuyBadgeDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558439);
        this.positiveButton = (TextView) findViewById(2131362468);
        this.negativeButton = (TextView) findViewById(2131362007);
        Window window = getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        // Not cancelable by back press or an outside touch, so one of the two buttons must close
        // it.
        setCancelable(false);
        this.positiveButton.setOnClickListener(new DialogButtonListener(this, 0));
        this.negativeButton.setOnClickListener(new DialogButtonListener(this, 1));
    }
}
