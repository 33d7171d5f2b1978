package I;

import java.io.Serializable;

/**
 * Receives the profile installer's results and diagnostics (AndroidX ProfileInstaller
 * DiagnosticsCallback).
 */
public interface b_2 {
    /**
     * code names the result or diagnostic, and data carries its detail.
     */
    void e(int code, Serializable data);

    void f();
}
