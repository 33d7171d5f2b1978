/*
 * Describes one TLS connection configuration as plain strings: whether TLS is on, whether
 * extensions are supported, and optional cipher-suite and version name lists where null means
 * every enabled one. The static block builds the shared MODERN_TLS and CLEARTEXT specs.
 * cipherSuites() and tlsVersions() map the stored names back to typed values, and isCompatible
 * checks a socket's enabled protocols and suites against the lists.
 */
package app.network;

import Z3.F_2;
import Z3.l_2;
import Z3.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

import kotlin.collections.CollectionsKt;

public final class TlsConnectionSpec {
    public static final TlsConnectionSpec MODERN_TLS;
    public static final TlsConnectionSpec CLEARTEXT;
    public final boolean tlsEnabled;
    public final boolean supportsTlsExtensions;
    public final String[] cipherSuiteNames;
    public final String[] tlsVersionNames;

    static {
        // Sixteen suites in order; copyOf with 9 takes the first nine, q through o, and copyOf
        // with 16 takes them all.
        l_2[] cipherSuites = {
                l_2.q, l_2.r, l_2.s, l_2.k, l_2.m, l_2.l, l_2.n, l_2.p, l_2.o,
                l_2.i, l_2.j, l_2.g, l_2.h, l_2.e, l_2.f, l_2.d
        };
        n_2 modernBuilder = new n_2();
        modernBuilder.b(Arrays.copyOf(cipherSuites, 9));
        modernBuilder.d(F_2.TLS_1_3, F_2.TLS_1_2);
        // Each builder must pass this check before b is set; otherwise class initialization fails
        // with IllegalArgumentException.
        if (!modernBuilder.a) {
            throw new IllegalArgumentException("no TLS extensions for cleartext connections");
        }
        modernBuilder.b = true;
        modernBuilder.a();

        n_2 compatibleBuilder = new n_2();
        compatibleBuilder.b(Arrays.copyOf(cipherSuites, 16));
        compatibleBuilder.d(F_2.TLS_1_3, F_2.TLS_1_2);
        if (!compatibleBuilder.a) {
            throw new IllegalArgumentException("no TLS extensions for cleartext connections");
        }
        compatibleBuilder.b = true;
        // MODERN_TLS takes all 16 suites with TLS 1.3 and 1.2 only.
        MODERN_TLS = compatibleBuilder.a();

        n_2 compatibleBuilder2 = new n_2();
        l_2[] allCipherSuites = {
                l_2.q, l_2.r, l_2.s, l_2.k, l_2.m, l_2.l, l_2.n, l_2.p, l_2.o,
                l_2.i, l_2.j, l_2.g, l_2.h, l_2.e, l_2.f, l_2.d
        };
        compatibleBuilder2.b(Arrays.copyOf(allCipherSuites, 16));
        compatibleBuilder2.d(F_2.TLS_1_3, F_2.TLS_1_2, F_2.TLS_1_1, F_2.TLS_1_0);
        if (!compatibleBuilder2.a) {
            throw new IllegalArgumentException("no TLS extensions for cleartext connections");
        }
        compatibleBuilder2.b = true;
        compatibleBuilder2.a();

        // TLS off with null lists; equals and hashCode ignore those fields whenever TLS is off.
        CLEARTEXT = new TlsConnectionSpec(false, false, null, null);
    }

    public TlsConnectionSpec(boolean tlsEnabled, boolean supportsTlsExtensions, String[] cipherSuiteNames, String[] tlsVersionNames) {
        this.tlsEnabled = tlsEnabled;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuiteNames = cipherSuiteNames;
        this.tlsVersionNames = tlsVersionNames;
    }

    /**
     * Null when no names are stored, which toString prints as [all enabled]; otherwise one entry
     * per name in stored order.
     */
    public final List cipherSuites() {
        List result = null;
        String[] names = cipherSuiteNames;
        if (names != null) {
            Collection suites = new ArrayList(names.length);
            for (String name : names) {
                suites.add(l_2.t.d(name));
            }
            result = CollectionsKt.toList(suites);
        }
        return result;
    }

    public final boolean isCompatible(SSLSocket socket) {
        // A spec with TLS off matches no socket.
        if (!tlsEnabled) {
            return false;
        }
        // A null list skips its check; versions are compared in natural string order, suites with
        // l_2.b.
        if (tlsVersionNames != null && !a4.b_2.h(tlsVersionNames, socket.getEnabledProtocols(), Comparator.naturalOrder())) {
            return false;
        }
        if (cipherSuiteNames != null && !a4.b_2.h(cipherSuiteNames, socket.getEnabledCipherSuites(), l_2.b)) {
            return false;
        }
        return true;
    }

    public final List tlsVersions() {
        List result = null;
        String[] versions = tlsVersionNames;
        if (versions != null) {
            ArrayList list = new ArrayList(versions.length);
            for (String version : versions) {
                list.add(i4.l_2.u(version));
            }
            result = CollectionsKt.toList(list);
        }
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        // instanceof also rejects null.
        if (!(other instanceof TlsConnectionSpec)) 
            return false;

        if (other == this) 
            return true;

        TlsConnectionSpec that = (TlsConnectionSpec) other;
        
        if (this.tlsEnabled != that.tlsEnabled) {
            return false;
        }

        // Two specs with TLS off are equal whatever their other fields hold, which matches the
        // constant 17 from hashCode.
        if (this.tlsEnabled) {
            if (!Arrays.equals(this.cipherSuiteNames, that.cipherSuiteNames)) {
                return false;
            }
            if (!Arrays.equals(this.tlsVersionNames, that.tlsVersionNames)) {
                return false;
            }
            if (this.supportsTlsExtensions != that.supportsTlsExtensions) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (!tlsEnabled) {
            return 17;
        }
        // 527 is 17 × 31. Example: TLS on, both lists null, extensions supported: (527 + 0) × 31 =
        // 16337, then (16337 + 0) × 31 = 506447, plus 0; without extension support the last term
        // adds 1, giving 506448.
        int hash = (527 + (cipherSuiteNames != null ? Arrays.hashCode(cipherSuiteNames) : 0)) * 31;
        return (hash + (tlsVersionNames != null ? Arrays.hashCode(tlsVersionNames) : 0)) * 31 + (!supportsTlsExtensions ? 1 : 0);
    }

    @Override
    public final String toString() {
        if (!tlsEnabled) {
            return "ConnectionSpec()";
        }
        // Null lists print as [all enabled] through the default argument of Objects.toString.
        return "ConnectionSpec(cipherSuites=" + Objects.toString(cipherSuites(), "[all enabled]") + ", tlsVersions=" + Objects.toString(tlsVersions(), "[all enabled]") + ", supportsTlsExtensions=" + supportsTlsExtensions + ")";
    }
}
