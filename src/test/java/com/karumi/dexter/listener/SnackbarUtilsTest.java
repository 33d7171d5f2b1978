/*
 * Drives SnackbarUtils.show inside a real activity's content view. It checks that a new bar
 * replaces the visible one, that a 1000 ms bar closes after exactly that time, and that an action
 * click runs its listener while the bar is still present and then closes it. The shown helper
 * finds the current bar as the content view's last child.
 */
package com.karumi.dexter.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.renredor.renredor.auth.ForgotActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnackbarUtilsTest {
    private ViewGroup content;

    /**
     * The bar counts as shown only when the content's last child is a FrameLayout whose first
     * child is a SnackbarContentLayout; otherwise null is returned.
     */
    private SnackbarContentLayout shown() {
        int n = content.getChildCount();
        Object last = content.getChildAt(n - 1);
        if (!(last instanceof FrameLayout) || ((FrameLayout) last).getChildCount() == 0
                || !(((FrameLayout) last).getChildAt(0) instanceof SnackbarContentLayout)) {
            return null;
        }
        return (SnackbarContentLayout) ((FrameLayout) last).getChildAt(0);
    }

    @Test
    public void barsShowOneAtATimeAndCloseOnTimeoutOrAction() {
        // The content view of a fully set-up activity is the parent the bars attach to.
        content = Robolectric.buildActivity(ForgotActivity.class).setup().get().findViewById(android.R.id.content);
        List<String> clicks = new ArrayList<>();

        SnackbarUtils.show(content, "Saved", 5000, "Undo", v -> clicks.add("undo"), null);
        assertEquals("Saved", shown().getMessageView().getText().toString());
        assertEquals("Undo", shown().getActionView().getText().toString());

        // A second bar dismisses the first and takes its place.
        SnackbarUtils.show(content, "Next", 1000, null, null, null);
        assertEquals("Next", shown().getMessageView().getText().toString());
        // Two children means the activity's own layout plus a single bar, so the first bar is gone
        // rather than stacked.
        assertEquals(2, content.getChildCount());
        // With a 1000 ms duration the bar is still up at 900 ms and gone once the full second has
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("Next", shown().getMessageView().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shown());

        // The action runs its listener, then closes the bar.
        SnackbarUtils.show(content, "Retry?", -2, "Retry", v -> clicks.add("retry " + (shown() != null)), null);
        shown().getActionView().performClick();
        // "retry true" shows that the listener ran while the bar was still attached, before it was
        // closed.
        assertEquals("[retry true]", clicks.toString());
        assertNull(shown());
    }
}
