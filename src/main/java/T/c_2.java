package T;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state that keeps its parent's state (written first, read first).
 */
public abstract class c_2 extends AbsSavedState {

    public c_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public c_2(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
