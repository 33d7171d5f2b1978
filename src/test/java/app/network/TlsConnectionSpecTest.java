/*
 * Plain JUnit checks on TlsConnectionSpec. MODERN_TLS must carry 16 cipher suites in a fixed order
 * and the versions TLS 1.3 then TLS 1.2. CLEARTEXT must have no suites and compare equal to any
 * non-TLS spec. The compatibility check is run against a real JDK SSLSocket, whose enabled
 * protocols and suites are set by hand.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

import Z3.F_2;
import Z3.l_2;

public class TlsConnectionSpecTest {
    @Test
    public void suitesVersionsAndCompatibility() throws Exception {
        TlsConnectionSpec modern = TlsConnectionSpec.MODERN_TLS;
        assertEquals(16, modern.cipherSuites().size());
        // Order is part of the contract: the first suite is l_2.q and the sixteenth is the 3DES
        // RSA one.
        assertSame(l_2.q, modern.cipherSuites().get(0));
        assertEquals("TLS_RSA_WITH_3DES_EDE_CBC_SHA", modern.cipherSuites().get(15).toString());
        assertEquals(Arrays.asList(F_2.TLS_1_3, F_2.TLS_1_2), modern.tlsVersions());
        // Looking up a name that starts with SSL_ yields the same constant, l_2.e, so both name
        // forms resolve to one object.
        assertSame(l_2.e, l_2.t.d("SSL_RSA_WITH_AES_128_CBC_SHA"));
        assertTrue(modern.toString().contains("tlsVersions=[TLS_1_3, TLS_1_2], supportsTlsExtensions=true"));
        assertNull(TlsConnectionSpec.CLEARTEXT.cipherSuites());
        // Equality for a non-TLS spec ignores the suite array, since a spec listing "x" still
        // equals CLEARTEXT.
        assertEquals(TlsConnectionSpec.CLEARTEXT, new TlsConnectionSpec(false, true, new String[]{"x"}, null));
        assertEquals(17, TlsConnectionSpec.CLEARTEXT.hashCode());

        // Robolectric puts Conscrypt first among the providers; the JDK's own TLS socket is wanted here.
        Provider conscrypt = Security.getProvider("Conscrypt");
        // The provider is removed only while the JDK context and its socket are built, and the
        // finally block puts it back at position 1 even if that fails.
        Security.removeProvider("Conscrypt");
        SSLSocket socket;
        try {
            SSLContext jdk = SSLContext.getInstance("TLS", "SunJSSE");
            jdk.init(null, null, null);
            socket = (SSLSocket) jdk.getSocketFactory().createSocket();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        socket.setEnabledProtocols(new String[]{"TLSv1.2"});
        socket.setEnabledCipherSuites(new String[]{"TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"});
        // A socket with TLS 1.2 and one suite from the list is compatible with MODERN_TLS, but
        // never with CLEARTEXT.
        assertTrue(modern.isCompatible(socket));
        assertFalse(TlsConnectionSpec.CLEARTEXT.isCompatible(socket));
        // A suite outside the list makes the same socket incompatible, even though its protocol
        // still matches.
        socket.setEnabledCipherSuites(new String[]{"TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384"});
        assertFalse(modern.isCompatible(socket));
        socket.close();
    }
}
