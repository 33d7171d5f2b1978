package app.tasks;

import android.content.Intent;
import android.view.View;

import app.network.FragmentHolder;

import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.auth.RegisterActivity;
import com.renredor.renredor.fragments.ProfileFragment;
import com.renredor.renredor.fragments.SupportFragment;
import com.renredor.renredor.screens.History;
import com.renredor.renredor.screens.NotificationActivity;
import com.renredor.renredor.screens.PasswordActivity;
import com.renredor.renredor.screens.PaymentActivity;

/**
 * Work posted with a delay after a response or a screen step; kind picks the action and the type
 * of target. Kinds 16, 23 and 25 receive the FragmentHolder that handled the response and act on
 * its target screen.
 */
public final class DelayedHideTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedHideTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must match the cast for its kind. A mismatch throws ClassCastException when the
        // task runs, not when it is posted.
        switch (kind) {
            case 13:
                // The layer hides itself some time after it was shown.
                ((View) target).setVisibility(View.GONE);
                return;
            case 14: {
                // Registration done: no token is stored yet, so the user logs in next.
                RegisterActivity registerActivity = (RegisterActivity) target;
                registerActivity.startActivity(new Intent(registerActivity, LoginActivity.class));
                // finish() after the start takes the registration screen off the back stack, so
                // back does not return to the form.
                registerActivity.finish();
                return;
            }
            // The FragmentHolder's own target field holds the ProfileFragment.
            case 16:
                ((ProfileFragment) ((FragmentHolder) target).target).helper.dismiss();
                return;
            case 17:
                // Selection starts the marquee set up on the title.
                ((SupportFragment) target).titleView.setSelected(true);
                return;
            // 22 gets the History screen itself, 23 the FragmentHolder around it.
            case 22:
                ((History) target).loader.dismiss();
                return;
            case 23:
                ((History) ((FragmentHolder) target).target).loader.dismiss();
                return;
            case 25:
                ((NotificationActivity) ((FragmentHolder) target).target).loader.dismiss();
                return;
            case 26:
                ((PasswordActivity) target).loader.dismiss();
                return;
            // Every unlisted kind lands here, so its target must be a PaymentActivity.
            default:
                // Kind 27: the payment gateways screen.
                ((PaymentActivity) target).loader.dismiss();
                return;
        }
    }
}
