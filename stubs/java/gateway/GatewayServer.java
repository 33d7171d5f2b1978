/*
 * Stand-in for the payment gateway behind the bdautopay view (the billing service at
 * https://secure-pay.paygate.example that payment.PaymentRequest names, which cannot be had).
 * An HTTPS server on the JDK's com.sun.net.httpserver, on 127.0.0.1 at the port the URL implies
 * (443); the tests' hosts file (-Djdk.net.hosts.file) maps the gateway's host to this machine.
 * Its key and self-signed certificate come from the key store that -Djavax.net.ssl.trustStore
 * names (src/test/resources/gateway.p12, password -Djavax.net.ssl.trustStorePassword), so the
 * app's HTTPS calls trust it. That store was made with keytool -genkeypair -alias gateway
 * -keyalg RSA -dname CN=secure-pay.paygate.example -ext san=dns:secure-pay.paygate.example
 * -startdate 2000/01/01 -validity 36500 -storetype PKCS12 -storepass changeit, and its certificate
 * imported again (-importcert) as the trusted entry gateway-trust.
 *
 * POST /api/payment/create (header API-KEY = API_KEY; body cus_name, cus_email, amount,
 * success_url, cancel_url) records an UNPAID payment and answers its "payment_url", a page served
 * at /pay/<transaction id> that links back to success_url?transaction_id=... and to cancel_url.
 * POST /api/payment/verify (body transaction_id) answers the payment with its "status": UNPAID,
 * or COMPLETED with the "payment_method" used. Like any billing stand-in it takes no money: only a
 * test's own in-process call (markPaid) sets a payment paid. In a test: GatewayServer.start().
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GatewayServer implements HttpHandler {
    public static final String HOST = "secure-pay.paygate.example";
    public static final int PORT = 443;
    /** The merchant key the backend stand-in hands out as "gateway_api". */
    public static final String API_KEY = "demo-gateway-api-key";
    private static GatewayServer instance;

    public static final class Payment {
        public String id, name, phone, amount, successUrl, cancelUrl, method;
        public boolean paid;
    }

    public final Map<String, Payment> payments = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static synchronized GatewayServer start() {
        if (instance == null) {
            try {
                instance = new GatewayServer();
            } catch (Exception e) {
                throw new IllegalStateException("The gateway stand-in cannot start: " + e, e);
            }
        }
        return instance;
    }

    private GatewayServer() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        // The JDK's own providers: Robolectric may have put Conscrypt first.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway-stand-in");
            t.setDaemon(true);
            return t;
        }));
        https.start();
    }

    /** Test helper: the customer paid the payment with this method (bKash, Nagad...). */
    public synchronized void markPaid(String transactionId, String method) {
        Payment p = payments.get(transactionId);
        p.paid = true;
        p.method = method;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                if (route.startsWith("GET /pay/") && payments.containsKey(route.substring(9))) {
                    send(ex, 200, "text/html; charset=utf-8", page(payments.get(route.substring(9))));
                } else if (!route.startsWith("POST /api/payment/")) {
                    send(ex, 404, "application/json", error("Not found"));
                } else if (!API_KEY.equals(ex.getRequestHeaders().getFirst("API-KEY"))) {
                    send(ex, 401, "application/json", error("Invalid API key"));
                } else if (route.endsWith("/create")) {
                    send(ex, 200, "application/json", create(new JSONObject(body)));
                } else {
                    Payment p = route.endsWith("/verify") ? payments.get(new JSONObject(body).optString("transaction_id")) : null;
                    send(ex, p == null ? 404 : 200, "application/json", p == null ? error("Transaction not found") : verify(p));
                }
            }
        } catch (Exception e) {
            send(ex, 400, "application/json", error("Invalid request: " + e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private String create(JSONObject b) throws Exception {
        Payment p = new Payment();
        p.name = b.getString("cus_name");
        p.phone = b.getString("cus_email");
        p.amount = b.getString("amount");
        p.successUrl = b.getString("success_url");
        p.cancelUrl = b.getString("cancel_url");
        p.id = String.format(Locale.ROOT, "TRX%08X", random.nextInt());
        payments.put(p.id, p);
        return new JSONObject().put("status", "success").put("transaction_id", p.id)
                .put("payment_url", "https://" + HOST + "/pay/" + p.id).toString();
    }

    private static String verify(Payment p) throws Exception {
        return new JSONObject().put("status", p.paid ? "COMPLETED" : "UNPAID").put("transaction_id", p.id)
                .put("amount", p.amount).put("cus_name", p.name).put("cus_email", p.phone)
                .putOpt("payment_method", p.paid ? p.method : null).toString();
    }

    private static String page(Payment p) {
        String back = p.successUrl + (p.successUrl.contains("?") ? "&" : "?") + "transaction_id=" + p.id;
        return "<html><body><h3>Pay " + p.amount + " BDT</h3><p>" + p.name + " (" + p.phone + ")</p>"
                + "<a id=\"done\" href=\"" + back + "\">Return to the merchant</a> <a id=\"cancel\" href=\""
                + p.cancelUrl + "\">Cancel</a></body></html>";
    }

    private static String error(String message) {
        return "{\"status\":\"ERROR\",\"message\":" + JSONObject.quote(message) + "}";
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
