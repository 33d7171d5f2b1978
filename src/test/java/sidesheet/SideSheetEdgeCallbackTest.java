/*
 * Exercises SideSheetEdgeCallback on both edges against a SideSheetBehavior whose fields are set
 * directly. It then checks that a state set through SideSheetStateListener survives writing
 * SideSheetSavedState to a Parcel and reading it back, and checks i4.d_2.thumbnailUrl on a short
 * video link and on a plain image link.
 */
package sidesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideSheetEdgeCallbackTest {

    @Test
    public void edgeArithmeticOnBothEdges() {
        SideSheetBehavior behavior = new SideSheetBehavior();
        // The fields are set before the callbacks are built, and the expected numbers depend only
        // on them.
        behavior.r = 1080;
        behavior.q = 300;
        behavior.t = 16;
        // The second argument is 0 for the callback named left and 1 for the one named right.
        SideSheetEdgeCallback left = new SideSheetEdgeCallback(behavior, 0);
        SideSheetEdgeCallback right = new SideSheetEdgeCallback(behavior, 1);

        assertEquals(16, left.t());
        // The expected values tie to the fields: -316 is -(300 + 16), and 764 below is 1080 - 300
        // - 16.
        assertEquals(-316, left.u());
        assertEquals(0.5F, left.f(-150), 1e-6F);
        assertEquals(764, right.t());
        assertEquals(1080, right.u());
        assertEquals(0.5F, right.f(922), 1e-6F);
        assertTrue(left.F(10.0F));
        assertFalse(right.F(10.0F));

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(10, 10);
        // One params object is shared: the left call sets 7 on the left margin and the right call
        // sets 80, which is 1080 - 1000, on the right.
        left.Z(params, 1000, 7);
        right.Z(params, 1000, 7);
        assertEquals(7, params.leftMargin);
        assertEquals(80, params.rightMargin);
        right.Z(params, 2000, 7);
        // With 2000, which is wider than 1080, the right margin stays at 80.
        assertEquals(80, params.rightMargin);
    }

    @Test
    public void stateSetByActionSurvivesAParcel() {
        SideSheetBehavior behavior = new SideSheetBehavior();
        assertTrue(new SideSheetStateListener(behavior, 3).e(null));
        Parcel parcel = Parcel.obtain();
        new SideSheetSavedState(AbsSavedState.EMPTY_STATE, behavior).writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the data just written.
        parcel.setDataPosition(0);
        assertEquals(3, SideSheetSavedState.CREATOR.createFromParcel(parcel).state);
        parcel.recycle();
        assertEquals("https://img.youtube.com/vi/dQw4w9WgXcQ/hqdefault.jpg",
                i4.d_2.thumbnailUrl("https://youtu.be/dQw4w9WgXcQ?t=3"));
        // This link is returned unchanged, with its case and query kept.
        assertEquals("https://x.test/a.PNG?s=1", i4.d_2.thumbnailUrl("https://x.test/a.PNG?s=1"));
    }
}
