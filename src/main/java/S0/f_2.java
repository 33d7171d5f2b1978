package S0;

/**
 * Told when a cancellation signal fires (CancellationSignal.OnCancelListener).
 */
public interface f_2 {
    /**
     * Runs on the thread that calls cancel, so it should return quickly.
     */
    void l();
}
