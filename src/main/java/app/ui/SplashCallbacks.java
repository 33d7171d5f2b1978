package app.ui;

import M.p_2;
import M.u_2;
import M.x0_2;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import com.renredor.renredor.SplashActivity;

import r0.m_2;

/**
 * Splash screen callbacks: inset handling, plus the error handler for the config request.
 */
public final class SplashCallbacks implements p_2, r0.k_2 {
    public final SplashActivity activity;

    public SplashCallbacks(SplashActivity activity) {
        this.activity = activity;

    }

    @Override
    public x0_2 f(View v, x0_2 insets) {
        String cached = SplashActivity.cachedKey;
        SplashActivity splashActivity = activity;

        // Same inset and status bar handling as in MainCallbacks; mask 7 covers all system bars.
        E.e_2 systemBars = insets.a.f(7);
        v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);

//        Set Transparent Status bar
        Window window = splashActivity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = window.getInsetsController();
            u_2.v(insetsController);
        } else {
            View fallbackWindow = window.getDecorView();
            fallbackWindow.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }

        return insets;
    }

    /**
     * Any config request error shows a generic message and binds the retry button so the user can
     * try again.
     */
    @Override
    public void g(m_2 error) {
        SplashActivity splashActivity = activity;

        splashActivity.messageDialog.show();
        splashActivity.messageDialog.showError("Error", "Something went wrong");
        splashActivity.messageDialog.retryButton.setOnClickListener(new U0.a_2(10, splashActivity.messageDialog));
        Log.e("@@@", error.toString());
    }
}
