/*
 * Rebuilds SideSheetSavedState objects from a parcel for Android's parcel machinery. Both
 * createFromParcel forms build the state directly, and newArray makes arrays of it.
 */
package T;

import android.os.Parcel;
import android.os.Parcelable;

import sidesheet.SideSheetSavedState;

/**
 * Parcel creator by kind. Kind 10 creates sidesheet.SideSheetSavedState, the only kind used.
 */
public final class b_2 implements Parcelable.ClassLoaderCreator<SideSheetSavedState> {

    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public SideSheetSavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new SideSheetSavedState(source, loader);
    }

    @Override
    public SideSheetSavedState createFromParcel(Parcel source) {
        // The plain form passes a null loader to the same constructor that the loader form uses.
        return new SideSheetSavedState(source, null);
    }

    @Override
    public SideSheetSavedState[] newArray(int size) {
        return new SideSheetSavedState[size];
    }
}
