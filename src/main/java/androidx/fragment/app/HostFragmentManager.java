package androidx.fragment.app;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The part of a fragment manager that the host's callbacks reach: J() runs the queued actions,
 * o() offers the selected option item to the fragments' menus.
 */
public class HostFragmentManager {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    /**
     * Order matters: an earlier handler that takes the item shadows the later ones.
     */
    public final ArrayList<BooleanSupplier> optionsItemHandlers = new ArrayList<>();

    /**
     * Runs every queued action in order, including those queued while running; true when any ran.
     */
    public boolean J() {
        boolean didSomething = false;
        while (true) {
            Runnable action;
            // The lock is held only while an action is taken, never while it runs, so an action
            // can queue more.
            synchronized (pendingActions) {
                if (pendingActions.isEmpty()) {
                    return didSomething;
                }
                // Removing from the front keeps first-queued, first-run order.
                action = pendingActions.remove(0);
            }
            action.run();
            didSomething = true;
        }
    }

    /**
     * True as soon as one handler takes the item; the later ones are not asked.
     */
    public boolean o() {
        for (BooleanSupplier handler : optionsItemHandlers) {
            if (handler.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
