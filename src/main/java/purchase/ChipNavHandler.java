package purchase;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;

/**
 * Kind 0 wraps the session preferences (token, profile state and the other stored flags). Kind 1
 * is the help chat dialog: it shows the chat link (MainActivity.tertiaryKey, the "tawk" value of
 * the user data) in a WebView that keeps every link inside it.
 */
public final class ChipNavHandler {
    /**
     * The token and the profile flags share this one private file, so renaming it loses every
     * stored session.
     */
    private static final String PREFS_NAME = "renredor_session";

    public final int kind;
    public final Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /** The help chat dialog (kind 1); FocusChangeHandler action 0 resizes its window for the keyboard. */
    public Dialog g;
    public WebView webView;

    public ChipNavHandler(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        // Any kind other than 0 builds the chat dialog, so preferences and editor stay null there
        // and getToken would throw.
        switch (kind) {
            case 0:
                preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // One editor is shared by every caller: put...; apply(), or clear(); apply().
                editor = preferences.edit();
                break;
            default:
                g = new Dialog(context);
                g.setContentView(R.layout.dialog_help_chat);
                webView = g.findViewById(R.id.help_webview);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                // Every link the chat opens loads inside this WebView.
                webView.setWebViewClient(new InAppWebViewClient());
                webView.setOnFocusChangeListener(new FocusChangeHandler(0, this));
                g.findViewById(R.id.help_close).setOnClickListener(v -> g.dismiss());
                break;
        }
    }

    public String getToken() {
        // An empty string means no stored token; the splash sends that user to login.
        return preferences.getString("auth_token", "");
    }

    public boolean isProfileComplete() {
        return preferences.getBoolean("complete_user_data", false);
    }

    /**
     * Loads the chat link and shows the dialog over the whole window.
     */
    public void show() {
        webView.loadUrl(MainActivity.tertiaryKey);
        g.show();
        // getWindow can return null; the dialog then keeps its default size.
        Window window = g.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
