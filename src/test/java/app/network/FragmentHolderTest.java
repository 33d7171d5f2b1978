/*
 * Covers several roles of FragmentHolder, each picked by its constructor arguments. One delays the
 * closing of a submenu while an outer menu item is hovered. One is a menu presenter callback. One
 * forwards a profile-install result to a broadcast receiver. One is a ViewModel factory, and one
 * is a Volley response delivery posted to a Handler. Menu callbacks append to the shared heard
 * list, so asserting on its text shows both the order and the arguments of calls.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.L_2;
import androidx.lifecycle.ViewModel;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentHolderTest {
    /**
     * Shared log that callbacks append to; its toString form is compared directly in the
     * assertions.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Builds a menu callback that logs closes with their allClosing flag and logs opens, answering
     * opens from d.
     */
    private k.w_2 callback(String name, boolean opens) {
        return new k.w_2() {
            public void a(k.l_2 menu, boolean allClosing) { heard.add(name + " closed " + allClosing); }
            public boolean d(k.l_2 subMenu) { heard.add(name + " opened"); return opens; }
        };
    }

    @Test
    public void menuCallbacks() {
        // Hovering an item of the outer menu closes the following submenu 200 ms later, unless left first.
        k.f_2 popup = new k.f_2(new Handler(Looper.getMainLooper()));
        k.l_2 outer = new k.l_2();
        k.l_2 inner = new k.l_2();
        popup.m.add(new k.e_2(outer));
        popup.m.add(new k.e_2(inner));
        inner.presenters.add(callback("inner", false));
        FragmentHolder hover = new FragmentHolder(0, popup);
        // Entering an item and then leaving it through o before the delay cancels the pending
        // close, so 300 ms pass with nothing logged.
        hover.c(outer, new k.n_2(1));
        hover.o(outer, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[]", heard.toString());
        // Without a leave, the close of the following menu fires exactly at 200 ms, not at 199,
        // and it passes allClosing false.
        hover.c(outer, new k.n_2(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals("[]", heard.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[inner closed false]", heard.toString());

        // The presenter's callback: a submenu opening records its item, closing closes the root first.
        heard.clear();
        l.l_2 presenter = new l.l_2();
        presenter.h = new k.l_2();
        presenter.h.presenters.add(callback("root", false));
        presenter.j = callback("outer", true);
        FragmentHolder menus = new FragmentHolder(0, presenter);
        k.D_2 sub = new k.D_2(presenter.h, new k.n_2(42));
        // The root menu itself is not a submenu, so d declines it; only the D_2 submenu is
        // accepted.
        assertFalse(menus.d(presenter.h));
        assertTrue(menus.d(sub));
        // Accepting the submenu records its item id, 42 here, on the presenter.
        assertEquals(42, presenter.D);
        // Closing with allClosing true first closes the root menu with false and only then tells
        // the outer callback, so the log order matters.
        menus.a(sub, true);
        assertEquals("[outer opened, root closed false, outer closed true]", heard.toString());
    }

    @Test
    public void profileInstallerResultsAndViewModelFactory() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // The receiver needs a pending result, or setting a result code would have nothing to
        // write to.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        new FragmentHolder(0, receiver).e(2, null);
        assertEquals(2, receiver.getResultCode());
        // A failure still passes its code through; the exception does not stop the result code
        // being set.
        new FragmentHolder(0, receiver).e(7, new IOException("disk"));
        assertEquals(7, receiver.getResultCode());

        // The factory knows only L_2, so asking it for any other class must fail with the message
        // below.
        FragmentHolder factory = new FragmentHolder(new d0.d_2[] {new d0.d_2(L_2.class)});
        assertTrue(factory.m(L_2.class, new d0.c_2()) instanceof L_2);
        try {
            factory.m(ViewModel.class, new d0.c_2());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("No initializer set for given class androidx.lifecycle.ViewModel", e.getMessage());
        }
    }

    @Test
    public void deliverResponsePostsTheAnswerThenTheRunnable() {
        FragmentHolder delivery = new FragmentHolder(new Handler(Looper.getMainLooper()));
        StringRequest request = new StringRequest("http://127.0.0.1/", heard::add, null);
        // The request is marked as delivered at once, but the listener and the runnable run only
        // when the main looper runs, in that order.
        delivery.deliverResponse(request, Response.success("ok", null), () -> heard.add("after"));
        assertTrue(request.hasHadResponseDelivered());
        assertEquals("[]", heard.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok, after]", heard.toString());

        StringRequest cancelled = new StringRequest("http://127.0.0.1/", heard::add, null);
        cancelled.cancel();
        // For a cancelled request neither the response nor the runnable reaches the listener.
        delivery.deliverResponse(cancelled, Response.success("late", null), () -> heard.add("late runnable"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok, after]", heard.toString());
    }
}
