package app.listeners;

import M.u_2;
import M.x0_2;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Toast;

import app.tasks.PasswordChangeDelayedRunnable;
import com.renredor.renredor.screens.History;

/**
 * Pads the History screen for system bars and reports request failures.
 */
public final class HistoryScreenListener implements r0.k_2, M.p_2 {
    public final History history;

    public HistoryScreenListener(History history) {
        this.history = history;
    }

    @Override
    public x0_2 f(View view, x0_2 insets) {
        int nativeFlag = History.NATIVE_FLAG;
        Activity activity = this.history;
        // system bar insets
        E.e_2 systemBars = insets.a.f(7);
        int left = systemBars.a;
        int right = systemBars.c;
        int bottom = systemBars.d;
        view.setPadding(left, systemBars.b, right, bottom);
        Window window = activity.getWindow();
        window.setStatusBarColor(0);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            u_2.v(insetsController);
        } else {
            // draw behind the status bar with a stable layout
            window.getDecorView().setSystemUiVisibility(1280);
        }
        return insets;
    }

    @Override
    public void g(r0.m_2 error) {
        int nativeFlag = History.NATIVE_FLAG;
        History history = this.history;
        Toast.makeText(history, "Network error", Toast.LENGTH_SHORT).show();
        Log.e("@@@", "Network error: " + error.getMessage());
        // Step 22 runs 100 ms later, after the toast is shown.
        new Handler().postDelayed(new PasswordChangeDelayedRunnable(22, history), 100L);
    }
}
