/*
 * Builds and queues an accessible snackbar from any view inside a window. It walks up the view
 * tree to pick a host, inflates a content layout chosen from theme attributes, and fills in the
 * message and the optional action. It then works out a display time that honours accessibility
 * settings. Finally, under the manager's lock, it either updates the matching current or next
 * record or makes this snackbar the next one and asks the manager to show it.
 */
package com.karumi.dexter.listener;

import managers.SnackbarManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import app.listing.ActionClickListener;

import app.snackbar.AccessibleSnackbar;
import app.snackbar.SnackbarCallback;
import app.snackbar.SnackbarRecord;
import app.snackbar.TransientCallback;

public class SnackbarUtils {

    /**
     * Throws IllegalArgumentException when no CoordinatorLayout or FrameLayout lies on the path
     * from view to the root. A null view also ends in that exception, because the loop body finds
     * nothing and stops.
     */
    public static void show(View view, String text, int duration, String actionText, final View.OnClickListener listener, TransientCallback transientCallback) {
        ViewGroup suitableParent = null;

        View currentView = view;
        // A CoordinatorLayout or the content FrameLayout ends the search at once. Any other
        // FrameLayout is only remembered and keeps climbing.
        do {
            if (currentView instanceof CoordinatorLayout) {
                suitableParent = (ViewGroup) currentView;
                break;
            } else if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android.R.id.content) {
                    suitableParent = (ViewGroup) currentView;
                    break;
                } else {
                    // Because later FrameLayouts overwrite earlier ones, the outermost plain
                    // FrameLayout wins. Example: view in FrameLayout A in FrameLayout B, with
                    // neither being the content view, gives B.
                    suitableParent = (ViewGroup) currentView;
                }
            }

            if (currentView != null) {
                ViewParent parent = currentView.getParent();
                currentView = parent instanceof View ? (View) parent : null;
            }

        } while (currentView != null);

        if (suitableParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = suitableParent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        TypedArray ta = context.obtainStyledAttributes(AccessibleSnackbar.THEME_ATTRS);
        // A style missing from the theme reads back as the default -1.
        int actionStyleId = ta.getResourceId(0, -1);
        int messageStyleId = ta.getResourceId(1, -1);
        ta.recycle();

        // The styled layout is used only when the theme defines both styles
        int layoutRes = (actionStyleId != -1 && messageStyleId != -1)
                ? 2131558516
                : 2131558446;

        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(
                layoutRes, suitableParent, false);

        AccessibleSnackbar snackbar = new AccessibleSnackbar(
                context, suitableParent, contentLayout, contentLayout);

        // The message and action views come from the first child of the snackbar container.
        TextView snackbarText = ((SnackbarContentLayout) snackbar.container.getChildAt(0)).getMessageView();
        snackbarText.setText(text);
        snackbar.duration = duration;
        // With a null actionText or null listener, the button is left as inflated and hasAction is
        // not set here.
        if (actionText != null && listener != null) {
            Button actionButton = ((SnackbarContentLayout) snackbar.container.getChildAt(0)).getActionView();
            if (!TextUtils.isEmpty(actionText)) {
                snackbar.hasAction = true;
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(actionText);
                actionButton.setOnClickListener(new ActionClickListener(1, snackbar, listener));
            } else {
                // An empty action label hides the button and clears any click handler, so the
                // snackbar counts as having no action.
                actionButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(null);
                snackbar.hasAction = false;
            }
        }
        SnackbarManager manager = SnackbarManager.getInstance();
        int duration1 = snackbar.duration;
        int displayDuration = 0;

        // -2 keeps the snackbar shown until it is dismissed
        if (duration1 == -2) {
            displayDuration = -2;
        } else {
            // On API 29 and above, the system recommends a timeout from the base duration. The
            // controls flag is included only when an action is shown, which can lengthen the time
            // for users who need it.
            if (Build.VERSION.SDK_INT >= 29) {
                displayDuration =
                        snackbar.accessibilityManager.getRecommendedTimeoutMillis(
                                duration1,
                                (snackbar.hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0)
                                        | AccessibilityManager.FLAG_CONTENT_ICONS
                                        | AccessibilityManager.FLAG_CONTENT_TEXT);
            } else {
                // Before API 29, a snackbar with an action stays until dismissed when touch
                // exploration is on, so the action stays reachable. Otherwise the base duration is
                // kept.
                displayDuration =
                        snackbar.hasAction
                                && snackbar.accessibilityManager.isTouchExplorationEnabled()
                                ? -2
                                : duration1;
            }
        }
        SnackbarCallback snackbarCallback = snackbar.callback;
        // Every read and write of the current and next records happens under the manager's lock.
        synchronized (manager.lock) {
            // If this snackbar is already showing, only its timing changes. The old handler
            // messages for the record are removed so the earlier timeout cannot fire, and a new
            // one is scheduled with the new duration.
            if (manager.isCurrentSnackbarLocked(snackbarCallback)) {
                SnackbarRecord snackbarRecord = (SnackbarRecord) manager.currentSnackbar;

                snackbarRecord.duration = displayDuration;
                ((Handler) manager.handler).removeCallbacksAndMessages(snackbarRecord);
                manager.scheduleTimeoutLocked((SnackbarRecord) manager.currentSnackbar);
            } else {
                // A queued record for the same callback is reused, so calling show twice does not
                // queue two entries.
                SnackbarRecord nextRecord = (SnackbarRecord) manager.nextSnackbar;
                if (nextRecord != null && nextRecord.callback.get() == snackbarCallback) {
                    ((SnackbarRecord) manager.nextSnackbar).duration = displayDuration;
                } else {
                    manager.nextSnackbar = new SnackbarRecord(displayDuration, snackbarCallback);
                }

                SnackbarRecord currentRecord = (SnackbarRecord) manager.currentSnackbar;
                // Event 4: the current snackbar is dismissed because another one follows
                if (currentRecord == null || !manager.cancelSnackbarLocked(currentRecord, 4)) {
                    // Reached when nothing is showing or the current one could not be cancelled.
                    // The current slot is cleared and the next record is shown right away. When
                    // cancellation succeeds, showNextSnackbarLocked is not called here.
                    manager.currentSnackbar = null;
                    manager.showNextSnackbarLocked();
                }
            }
        }
    }
}
