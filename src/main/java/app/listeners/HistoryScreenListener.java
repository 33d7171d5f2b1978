/*
 * Serves the History screen as a window-insets listener and as a Volley error listener. Insets are
 * applied as padding, and the window is set to draw behind a transparent status bar, using
 * SystemBars.apply on API 30 and later and legacy layout flags below that. A network failure shows
 * a toast, logs the message and posts DelayedHideTask 22 after 100 ms.
 */
package app.listeners;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Toast;

import app.tasks.DelayedHideTask;
import app.util.SystemBars;
import com.renredor.renredor.screens.History;

public final class HistoryScreenListener implements Response.ErrorListener, OnApplyWindowInsetsListener {
    public final History history;

    public HistoryScreenListener(History history) {
        this.history = history;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int nativeFlag = History.NATIVE_FLAG;
        Activity activity = this.history;
        // system bar insets
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        int left = systemBars.left;
        int right = systemBars.right;
        int bottom = systemBars.bottom;
        // Each side gets its matching system-bar inset, so a 24 px status bar becomes 24 px of top
        // padding.
        view.setPadding(left, systemBars.top, right, bottom);
        Window window = activity.getWindow();
        window.setStatusBarColor(0);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            SystemBars.apply(insetsController);
        } else {
            // draw behind the status bar with a stable layout
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        return insets;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int nativeFlag = History.NATIVE_FLAG;
        History history = this.history;
        Toast.makeText(history, "Network error", Toast.LENGTH_SHORT).show();
        Log.e("@@@", "Network error: " + error.getMessage());
        // new Handler() binds to the calling thread's looper, and code 22 is passed to
        // DelayedHideTask unchanged.
        new Handler().postDelayed(new DelayedHideTask(22, history), 100L);
    }
}
