/*
 * Stand-in for the app's hidden-address decoder (an R8 string outline that landed in Glide's
 * package, also spelled com.bumptech.glide.d_2.b). The screens pass it the first two ':'-parts of
 * a native string and append the third part, the endpoint path. It decodes nothing: it returns the
 * base address of the backend stand-in (backend.BackendServer), from the system property
 * renredor.backend.url if set, else http://127.0.0.1:<renredor.backend.port, default 8780>.
 */
package com.bumptech.glide;

public final class UrlHelper {
    private UrlHelper() {
    }

    public static String build(String a, String b) {
        String url = System.getProperty("renredor.backend.url");
        if (url == null || url.isEmpty()) {
            return "http://127.0.0.1:" + Integer.getInteger("renredor.backend.port", 8780);
        }
        // Callers append a path that starts with "/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
