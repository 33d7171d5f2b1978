package androidx.fragment.app;

import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A pending special-effects operation on a fragment (AndroidX SpecialEffectsController.Operation);
 * a() cancels it and every effect signal it still holds.
 */
public class O_2 {
    public final HashSet<CancellationSignal> specialEffectsSignals = new HashSet<>();
    public boolean isCanceled;

    public void a() {
        // Repeat calls return here, so each signal is cancelled at most once.
        if (isCanceled) {
            return;
        }
        isCanceled = true;
        // The set is copied first because a cancel listener may change it during iteration.
        for (CancellationSignal signal : new ArrayList<>(specialEffectsSignals)) {
            signal.cancel();
        }
    }
}
