/*
 * Runs when the category dialog's OK button is pressed. It rebuilds the screen's
 * selectedCategories from checkedCategories and the same names array the dialog showed, then
 * writes the chosen names, comma-joined, into categoriesText.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import com.renredor.renredor.screens.ProfileEditActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class CategoryConfirmListener implements DialogInterface.OnClickListener {
    public final String[] categories;
    public final ProfileEditActivity activity;

    public CategoryConfirmListener(ProfileEditActivity profileEditActivity, String[] strArr) {
        this.activity = profileEditActivity;
        this.categories = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileEditActivity profileEditActivity = this.activity;
        // Clearing first means repeated confirmations replace the earlier choice instead of adding
        // duplicates.
        profileEditActivity.selectedCategories.clear();
        int i2 = 0;
        while (true) {
            boolean[] zArr = profileEditActivity.checkedCategories;
            // The loop length comes from checkedCategories, so categories must have at least that
            // many entries or the lookup below throws.
            if (i2 >= zArr.length) {
                break;
            }
            if (zArr[i2]) {
                profileEditActivity.selectedCategories.add(this.categories[i2]);
            }
            i2++;
        }
        TextView textView = profileEditActivity.categoriesText;
        StringBuilder sb = new StringBuilder("Selected: ");
        ArrayList arrayList = profileEditActivity.selectedCategories;
        StringBuilder sb2 = new StringBuilder();
        Iterator it = arrayList.iterator();
        // This joins the names with ", " and puts no separator after the last one. For example,
        // ["Food", "Travel"] shows "Selected: Food, Travel", and an empty selection shows just
        // "Selected: ".
        if (it.hasNext()) {
            while (true) {
                sb2.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                } else {
                    sb2.append((CharSequence) ", ");
                }
            }
        }
        sb.append(sb2.toString());
        textView.setText(sb.toString());
    }
}
