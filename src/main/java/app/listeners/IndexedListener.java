package app.listeners;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.util.SystemBars;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renredor.renredor.fragments.SupportFragment;

/**
 * One class for two roles, picked by kind: 7 is the insets listener of ForgotActivity (the target
 * activity), 8 the error listener of SupportFragment's request (the target fragment).
 */
public final class IndexedListener implements OnApplyWindowInsetsListener, Response.ErrorListener {
    public final int kind;
    public final Object target;

    public IndexedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7: pads the view by the system bar insets and makes the status bar
     * transparent, as on the other screens.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Cast without checking kind, so only kind 7 instances may be installed as insets
        // listeners.
        AppCompatActivity activity = (AppCompatActivity) target;

        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Replaces the view's own padding each time insets arrive.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);

        // API 30 and later use the insets controller; older versions fall back to system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = window.getInsetsController();
            SystemBars.apply(insetsController);
        } else {
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and the padding above
            // keeps it clear.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }

        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }

    /**
     * Kind 8: a network error on the support screen shows a toast, only while the fragment is
     * attached.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // ClassCastException if a target that is not a SupportFragment is installed as the error
        // listener.
        SupportFragment fragment = (SupportFragment) target;
        // When detached, the error itself goes unlogged; only the note in the else branch is
        // written.
        if (fragment.isAdded() && fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "Network error", Toast.LENGTH_SHORT).show();
            Log.e("@@@", "Network error: " + error.getMessage());
        } else {
            Log.e("@@@", "Fragment not attached, skipping error handling");
        }
    }
}
