/*
 * Exercises three uses of ConfigHolder, each selected by its constructor arguments. The first is a
 * size-bounded cache of compiled regex patterns plus whole-input matching against a Node's
 * pattern. The second is a holder whose disk or memory cache size comes from device storage or
 * memory class. The third is a window-insets listener bound to a z.CoordinatorLayout.
 * Robolectric's StatFs and ActivityManager shadows set the device figures that the sizes are
 * computed from.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import M.WindowInsetsCompat;
import Z3.Client;
import s3.MemoryCache;
import v3.Node;
import z.CoordinatorLayout;

@RunWith(RobolectricTestRunner.class)
public class ConfigHolderTest {
    @Test
    public void patternsAreCachedAndMatchTheWholeInput() {
        // Capacity 2: after "\d+", "a" and "b" have been compiled, "\d+" is no longer held, so
        // asking again yields a new Pattern object.
        ConfigHolder cache = new ConfigHolder(2);
        Pattern digits = cache.compilePattern("\\d+");
        assertSame(digits, cache.compilePattern("\\d+"));
        cache.compilePattern("a");
        cache.compilePattern("b");
        assertNotSame(digits, cache.compilePattern("\\d+"));

        ConfigHolder matcher = new ConfigHolder(0, (byte) 0);
        Node node = new Node();
        node.pattern = "\\d{3}";
        // Matching must cover the whole input: three digits pass, while a fourth digit or a
        // leading letter fails.
        assertTrue(matcher.matches("123", node));
        assertFalse(matcher.matches("1234", node));
        assertFalse(matcher.matches("x123", node));
        // An empty pattern never matches, not even an empty input.
        node.pattern = "";
        assertFalse(matcher.matches("", node));
    }

    @Test
    public void cacheSizesAreTakenFromTheDeviceAndClamped() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "picasso-cache");
        // Blocks of 4096 bytes: 2% of 100000 blocks, then the 50 MB and 5 MB bounds.
        ShadowStatFs.registerStats(dir, 100000, 0, 0);
        // 100000 blocks of 4096 bytes is 409600000 bytes, and 2% of that is 8192000, which lies
        // inside the bounds.
        assertEquals(8192000L, ((Client) new ConfigHolder(context, 3).holder).cache.maxSize);
        ShadowStatFs.registerStats(dir, 10000000, 0, 0);
        // 10000000 blocks give 40960000000 bytes, whose 2% (819200000) is cut down to the 50 MB
        // ceiling of 52428800.
        assertEquals(52428800L, ((Client) new ConfigHolder(context, 3).holder).cache.maxSize);
        ShadowStatFs.registerStats(dir, 1000, 0, 0);
        // 1000 blocks give 4096000 bytes, whose 2% (81920) is raised to the 5 MB floor of 5242880.
        assertEquals(5242880L, ((Client) new ConfigHolder(context, 3).holder).cache.maxSize);

        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(70);
        // A memory class of 70 MB is 73400320 bytes, and a seventh of that is the expected
        // 10485760.
        assertEquals(10485760, ((MemoryCache) new ConfigHolder(context, 0).holder).maxSize());
    }

    @Test
    public void insetsReachTheCoordinatorsChildrenAddedWithoutParams() {
        CoordinatorLayout layout = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        View child = new View(layout.getContext());
        child.setFitsSystemWindows(true);
        // The child is added without explicit layout params, so the layout must supply its own
        // params for the insets to reach it.
        layout.addView(child);
        ConfigHolder listener = new ConfigHolder(0, layout);

        WindowInsetsCompat insets = new WindowInsetsCompat(0, 24, 0, 0, false);
        // The listener hands back the same insets object and stores it on the layout.
        assertSame(insets, listener.onApplyWindowInsets(layout, insets));
        assertSame(insets, layout.mLastInsets);
        // A non-zero top inset of 24 turns on the status bar background and so clears willNotDraw.
        assertTrue(layout.mDrawStatusBarBackground);
        assertFalse(layout.willNotDraw());

        // All-zero insets switch the status bar background off again, and the layout goes back to
        // not drawing.
        listener.onApplyWindowInsets(layout, new WindowInsetsCompat(0, 0, 0, 0, false));
        assertFalse(layout.mDrawStatusBarBackground);
        assertTrue(layout.willNotDraw());
    }
}
