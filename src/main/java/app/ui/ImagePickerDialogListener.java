/*
 * Dialog click handler shared by three hosts, where kind chooses the host and what a tap does.
 * Kind 0 finishes MainActivity. Kind 1 serves BuyBadgeActivity and any other kind serves
 * ProfileEditActivity. For those two, index 0 launches an image-capture intent and any other index
 * launches a gallery pick intent through the host's activity result launchers. The stored host is
 * cast to the class that matches the kind, so a mismatched pair throws ClassCastException on the
 * first click.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.screens.BuyBadgeActivity;
import com.renredor.renredor.screens.ProfileEditActivity;

public final class ImagePickerDialogListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity host;
    public final int kind;

    public ImagePickerDialogListener(AppCompatActivity activity, int i) {
        this.kind = i;
        this.host = activity;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppCompatActivity hostActivity = host;
        switch (kind) {
            case 0:
                int counter = MainActivity.retryCount;
                ((MainActivity) hostActivity).finish();
                break;
            case 1:
                int flag = BuyBadgeActivity.NATIVE_FLAG;
                //check the button index
                BuyBadgeActivity badgeActivity = (BuyBadgeActivity) hostActivity;
                // which is 0 only for the first list item; dialog buttons arrive as negative
                // constants such as -1 and take the else branch.
                if(which == 0){
                    //open Camera
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    badgeActivity.galleryLauncher.launch(intent);
                } else {
                    //open Gallery
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    badgeActivity.cameraLauncher.launch(intent);
                }
                break;
            default:
                int c = ProfileEditActivity.NATIVE_FLAG;
                //check the button index
                ProfileEditActivity editActivity = (ProfileEditActivity) hostActivity;
                // Same index rule as kind 1: 0 means the first list item, and any other value,
                // including button constants, opens the gallery.
                if(which == 0){
                    //open Camera
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    editActivity.cameraLauncher.launch(intent);
                } else {
                    //open Gallery
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // ACTION_PICK on the external images collection lets the user choose an
                    // existing picture, which is returned as a content URI.
                    editActivity.galleryLauncher.launch(intent);
                }
                break;
        }
    }
}
