/*
 * ProfileResponseHandler posts this with a delay to hide the fragment's helper dialog after an
 * error. Both switch branches end in the same helper.dismiss() call, whatever the action code.
 */
package app.handlers;

import com.renredor.renredor.fragments.ProfileFragment;

public final class DismissDialogRunnable implements Runnable {

    public final int action;
    public final ProfileFragment fragment;

    public DismissDialogRunnable(ProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        ProfileFragment fragment = this.fragment;
        switch (action) {
            case 0, 1, 2, 3, 4:
                fragment.helper.dismiss();
                break;
            default:
                fragment.helper.dismiss();
                break;
        }
    }
}
