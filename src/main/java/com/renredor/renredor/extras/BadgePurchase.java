/*
 * Payment dialog for one PaymentItem that cannot be cancelled. The constructor sets the layout,
 * builds purchaseKey from the native purchase() string, shows the item's method, account name and
 * number with Bengali labels, loads its logo with Glide and adds click listeners for close, the
 * account number and the buy button. Each listener gets this dialog and can read its public
 * fields, such as badge, the two inputs and purchaseKey.
 */
package com.renredor.renredor.extras;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.UrlHelper;
import com.renredor.renredor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import purchase.BadgePurchaseClickListener;
import purchase.ChipNavHandler;
import purchase.NavigationHelper;

import model.PaymentItem;

public class BadgePurchase extends Dialog {
    /**
     * Never assigned in this class, so it holds the int default 0.
     */
    public static int NO_FLAGS;

    public final PaymentItem badge;

    public String purchaseKey;
    public final EditText nameInput, phoneInput;
    public final NavigationHelper helper;
    public final ChipNavHandler prefs;

    static {
        System.loadLibrary("native-lib");
    }

    public BadgePurchase(Context context, final PaymentItem badge) {
        super(context);
        this.badge = badge;

        // The layout must be set before the findViewById calls below, which return null on a
        // dialog with no content view.
        setContentView(2131558540);

        // Rebuild the value from the three parts returned by the native method
        String[] parts = purchase().split(":");
        // A string that does not split into exactly three parts leaves purchaseKey null.
        if (parts.length == 3) {
            purchaseKey = UrlHelper.build(parts[0], parts[1]) + parts[2];
        }

        prefs = new ChipNavHandler(getContext(), 0);
        helper = new NavigationHelper(getContext());

        findViewById(R.id.purchase_close).setOnClickListener(new BadgePurchaseClickListener(this, 0));

        nameInput = findViewById(2131362345);
        phoneInput = findViewById(2131362578);

        AppCompatButton buyButton = findViewById(2131362041);
        TextView methodName = findViewById(2131362151);
        TextView accountName = findViewById(2131362149);
        TextView accountNumber = findViewById(2131362150);

        CircleImageView logo = findViewById(2131362237);

        methodName.setText("মেথড: " + badge.method);
        accountName.setText("নাম: " + badge.name);
        accountNumber.setText("নাম্বার: " + badge.number);

        Glide.with(context).load(badge.logo).into(logo);

        accountNumber.setOnClickListener(new BadgePurchaseClickListener(this, 1));
        buyButton.setOnClickListener(new BadgePurchaseClickListener(this, 2));

        Window window = getWindow();
        Objects.requireNonNull(window);
        // A transparent window background replaces the default dialog background, so only the
        // layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        // Width is 90% of the display width, cut to an int: 1080 px gives 972 px. Height wraps the
        // content. The window must already hold the layout.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and touches outside the dialog do not dismiss it.
        setCancelable(false);
    }

    private native String purchase();
}
