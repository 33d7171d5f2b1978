/*
 * Mirrors each tick or untick in the category dialog into the screen's checkedCategories array.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renredor.renredor.screens.ProfileEditActivity;

public final class CategoryChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ProfileEditActivity activity;

    public CategoryChoiceListener(ProfileEditActivity profileEditActivity) {
        this.activity = profileEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        // The index i is the item's position in the dialog list, so checkedCategories must be at
        // least as long as the names array the dialog shows.
        this.activity.checkedCategories[i] = z;
    }
}
