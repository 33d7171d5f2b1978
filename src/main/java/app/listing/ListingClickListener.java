package app.listing;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.renredor.renredor.SplashActivity;
import com.renredor.renredor.auth.ForgotActivity;

import purchase.BottomNavHandler;

/**
 * Click handler for several owners, picked by kind: 8 is a listing row (HistoryAdapter; the row
 * click does nothing), 9 the back control of ForgotActivity, 10 the retry button of the splash
 * message dialog.
 */
public final class ListingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ListingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Any kind other than 8 and 9 is handled as the retry, so its target must be a
        // BottomNavHandler; otherwise the cast throws on click.
        switch (kind) {
            case 8:
                // The row click carries no item, so there is nothing to open.
                break;
            case 9:
                // Back to the login screen that opened this one.
                ((ForgotActivity) target).finish();
                break;
            default:
                // Retry: close the message and send the splash config request again.
                BottomNavHandler dialog = (BottomNavHandler) target;
                dialog.dismiss();
                Context context = dialog.getContext();
                // The dialog's context can be a ContextWrapper around the activity, so base
                // contexts are unwrapped until a SplashActivity is found or no wrapper is left.
                // Without a SplashActivity nothing is retried.
                while (!(context instanceof SplashActivity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof SplashActivity) {
                    ((SplashActivity) context).requestConfig();
                }
                break;
        }
    }
}
