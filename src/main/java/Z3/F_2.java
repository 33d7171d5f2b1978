package Z3;

/**
 * A TLS protocol version and the name the JDK gives it (OkHttp TlsVersion).
 */
public enum F_2 {
    TLS_1_3("TLSv1.3"),
    TLS_1_2("TLSv1.2"),
    TLS_1_1("TLSv1.1"),
    /**
     * The JDK name for TLS 1.0 has no ".0" suffix, unlike the others.
     */
    TLS_1_0("TLSv1");

    public final String javaName;

    F_2(String javaName) {
        this.javaName = javaName;
    }
}
