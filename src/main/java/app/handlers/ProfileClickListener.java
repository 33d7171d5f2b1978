package app.handlers;

import M.o_2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.A_2;
import androidx.fragment.app.D_2;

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
                D_2 fm = (fragment.g()).l();

                androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
                ft.e(2131362146, withFrag, (String) null, 2);
                // Commits with d(false); the call is passed false and the transaction is not added
                // to any back stack here.
                ft.d(false);

                MainCallbacks mainActivity;
                // The listener is cast to MainActivity, so any other MainCallbacks implementation
                // throws ClassCastException.
                if ((mainActivity = fragment.listener) != null) {
                    MainActivity activity = (MainActivity) mainActivity;
                    activity.navigationBar = (ChipNavigationBar) activity.findViewById(2131361998);
                    activity.navigationBar.o(2131362316, true);
                }

                break;
            case 3:

                Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intent platerIntent = new Intent(Intent.ACTION_PICK, mediaUri);

                // A fragment that is not attached cannot launch an activity.
                if (fragment.x == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                D_2 parentManager = fragment.k();
                String who = fragment.j;
                if (parentManager.z != null) {
                    A_2 launchInfo = new A_2();
                    launchInfo.f = who;
                    // Request code 1 is queued together with this fragment's key, so the pick
                    // result is routed back to it.
                    launchInfo.g = 1;
                    // Must be queued before the launch, so the result finds its request entry.
                    parentManager.C.addLast(launchInfo);

                    parentManager.z.G(platerIntent);
                } else {
                    throw new IllegalStateException(("Starting activity with a requestCode requires a FragmentActivity host"));
                }
                break;
            default:

                ProfileFragment outer = fragment;
                // Does nothing until PhotoUploadTask has set selectedKey.
                if (outer.selectedKey != null) {

                    // The tag is the dialog stored on the save button by the edit-dialog branch.
                    g.h dialog = (g.h) view.getTag();

                    if (dialog != null && dialog.isShowing()) {

                        String it = outer.selectedKey;

                        outer.helper.show();

                        JSONObject requestBody = new JSONObject();
                        try {
                            // On JSONException the body is sent without postPhoto.
                            requestBody.put("postPhoto", it);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        r0.j_2 queue = y2.b_2.z(outer.F());
                        ProfileRequest request = new ProfileRequest(
                                outer,
                                outer.uploadKey,
                                requestBody,
                                new ResponseCallback(4, outer, dialog),
                                new ProfileResponseHandler(outer, 1)
                        );
                        // Retry policy with a 20000 ms timeout, long enough for the Base64 image
                        // body.
                        request.p = new o_2(20000);
                        queue.a(request);
                    }
                }
                break;
            case 1:

                Context context = fragment.F();
                J.h builder = new J.h(context);
                LayoutInflater layoutinflater = fragment.O;
                // Creates the layout inflater lazily and caches it on the fragment.
                if (layoutinflater == null) {
                    layoutinflater = fragment.x(null);
                    fragment.O = layoutinflater;
                }

                View dialogView = layoutinflater.inflate(R.layout.dialog_profile_edit, null);
                g.d_2 alertparams = (g.d_2) builder.g_3;

                alertparams.o = dialogView;

                fragment.avatarView = (ImageView) dialogView.findViewById(R.id.dialog_avatar);
                MaterialButton btnChooseAvatar = (MaterialButton) dialogView.findViewById(R.id.btn_choose_avatar);
                MaterialButton btnCancelDialog = (MaterialButton) dialogView.findViewById(R.id.btn_cancel_dialog);
                MaterialButton btnSaveChanges = (MaterialButton) dialogView.findViewById(R.id.btn_save_changes);
                btnChooseAvatar.setOnClickListener(new ProfileClickListener(fragment, 3));

                Dialog dialog = builder.b();

                // Both buttons carry the dialog as their tag, so their listeners can find it
                // without a field.
                btnCancelDialog.setTag(dialog);
                btnSaveChanges.setTag(dialog);

                btnCancelDialog.setOnClickListener(new DialogDismissListener());
                btnSaveChanges.setOnClickListener(new ProfileClickListener(fragment, 4));

                // The dialog can be closed only through its own buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                break;
            case 2:

                Intent editIntent = new Intent(fragment.i(), ProfileEditActivity.class);
                fragment.K(editIntent);

                break;
        }
    }
}
