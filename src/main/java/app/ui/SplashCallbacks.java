/*
 * Splash screen callbacks: one fits the layout to the system bars, and the other reports a failed
 * Volley request in the splash message dialog. The insets handling matches the MainActivity
 * version but is bound to SplashActivity.
 */
package app.ui;

import androidx.core.view.OnApplyWindowInsetsListener;
import app.util.SystemBars;
import androidx.core.view.WindowInsetsCompat;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import com.renredor.renredor.SplashActivity;

import app.listing.ListingClickListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SplashCallbacks implements OnApplyWindowInsetsListener, Response.ErrorListener {
    public final SplashActivity activity;

    public SplashCallbacks(SplashActivity activity) {
        this.activity = activity;

    }

    /**
     * Pads the view by the system bar insets and makes the status bar transparent. The insets are
     * returned unconsumed so child views can still apply them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        String cached = SplashActivity.cachedKey;
        SplashActivity splashActivity = activity;

        androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

//        Set Transparent Status bar
        Window window = splashActivity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);

        // getInsetsController requires API 30; on older versions the fallback flags keep the
        // layout stable and let content draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = window.getInsetsController();
            SystemBars.apply(insetsController);
        } else {
            View fallbackWindow = window.getDecorView();
            fallbackWindow.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }

        return insets;
    }

    /**
     * Every network or HTTP failure shows the same generic text, and the error detail goes only to
     * the log. Each call sets a new ListingClickListener of kind 10 on the dialog button,
     * replacing any earlier listener.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        SplashActivity splashActivity = activity;

        splashActivity.messageDialog.show();
        splashActivity.messageDialog.setContent("Error", "Something went wrong");
        splashActivity.messageDialog.buttonView.setOnClickListener(new ListingClickListener(10, splashActivity.messageDialog));
        Log.e("@@@", error.toString());
    }
}
