package managers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.snackbar.SnackbarCallback;
import app.snackbar.SnackbarRecord;

/**
 * Shows one snackbar at a time, keeps at most one queued next, and dismisses the shown one when
 * its time is up (Material SnackbarManager). Callers hold lock around the *Locked methods.
 */
public final class SnackbarManager {
    private static final int MSG_TIMEOUT = 0;
    /**
     * Created lazily; getInstance is synchronized, so two threads cannot create two managers.
     */
    private static SnackbarManager instance;

    public final Object lock = new Object();
    public final Handler handler;
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;

    private SnackbarManager() {
        // Uses the main looper, so timeouts run on the UI thread whatever thread scheduled them.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == MSG_TIMEOUT) {
                    handleTimeout((SnackbarRecord) message.obj);
                    return true;
                }
                return false;
            }
        });
    }

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public boolean isCurrentSnackbarLocked(SnackbarCallback callback) {
        // Compares the referenced callback by identity; a collected callback, whose get() returns
        // null, never counts as current.
        return currentSnackbar != null && callback != null && currentSnackbar.callback.get() == callback;
    }

    /**
     * -2 never times out, -1 is short (1500 ms), 0 is long (2750 ms), and a positive value is in
     * milliseconds.
     */
    public void scheduleTimeoutLocked(SnackbarRecord record) {
        // Indefinite bars get no timeout and stay until they are dismissed some other way.
        if (record.duration == -2) {
            return;
        }
        // Starts at long, so 0 and any negative value other than -1 and -2 give 2750 ms.
        int durationMs = 2750;
        if (record.duration > 0) {
            durationMs = record.duration;
        } else if (record.duration == -1) {
            durationMs = 1500;
        }
        // The record is the message token; clearing first keeps at most one pending timeout per
        // record.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), durationMs);
    }

    /**
     * False when the bar behind the record is gone; otherwise it is told to dismiss.
     */
    public boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
        SnackbarCallback callback = record.callback.get();
        if (callback != null) {
            // The pending timeout is dropped first, so it cannot fire for a bar that is already
            // closing.
            handler.removeCallbacksAndMessages(record);
            callback.dismiss(event);
            return true;
        }
        return false;
    }

    public void showNextSnackbarLocked() {
        if (nextSnackbar != null) {
            currentSnackbar = nextSnackbar;
            nextSnackbar = null;
            SnackbarCallback callback = currentSnackbar.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                // When the queued bar's callback was collected, nothing is shown and no bar stays
                // current.
                currentSnackbar = null;
            }
        }
    }

    // Event 2 is the timeout.
    private void handleTimeout(SnackbarRecord record) {
        synchronized (lock) {
            // A stale timeout for a record that is neither current nor next is ignored.
            if (currentSnackbar == record || nextSnackbar == record) {
                cancelSnackbarLocked(record, 2);
            }
        }
    }
}
