/*
 * Dialog that inflates screen_login_error, has a transparent window background, and cannot be
 * cancelled by the user. It looks up its title, message and button views in onCreate and builds a
 * companion ChipNavHandler there. setContent writes the title and message into those views.
 */
package purchase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renredor.renredor.R;

import java.util.Objects;

/**
 * Views are looked up in onCreate, so calling setContent before the dialog is first shown hits
 * null views.
 */
public final class BottomNavHandler extends Dialog {
    public ChipNavHandler progressDialog;
    public TextView buttonView, messageView, titleView;
    public BottomNavHandler(Context context) {
        super(context);
    }
    public final void setContent(String title, String msg){
        titleView.setText(title);
        messageView.setText(msg);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_login_error);
        // A new ChipNavHandler is built each time onCreate runs.
        progressDialog = new ChipNavHandler(getContext(), 0);
        ImageView ivClose = findViewById(R.id.closeButton);
        titleView = findViewById(R.id.anim_message_text);
        messageView = findViewById(R.id.content_data);
        buttonView = findViewById(R.id.confirmButton);
        Window window = getWindow();
        Objects.requireNonNull(window);
        // The transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        // Back presses and touches outside do not cancel it, so only code can close it.
        setCancelable(false);
    }
}
