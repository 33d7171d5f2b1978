/*
 * Saved view state for a side sheet that adds one int, taken from the behavior's m field, to the
 * parent state. Its CREATOR is a T.b_2 built with the value 10.
 */
package sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends androidx.customview.view.AbsSavedState {

    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new T.b_2(10);

    public final int state;

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Read after super so that the int lines up with the last value writeToParcel wrote.
        this.state = source.readInt();
    }

    public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior behavior) {
        super(superState);
        this.state = behavior.m;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.state);
    }
}
