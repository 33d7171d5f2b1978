package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the backend stand-in in this JVM and runs the main looper until an answer has landed. */
public final class Net {

    private Net() {
    }

    public static BackendServer backend() {
        return BackendServer.start();
    }

    /** Volley's dispatcher threads that are alive now, less those given. */
    private static Set<Thread> volleyThreads(Set<Thread> earlier) {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads seen earlier are left out, so those of other screens or tests are not
            // counted.
            if (thread.isAlive() && thread.getClass().getName().startsWith("com.android.volley.") && !earlier.contains(thread)) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Starts the screen and resumes it twice more on one set of Volley threads, which end with it. */
    public static <T extends Activity> void assertOneRequestQueueThatEndsWith(Class<T> screen) {
        assertOneRequestQueueThatEndsWith(() -> Robolectric.buildActivity(screen).setup(),
                controller -> controller.pause().resume().pause().resume());
    }

    /** The screen that start gives runs what again does on the Volley threads it started, which end with it. */
    public static <T extends Activity> void assertOneRequestQueueThatEndsWith(
            Supplier<ActivityController<T>> start, Consumer<ActivityController<T>> again) {
        // This is taken before start, so only the threads this screen starts are compared.
        Set<Thread> before = volleyThreads(Set.of());
        ActivityController<T> controller = start.get();
        Set<Thread> started = volleyThreads(before);
        again.accept(controller);
        // Resuming again must neither start new dispatcher threads nor drop the first ones.
        assertEquals(started, volleyThreads(before));
        controller.pause().stop().destroy();
        // The threads stop after destroy returns, so the check waits for them.
        await(() -> volleyThreads(before).isEmpty());
    }

    /** Runs the main looper (Volley and Glide deliver there) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // The wait gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            // Callbacks are posted to the main looper and run only when it idles. The sleep lets
            // background threads move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
