/*
 * Finds the TLS version whose JDK protocol name equals javaName by checking F_2 values in
 * declaration order, and throws when none matches.
 */
package i4;

import Z3.F_2;

public final class l_2 {
    private l_2() {
    }

    /**
     * The TLS version with this JDK name (TlsVersion.forJavaName).
     */
    public static F_2 u(String javaName) {
        for (F_2 version : F_2.values()) {
            if (version.javaName.equals(javaName)) {
                return version;
            }
        }
        throw new IllegalArgumentException("Unexpected TLS version: " + javaName);
    }
}
