package app.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.ContentViewCallback;

import managers.SnackbarManager;

/**
 * A bar shown at the bottom of a parent for a while (Material BaseTransientBottomBar). The
 * snackbar manager shows one bar at a time through callback: show() adds the bar to the parent
 * and starts its timeout, dismiss(event) removes it and lets the next queued bar show.
 */
public class OptionsPanel {
    // Content fades in over 180 ms after a 70 ms delay, and out over 180 ms (Material's timings).
    private static final int FADE_DURATION = 180;
    /**
     * The 70 ms fade-in delay is SLIDE_DURATION - FADE_DURATION: 250 - 180 = 70.
     */
    private static final int SLIDE_DURATION = 250;

    public final ViewGroup targetParent;
    public final ViewGroup container;
    public final ContentViewCallback contentViewCallback;
    public int duration;
    public boolean hasAction;

    /**
     * The manager finds this bar by the identity of this callback, so it must stay the same object
     * for the panel's life.
     */
    public final SnackbarCallback callback = new SnackbarCallback() {
        @Override
        public void show() {
            showView();
        }

        @Override
        public void dismiss(int event) {
            hideView();
        }
    };

    public OptionsPanel(Context context, ViewGroup targetParent, View content, ContentViewCallback contentViewCallback) {
        this.targetParent = targetParent;
        this.contentViewCallback = contentViewCallback;
        this.container = new FrameLayout(context);
        this.container.addView(content);
    }

    /**
     * Event 1 is the action click. The bar is dismissed whether it is showing or still queued.
     */
    public void dispatchDismiss(int event) {
        SnackbarManager manager = SnackbarManager.getInstance();
        // currentSnackbar and nextSnackbar are read and changed only while holding manager.lock.
        synchronized (manager.lock) {
            if (manager.isCurrentSnackbarLocked(callback)) {
                manager.cancelSnackbarLocked((SnackbarRecord) manager.currentSnackbar, event);
            } else {
                SnackbarRecord next = (SnackbarRecord) manager.nextSnackbar;
                // Compared by identity; a bar that is neither current nor next is left alone.
                if (next != null && next.callback.get() == callback) {
                    manager.cancelSnackbarLocked(next, event);
                }
            }
        }
    }

    private void showView() {
        // Adding only when unattached lets show() run again without adding the container twice;
        // addView throws for a view that already has a parent.
        if (container.getParent() == null) {
            ViewGroup.LayoutParams params;
            if (targetParent instanceof CoordinatorLayout) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, giving a full-width
                // bar at the bottom.
                CoordinatorLayout.LayoutParams coordinatorParams = new CoordinatorLayout.LayoutParams(-1, -2);
                coordinatorParams.gravity = Gravity.BOTTOM;
                params = coordinatorParams;
            } else {
                params = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
            }
            targetParent.addView(container, params);
        }
        contentViewCallback.animateContentIn(SLIDE_DURATION - FADE_DURATION, FADE_DURATION);
        SnackbarManager manager = SnackbarManager.getInstance();
        synchronized (manager.lock) {
            // The timeout is scheduled only while this bar is still current, so a bar dismissed
            // during its show gets none.
            if (manager.isCurrentSnackbarLocked(callback)) {
                manager.scheduleTimeoutLocked((SnackbarRecord) manager.currentSnackbar);
            }
        }
    }

    private void hideView() {
        if (container.getParent() != null) {
            contentViewCallback.animateContentOut(0, FADE_DURATION);
            ((ViewGroup) container.getParent()).removeView(container);
        }
        SnackbarManager manager = SnackbarManager.getInstance();
        synchronized (manager.lock) {
            // Only the current bar clears the slot and shows the next queued bar. Hiding a bar
            // that is not current leaves the queue unchanged.
            if (manager.isCurrentSnackbarLocked(callback)) {
                manager.currentSnackbar = null;
                if (manager.nextSnackbar != null) {
                    manager.showNextSnackbarLocked();
                }
            }
        }
    }
}
