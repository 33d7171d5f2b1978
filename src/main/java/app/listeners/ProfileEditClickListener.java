/*
 * Handles clicks on the profile edit screen, with kind choosing the action. Kind 0 opens the
 * category picker; kinds 1 and 2 leave for MainActivity; kinds 3 and 4 choose which image view a
 * picked image goes to; any other kind validates the form and sends the profile update. The
 * category dialog shares checkedCategories with CategoryChoiceListener and
 * CategoryConfirmListener. The image buttons set selectedImageView before calling pickImage, so
 * the picker's result callback knows where the image belongs. The submit path sends the Base64
 * strings that BitmapEncodeTask stored.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.screens.ProfileEditActivity;

import androidx.appcompat.app.AlertDialog;
import app.ui.DismissDialogListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileEditClickListener implements View.OnClickListener {
    public final ProfileEditActivity activity;
    public final int kind;

    public ProfileEditClickListener(ProfileEditActivity profileEditActivity, int i) {
        this.kind = i;
        this.activity = profileEditActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileEditActivity profileEditActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Multi-choice dialog for the categories
                String[] categories = (String[]) profileEditActivity.categoryList.toArray(new String[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(profileEditActivity);
                builder.setTitle("ক্যাটেগরি সিলেক্ট করুন");
                // Passing the live array makes earlier ticks appear preselected when the dialog
                // reopens.
                boolean[] checked = profileEditActivity.checkedCategories;
                CategoryChoiceListener choiceListener = new CategoryChoiceListener(profileEditActivity);
                builder.setMultiChoiceItems(categories, checked, choiceListener);
                CategoryConfirmListener confirmListener = new CategoryConfirmListener(profileEditActivity, categories);
                builder.setPositiveButton("ওকে", confirmListener);
                DismissDialogListener dismissListener = new DismissDialogListener(1);
                builder.setNegativeButton("ক্যান্সেল", dismissListener);
                builder.create().show();
                return;
            // Kinds 1 and 2 do the same thing: open MainActivity and close this screen.
            case 1:
                profileEditActivity.getClass();
                profileEditActivity.startActivity(new Intent(profileEditActivity, MainActivity.class));
                profileEditActivity.finish();
                return;
            case 2:
                profileEditActivity.getClass();
                profileEditActivity.startActivity(new Intent(profileEditActivity, MainActivity.class));
                profileEditActivity.finish();
                return;
            case 3:
                // Setting the target before starting the picker tells the result callback and
                // BitmapEncodeTask that this image is the cover photo.
                profileEditActivity.selectedImageView = profileEditActivity.coverImageView;
                profileEditActivity.pickImage();
                return;
            case 4:
                profileEditActivity.selectedImageView = profileEditActivity.profileImageView;
                profileEditActivity.pickImage();
                return;
            default:
                String valueOf = profileEditActivity.nameInput.getText().toString();
                String str2 = profileEditActivity.coverPhotoBase64;
                String str3 = profileEditActivity.profilePhotoBase64;
                ArrayList arrayList = profileEditActivity.selectedCategories;
                // Only a first-time profile must have a name, both images and at least one
                // category; a completed profile skips this check. An empty Base64 string counts as
                // a missing image.
                if (!profileEditActivity.session.isProfileComplete() && (valueOf.isEmpty() || str2.isEmpty() || str3.isEmpty() || arrayList.isEmpty())) {
                    Toast.makeText(profileEditActivity, "সব তথ্য পূরণ করুন!", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("name", valueOf);
                        jSONObject.put("coverPhoto", str2);
                        jSONObject.put("profilePhoto", str3);
                        if (!profileEditActivity.session.isProfileComplete()) {
                            // Categories go only with a first-time profile, joined as text; for
                            // example, ["Food", "Travel"] becomes "Food, Travel".
                            jSONObject.put("categories", TextUtils.join(", ", arrayList));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed later by a ProfileEditDelayedTask that the update
                    // callbacks post.
                    profileEditActivity.progressDialog.show();
                    // A new request queue is created on each submit.
                    RequestQueue queue2 = Volley.newRequestQueue(profileEditActivity);
                    ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(profileEditActivity, profileEditActivity.updateUrl, jSONObject, new ProfileEditCallbacks(profileEditActivity, 1), new ProfileEditCallbacks(profileEditActivity, 2));
                    // A 20000 ms timeout is used with Volley's default retry count and backoff
                    // multiplier.
                    profileUpdateRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue2.add(profileUpdateRequest);
                }
                return;
        }
    }
}
