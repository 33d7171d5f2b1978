package Z3;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * A TLS cipher suite, known by its JDK name (OkHttp CipherSuite). One instance per name.
 */
public final class l_2 {
    /**
     * Written by init during class initialization, and after that only by the synchronized
     * Lookup.d.
     */
    private static final Map<String, l_2> instances = new HashMap<>();

    /**
     * Orders names from their fifth character on, then by length, so "TLS_X" and "SSL_X" are the
     * same suite.
     */
    public static final Comparator b = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            int limit = Math.min(a.length(), b.length());
            // Starting at index 4 skips the "TLS_" or "SSL_" prefix; e.g. "TLS_RSA" and "SSL_RSA"
            // compare as 0.
            for (int i = 4; i < limit; i++) {
                char charA = a.charAt(i);
                char charB = b.charAt(i);
                if (charA != charB) {
                    return charA < charB ? -1 : 1;
                }
            }
            // When one name is a prefix of the other, the shorter one orders first.
            return Integer.compare(a.length(), b.length());
        }
    };

    public static final Lookup t = new Lookup();

    /**
     * These run after instances is created; moving the map below them would make init throw
     * NullPointerException.
     */
    public static final l_2 q = init("TLS_AES_128_GCM_SHA256");
    public static final l_2 r = init("TLS_AES_256_GCM_SHA384");
    public static final l_2 s = init("TLS_CHACHA20_POLY1305_SHA256");
    public static final l_2 k = init("TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256");
    public static final l_2 m = init("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
    public static final l_2 l = init("TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384");
    public static final l_2 n = init("TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
    public static final l_2 p = init("TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256");
    public static final l_2 o = init("TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256");
    public static final l_2 i = init("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
    public static final l_2 j = init("TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA");
    public static final l_2 g = init("TLS_RSA_WITH_AES_128_GCM_SHA256");
    public static final l_2 h = init("TLS_RSA_WITH_AES_256_GCM_SHA384");
    public static final l_2 e = init("TLS_RSA_WITH_AES_128_CBC_SHA");
    public static final l_2 f = init("TLS_RSA_WITH_AES_256_CBC_SHA");
    public static final l_2 d = init("TLS_RSA_WITH_3DES_EDE_CBC_SHA");

    public final String javaName;

    private l_2(String javaName) {
        this.javaName = javaName;
    }

    private static l_2 init(String javaName) {
        l_2 suite = new l_2(javaName);
        instances.put(javaName, suite);
        return suite;
    }

    @Override
    public String toString() {
        return javaName;
    }

    /**
     * Finds suites by JDK name (CipherSuite.forJavaName).
     */
    public static final class Lookup {
        /**
         * The suite with this name. A TLS_ name also finds its SSL_ twin and the reverse; an
         * unknown name gets a new suite, remembered for later calls.
         */
        public synchronized l_2 d(String javaName) {
            // The exact name is tried first, so a name seen before never gets a second instance.
            l_2 result = instances.get(javaName);
            if (result == null) {
                String secondaryName = javaName;
                if (javaName.startsWith("TLS_")) {
                    secondaryName = "SSL_" + javaName.substring(4);
                } else if (javaName.startsWith("SSL_")) {
                    secondaryName = "TLS_" + javaName.substring(4);
                }
                // E.g. "SSL_RSA_WITH_AES_128_CBC_SHA" finds suite e. A name with neither prefix
                // simply looks itself up again.
                result = instances.get(secondaryName);
                if (result == null) {
                    // Unknown names are not rejected; any string becomes a suite.
                    result = new l_2(javaName);
                }
                // Also stored under the name that was asked for, so the next lookup of that
                // spelling hits at once.
                instances.put(javaName, result);
            }
            return result;
        }
    }
}
