/*
 * Handles a click in one of four ways, chosen by the type code given at construction, and reads
 * the two stored objects through casts that must match that code. Code 0 opens a badge purchase
 * for a payment row, and code 1 runs a wrapped listener and then dismisses a snackbar. Code 2
 * builds a video popup with a full-screen overlay, keeping the overlay and its PopupWindow in a
 * shared PopupState. Any other code marks an amount button as selected in a withdraw screen.
 */
package app.listing;

import app.network.FragmentHolder;

import popup.PopupState;

import app.tasks.DelayedHideTask;

import clicks.HideOnClickListener;

import player.PopupButtonListener;
import player.PopupDismissListener;
import player.VideoPlayerListener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.renredor.renredor.extras.BadgePurchase;
import com.renredor.renredor.fragments.SupportFragment;
import com.renredor.renredor.fragments.WithdrawFragment;

import androidx.appcompat.app.AppCompatActivity;

import app.snackbar.AccessibleSnackbar;
import app.snackbar.OptionsPanel;

import model.PaymentItem;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Their runtime types depend on type: a PaymentAdapter and a PaymentItem for 0, an
     * AccessibleSnackbar and a View.OnClickListener for 1, a FragmentHolder and a video id String
     * for 2, and otherwise a WithdrawFragment and an AppCompatButton; a mismatch fails with
     * ClassCastException when onClick runs.
     */
    public final Object initiator, extra;
    public final int type;

    public ActionClickListener(int type, Object initiator, Object extra) {
        this.type = type;
        this.initiator = initiator;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        Object obj = initiator;
        Object obj2 = extra;
        switch (type) {
            case 0:
                PaymentAdapter adapter = (PaymentAdapter) obj;
                PaymentItem payment = (PaymentItem) obj2;
                // The purchase dialog is built on the activity held by the adapter's controller,
                // not on the adapter's own activity field.
                new BadgePurchase(adapter.controller.activity, payment).show();
                break;
            case 1:
                // The wrapped listener is called with the clicked view first, and the bar is
                // dismissed with code 1 only after it returns, so an exception from the listener
                // skips the dismiss.
                OptionsPanel bar = (AccessibleSnackbar) obj;
                ((View.OnClickListener) obj2).onClick(v);
                bar.dispatchDismiss(1);
                break;
            case 2: {
                String videoId = (String) obj2;
                // The popup state comes from the SupportFragment held as the holder's target, and
                // the activity it holds hosts every view created below.
                PopupState popupState = ((SupportFragment) ((FragmentHolder) obj).target).adapter;
                AppCompatActivity activity = (AppCompatActivity) popupState.activity;
                try {
                    // Inflating with no parent drops the root's own layout parameters; the size is
                    // set instead by the PopupWindow constructor below.
                    View popupView = activity.getLayoutInflater().inflate(2131558538, null);
                    YouTubePlayerView playerView = (YouTubePlayerView) popupView.findViewById(2131362628);
                    // Registering the player as a lifecycle observer makes it receive the
                    // activity's lifecycle events.
                    activity.getLifecycle().addObserver(playerView);
                    // The video id reaches the player only through this listener.
                    VideoPlayerListener playerListener = new VideoPlayerListener(popupState, videoId);
                    playerView.addYouTubePlayerListener(playerListener);
                    popupView.findViewById(2131362004).setOnClickListener(new PopupButtonListener(popupState, 0));
                    View hideButton = (Button) popupView.findViewById(2131362054);
                    View actionButton = (Button) popupView.findViewById(2131362468);
                    LinearLayout hideLayout = (LinearLayout) popupView.findViewById(2131362005);
                    // new Handler() binds to the calling thread's looper, here the main thread of
                    // a click, and runs DelayedHideTask on hideLayout 25,000 ms later; the hide
                    // button below can act on the same layout earlier.
                    new Handler().postDelayed(new DelayedHideTask(13, hideLayout), 25000L);
                    hideButton.setOnClickListener(new HideOnClickListener(2, hideLayout));
                    actionButton.setOnClickListener(new PopupButtonListener(popupState, 1));
                    // Converts 24 dp to pixels (unit 1 is COMPLEX_UNIT_DIP) and keeps that margin
                    // on both sides: on a 1080 px wide screen at density 3.0 the margin is 72 px
                    // and the popup is 1080 - 144 = 936 px wide.
                    int margin = (int) TypedValue.applyDimension(1, 24, activity.getResources().getDisplayMetrics());
                    int popupWidth = activity.getResources().getDisplayMetrics().widthPixels - margin * 2;
                    // A separate full-screen View is placed behind the popup and stored in
                    // popupState, so code holding the same state can reach it later.
                    View overlay = new View(activity);
                    popupState.overlayView = overlay;
                    // -1 is MATCH_PARENT for width and height, so the overlay spans the whole
                    // content view it is added to.
                    overlay.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    ((View) popupState.overlayView).setBackgroundColor(Color.parseColor("#80000000"));
                    ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                    content.addView((View) popupState.overlayView);
                    // Width is the computed pixel value, and height -2 (WRAP_CONTENT) follows the
                    // inflated layout.
                    PopupWindow window = new PopupWindow(popupView, popupWidth, -2, true);
                    // The window is kept in the same popupState object that is given to both
                    // PopupButtonListeners and to PopupDismissListener, which also receives the
                    // content view the overlay was added to.
                    popupState.popupWindow = window;
                    // After the background and touch settings that follow, the window opens over
                    // the content view at gravity 17 (Gravity.CENTER) with no offset.
                    window.setElevation(20.0F);
                    ((PopupWindow) popupState.popupWindow).setBackgroundDrawable(new ColorDrawable(0));
                    ((PopupWindow) popupState.popupWindow).setOutsideTouchable(false);
                    ((PopupWindow) popupState.popupWindow).setTouchable(true);
                    ((PopupWindow) popupState.popupWindow).setFocusable(false);
                    ((PopupWindow) popupState.popupWindow).setOnDismissListener(new PopupDismissListener(popupState, content));
                    ((PopupWindow) popupState.popupWindow).showAtLocation(content, 17, 0, 0);
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text null before it
                    // is logged; the toast shows the same message to the user.
                    Log.e("@@@", String.valueOf(e.getMessage()));
                    Toast.makeText(activity, "Failed to show video: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                // The fragment remembers one selected button, so at most one of its amount buttons
                // carries the selected background at a time.
                final WithdrawFragment activity1 = (WithdrawFragment) obj;
                final AppCompatButton button = (AppCompatButton) obj2;
                AppCompatButton previous = activity1.selectedButton;
                // There is no previous button on the first selection; clicking the button that is
                // already selected resets its background and then applies the selected one again.
                if (previous != null) {
                   previous.setBackgroundResource(2131230885);
                }
                button.setBackgroundResource(2131231267);
                activity1.selectedButton = button;
                String buttonText = button.getText().toString();
                // The button's label is copied as is into the amount input, so the input always
                // matches the text of the last button clicked.
                activity1.amountInput.setText(buttonText);
                Toast.makeText(activity1.getContext(), "Selected: " + button.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
