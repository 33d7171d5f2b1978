/*
 * Gathers the JDK names of cipher suites and TLS versions, then hands them to TlsConnectionSpec in
 * a(), together with the two flags. Flag a starts true, so b() and d() accept input unless a is
 * cleared first. Each of them rejects an empty list, and a second call replaces the names stored
 * by the first instead of adding to them.
 */
package Z3;

import app.network.TlsConnectionSpec;

/**
 * Builds a TlsConnectionSpec (OkHttp ConnectionSpec.Builder). a is whether the spec uses TLS,
 * b whether it supports TLS extensions.
 */
public final class n_2 {
    public boolean a;
    public boolean b;
    public String[] cipherSuites;
    public String[] tlsVersions;

    public n_2() {
        this.a = true;
    }

    public n_2 b(l_2... suites) {
        if (!a) {
            throw new IllegalArgumentException("no cipher suites for cleartext connections");
        }
        if (suites.length == 0) {
            throw new IllegalArgumentException("At least one cipher suite is required");
        }
        // Names keep the given order, so suites q then r give TLS_AES_128_GCM_SHA256 then
        // TLS_AES_256_GCM_SHA384.
        String[] names = new String[suites.length];
        for (int i = 0; i < suites.length; i++) {
            names[i] = suites[i].javaName;
        }
        cipherSuites = names;
        return this;
    }

    public n_2 d(F_2... versions) {
        if (!a) {
            throw new IllegalArgumentException("no TLS versions for cleartext connections");
        }
        if (versions.length == 0) {
            throw new IllegalArgumentException("At least one TLS version is required");
        }
        String[] names = new String[versions.length];
        for (int i = 0; i < versions.length; i++) {
            names[i] = versions[i].javaName;
        }
        tlsVersions = names;
        return this;
    }

    /**
     * An array that was never set stays null and is passed on as null.
     */
    public TlsConnectionSpec a() {
        return new TlsConnectionSpec(a, b, cipherSuites, tlsVersions);
    }
}
