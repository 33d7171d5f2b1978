/*
 * Small dialog that is built completely in its constructor, so show() can be called right away. It
 * is not cancelable, including by a touch outside it.
 */
package purchase;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import java.util.Objects;

public final class NavigationHelper extends Dialog {

    public NavigationHelper(Context context) {
        super(context);
        Window window = getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL.
        lp.gravity = 1;
        getWindow().setAttributes(lp);
        setTitle(null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);
        setContentView(LayoutInflater.from(context).inflate(2131558478, null));
        // The size is given in dp and scaled by screen density; for example, at density 2.0 the
        // window is 280 by 260 pixels.
        int w = (int) (140 * context.getResources().getDisplayMetrics().density);
        int h = (int) (130 * context.getResources().getDisplayMetrics().density);
        getWindow().setLayout(w, h);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
