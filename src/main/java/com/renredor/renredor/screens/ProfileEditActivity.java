package com.renredor.renredor.screens;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.UrlHelper;
import com.renredor.renredor.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.listeners.ConfigHolder;
import app.listeners.ProfileEditCallbacks;
import app.listeners.ProfileEditClickListener;
import app.listeners.ProfileUpdateRequest;
import app.ui.ImagePickerDialogListener;
import purchase.ChipNavHandler;
import purchase.NavigationHelper;

/**
 * Screen for completing or editing the profile: name, categories, cover and profile photo. It
 * opens after log in while the profile is incomplete, from the splash, and from the profile tab.
 */
public class ProfileEditActivity extends AppCompatActivity {
    public static final int NATIVE_FLAG;

    public ImageView coverImageView, profileImageView, selectedImageView;
    public EditText nameInput;
    public TextView categoriesText, phoneText;
    // Empty until a photo is picked; the submit check reads them with isEmpty().
    public String coverPhotoBase64 = "", profilePhotoBase64 = "", updateUrl;
    // The choices of the category dialog; checkedCategories holds one tick per entry.
    public ArrayList<String> categoryList = new ArrayList<>(Arrays.asList(
            "Nature", "Portrait", "Wildlife", "Travel", "Food", "Street", "Architecture", "Fashion"));
    /**
     * Sized once from categoryList at construction: 8 entries give 8 ticks. Entries added to the
     * list later have no tick.
     */
    public boolean[] checkedCategories = new boolean[categoryList.size()];
    public ArrayList<String> selectedCategories = new ArrayList<>();

    public ChipNavHandler session;
    public NavigationHelper progressDialog;

    // Launchers must be registered before the activity starts, so they are field initialisers.
    // The camera result carries a "data" bitmap; the gallery result (kind 3) a content Uri.
    public final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileEditCallbacks(this, 4));
    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileEditCallbacks(this, 3));

    static {
        // The library loads when the class is initialised, before any native call. If it cannot
        // load, UnsatisfiedLinkError fails the class initialisation.
        NATIVE_FLAG = 0;
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_profile_edit);

        // The insets listener is set on the root view R.id.main.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new ProfileEditCallbacks(this, 0));

        nameInput = findViewById(R.id.edit_name);
        categoriesText = findViewById(R.id.edit_categories);
        phoneText = findViewById(R.id.edit_phone);
        coverImageView = findViewById(R.id.edit_cover);
        profileImageView = findViewById(R.id.edit_profile_photo);

        progressDialog = new NavigationHelper(this);
        session = new ChipNavHandler(this, 0);

        // Each native string must split on ":" into exactly three parts; otherwise the URL stays
        // null.
        String data = updateProfile();
        // The split also drops trailing empty parts: "x:y:z" gives three parts and the URL
        // build("x", "y") + "z", while "x:y:" gives two. A null from the native call throws here.
        final String[] splitUpdateData = data.split(":");
        if (splitUpdateData.length == 3) {
            updateUrl = UrlHelper.build(splitUpdateData[0], splitUpdateData[1]) + splitUpdateData[2];
        }

        // profileUrl stays null unless its split gives three parts; the info request gets it
        // either way.
        String profileUrl = null;
        data = profileInfo();
        final String[] splitInfoData = data.split(":");
        if (splitInfoData.length == 3) {
            profileUrl = UrlHelper.build(splitInfoData[0], splitInfoData[1]) + splitInfoData[2];
        }

        // Listener kinds 0 to 5: categories, back, skip, cover, profile photo, submit.
        categoriesText.setOnClickListener(new ProfileEditClickListener(this, 0));
        findViewById(R.id.edit_back).setOnClickListener(new ProfileEditClickListener(this, 1));
        findViewById(R.id.edit_skip).setOnClickListener(new ProfileEditClickListener(this, 2));
        coverImageView.setOnClickListener(new ProfileEditClickListener(this, 3));
        profileImageView.setOnClickListener(new ProfileEditClickListener(this, 4));
        findViewById(R.id.edit_submit).setOnClickListener(new ProfileEditClickListener(this, 5));

        // The profile answer fills the phone, and for a complete profile also the name, the locked
        // categories and both images (ConfigHolder.onResponse).
        final ProfileUpdateRequest infoRequest = new ProfileUpdateRequest(this, profileUrl, new ConfigHolder(0, this), new ProfileEditCallbacks(this, 0));
        // Each attempt may wait up to 20000 ms, with Volley's default retry count and backoff.
        infoRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(infoRequest);
    }

    public final void pickImage() {
        // The list order decides which index the listener receives: 0 is camera and 1 is gallery.
        final String[] options = {"Camera", "Gallery"};

        final AlertDialog.Builder m = new AlertDialog.Builder(this);
        m.setTitle("Choose Image Source");
        // Listener kind 2 receives the chosen index.
        m.setItems(options, new ImagePickerDialogListener(this, 2));
        m.create().show();
    }

    private native String profileInfo();

    private native String updateProfile();
}
