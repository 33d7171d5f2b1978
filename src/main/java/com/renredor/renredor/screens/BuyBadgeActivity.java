/*
 * Drives a purchase screen that wires up two image slots, a text field, a pay button and an
 * autopay view, then fetches data from an endpoint while a loader is shown. Three endpoint
 * addresses come from the native library, and each is turned into a URL only when its string
 * splits into three colon-separated parts. Camera and gallery results come back through two
 * launchers registered at construction. showImagePicker offers a choice between those two sources.
 */
package com.renredor.renredor.screens;

import androidx.appcompat.app.AlertDialog;

import androidx.core.view.ViewCompat;
import com.android.volley.DefaultRetryPolicy;

import app.network.FragmentHolder;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.UrlHelper;
import com.codecollection.bdautopay.bdautopay;
import com.renredor.renredor.MainActivity;

import androidx.activity.result.ActivityResultLauncher;

import androidx.appcompat.app.AppCompatActivity;

import purchase.NavigationHelper;
import purchase.ChipNavHandler;

import app.listeners.BuyBadgeHandler;
import app.listeners.BuyBadgeClickListener;
import app.listeners.NidUploadRequest;

import com.android.volley.toolbox.Volley;

import app.ui.ImagePickerDialogListener;

public class BuyBadgeActivity extends AppCompatActivity {
    public static final int NATIVE_FLAG;

    public ImageView selectedImage,nidFrontImage;
    public LinearLayout containerLayout;
    public ImageView nidBackImage,backArrow;
    public EditText inputField;
    public AppCompatButton payButton;
    public bdautopay autoPay;
    /**
     * The three URL fields stay null when the native string for them doesn't split into exactly
     * three parts.
     */
    public String nidDraft = "", purchaseDraft = "",nidInfoUrl,nidUploadUrl,purchaseUrl;
    public boolean isProcessing = false;

    public ChipNavHandler viewHelper;
    public NavigationHelper progressDialog;

    // Launchers
    public final ActivityResultLauncher cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BuyBadgeHandler(this, 0));

    /**
     * These launchers are set in field initialisers because AndroidX requires
     * registerForActivityResult before the activity reaches STARTED; the camera launcher above
     * follows the same rule.
     */
    public final ActivityResultLauncher galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BuyBadgeHandler(this, 3));

    static {
        NATIVE_FLAG = 0;
        // Loads the library behind the three native methods when the class initialises; without
        // it, any call to them throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // This must come before the findViewById calls below, which would otherwise return null.
        setContentView(2131558428);

        // EdgeToEdge lets content draw under the system bars, so the insets are handed to this
        // listener to apply to that view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362240), new BuyBadgeHandler(this, 6));

        // View initialization
        nidFrontImage = findViewById(2131362330);
        nidBackImage = findViewById(2131362329);
        inputField = findViewById(2131362331);
        backArrow = findViewById(2131361984);
        payButton = findViewById(2131362596);
        containerLayout = findViewById(2131362204);
        autoPay = findViewById(2131361981);

        progressDialog = new NavigationHelper(this);
        viewHelper = new ChipNavHandler(this,0);

        // The price shown comes from MainActivity.retryCount as it stands when the screen opens.
        payButton.setText("ভেরিফাই করুন " + MainActivity.retryCount + " ৳");

        if (autoPay == null) {
            Log.e("BuyBadgeActivity", "autoPay is null. View not found or not initialized.");
        }

        autoPay.setPaymentListener(new FragmentHolder(27, this));

        // Endpoint URLs from the native library
        String data = nidUpload();
        // A string with three colon-separated parts gives UrlHelper.build of the first two plus
        // the third; a string ending in ":" loses its trailing empty part in split, gives two
        // parts and leaves the URL null.
        final String[] splitUpData = data.split(":");

        if(splitUpData.length == 3){
            nidUploadUrl = UrlHelper.build(splitUpData[0],splitUpData[1])+splitUpData[2];
        }

        data = nidInfo();
        final String[] splitUiData = data.split(":");

        if(splitUiData.length == 3){
            nidInfoUrl = UrlHelper.build(splitUiData[0],splitUiData[1])+splitUiData[2];
        }

        data = purchase();
        final String[] splitBuData = data.split(":");

        if(splitBuData.length == 3){
            purchaseUrl = UrlHelper.build(splitBuData[0],splitBuData[1])+splitBuData[2];
        }

        // Each view gets its own BuyBadgeClickListener on this activity, told apart only by the
        // number passed in.
        backArrow.setOnClickListener(new BuyBadgeClickListener(this, 0));
        nidFrontImage.setOnClickListener(new BuyBadgeClickListener(this, 1));
        nidBackImage.setOnClickListener(new BuyBadgeClickListener(this, 2));
        payButton.setOnClickListener(new BuyBadgeClickListener(this, 3));

        // The loader is shown before the request is queued, so it covers the whole fetch.
        progressDialog.show();

        final NidUploadRequest hitRequest = new NidUploadRequest(this, nidInfoUrl, new BuyBadgeHandler(this, 7), new BuyBadgeHandler(this, 8));
        // With Volley's default single retry and multiplier of 1, the first attempt gets 20 000 ms
        // and the retry 40 000 ms.
        hitRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(hitRequest);

    }

    public final void showImagePicker() {
        // Index order matters: the dialog listener receives 0 for Camera and 1 for Gallery.
        final String[] options = {"Camera", "Gallery"};

        final AlertDialog.Builder m = new AlertDialog.Builder(this);

        m.setTitle("Choose Image Source");
        final ImagePickerDialogListener listener = new ImagePickerDialogListener(this, 1);
        m.setItems(options, listener);

        m.create().show();
    }

    private native String nidUpload();

    private native String nidInfo();

    private native String purchase();
}
