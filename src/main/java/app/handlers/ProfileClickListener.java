/*
 * One listener class serves several profile-screen buttons, and the action code fixed at
 * construction picks the behaviour. Code 0 shows the withdraw screen and selects its tab, 1 builds
 * the avatar dialog, 2 opens the profile editor and 3 launches the gallery picker. Any other code,
 * including 4 on the dialog's save button, uploads the encoded photo. Action 1 wires the dialog's
 * buttons and hands the dialog along as their view tag. The save branch posts selectedKey with a
 * ProfileRequest whose replies go to ResponseCallback and ProfileResponseHandler.
 */
package app.handlers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.ResponseCallback;

import com.google.android.material.button.MaterialButton;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;
import com.renredor.renredor.fragments.ProfileFragment;
import com.renredor.renredor.fragments.WithdrawFragment;
import com.renredor.renredor.screens.ProfileEditActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        ProfileFragment fragment = this.fragment;

        switch (action) {
            case 0:

                WithdrawFragment withFrag = new WithdrawFragment();
                // Replaces the view in container 2131362146 with a new WithdrawFragment.
                // MainActivity's replace is not added to any back stack.
                ((MainActivity) fragment.requireActivity()).replaceFragment(withFrag, false);

                MainCallbacks mainActivity;
                // The tab is highlighted only when the fragment has a listener; the cast assumes
                // that listener is the MainActivity. The navigation bar is looked up again on each
                // click.
                if ((mainActivity = fragment.listener) != null) {
                    MainActivity activity = (MainActivity) mainActivity;
                    activity.bottomNavBar = (ChipNavigationBar) activity.findViewById(R.id.bottomNavigation);
                    activity.bottomNavBar.setItemSelected(R.id.nav_withdraw, true);
                }

                break;
            case 3:

                Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intent platerIntent = new Intent(Intent.ACTION_PICK, mediaUri);

                // Request code 1 routes the pick result back to this fragment's onActivityResult;
                // a fragment that is not attached cannot launch an activity.
                fragment.startActivityForResult(platerIntent, 1);
                break;
            default:

                ProfileFragment outer = fragment;
                // Save does nothing until a photo has been encoded. It also does nothing if the
                // tag holds no dialog or the dialog is no longer showing.
                if (outer.selectedKey != null) {

                    AlertDialog dialog = (AlertDialog) view.getTag();

                    if (dialog != null && dialog.isShowing()) {

                        String it = outer.selectedKey;

                        // The helper dialog is shown before the request is queued; on failure,
                        // ProfileResponseHandler posts a DismissDialogRunnable to hide it.
                        outer.helper.show();

                        JSONObject requestBody = new JSONObject();
                        try {
                            requestBody.put("postPhoto", it);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A new request queue is created on each save click.
                        RequestQueue queue = Volley.newRequestQueue(outer.requireContext());
                        // This constructor sends a POST with the JSON body to uploadKey. Success
                        // goes to ResponseCallback with code 4 and the dialog. Failure goes to
                        // ProfileResponseHandler type 1, which shows a retry toast and hides the
                        // helper after 700 ms.
                        ProfileRequest request = new ProfileRequest(
                                outer,
                                outer.uploadKey,
                                requestBody,
                                new ResponseCallback(4, outer, dialog),
                                new ProfileResponseHandler(outer, 1)
                        );
                        // Sets the per-attempt timeout to 20000 ms and keeps Volley's default
                        // retry count and backoff multiplier.
                        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                    }
                }
                break;
            case 1:

                Context context = fragment.requireContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The fragment creates its layout inflater lazily and caches it.
                LayoutInflater layoutinflater = fragment.getLayoutInflater();

                // With a null parent, the inflated root gets no layout params from a container;
                // the dialog window hosts it instead.
                View dialogView = layoutinflater.inflate(R.layout.dialog_profile_edit, null);
                builder.setView(dialogView);

                // Storing the avatar view on the fragment keeps it reachable after this method
                // returns.
                fragment.avatarView = (ImageView) dialogView.findViewById(R.id.dialog_avatar);
                MaterialButton btnChooseAvatar = (MaterialButton) dialogView.findViewById(R.id.btn_choose_avatar);
                MaterialButton btnCancelDialog = (MaterialButton) dialogView.findViewById(R.id.btn_cancel_dialog);
                MaterialButton btnSaveChanges = (MaterialButton) dialogView.findViewById(R.id.btn_save_changes);
                btnChooseAvatar.setOnClickListener(new ProfileClickListener(fragment, 3));

                Dialog dialog = builder.create();

                // Both buttons carry the dialog in their tag, which is how DialogDismissListener
                // and the save branch find it.
                btnCancelDialog.setTag(dialog);
                btnSaveChanges.setTag(dialog);

                btnCancelDialog.setOnClickListener(new DialogDismissListener());
                btnSaveChanges.setOnClickListener(new ProfileClickListener(fragment, 4));

                // The dialog cannot be cancelled by back or by an outside touch, so only the
                // cancel button or a later dismiss closes it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                break;
            case 2:

                // getContext() is used here rather than requireContext(), so a detached fragment
                // passes null.
                Intent editIntent = new Intent(fragment.getContext(), ProfileEditActivity.class);
                fragment.startActivity(editIntent);

                break;
        }
    }
}
