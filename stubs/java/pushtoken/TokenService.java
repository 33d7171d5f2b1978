/*
 * Stand-in for Firebase's push-token service (Google Play services and Google's servers issue the
 * token on a device; neither can be had here). FirebaseMessaging takes it as its optional
 * FirebaseInstanceIdInternal component, so FirebaseMessaging.getToken() answers from here.
 * The first request issues a random token and keeps it in a SharedPreferences file of its own,
 * so one installation keeps one token across starts; the listeners are told when a token is
 * issued, and deleteToken forgets it. Registered by TokenServiceRegistrar (AndroidManifest.xml).
 */
package pushtoken;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TokenService implements FirebaseInstanceIdInternal {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final SharedPreferences store;
    private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

    public TokenService(Context context) {
        store = context.getSharedPreferences("push_token_service", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized String getId() {
        String id = store.getString("id", null);
        if (id == null) {
            id = random(8);
            store.edit().putString("id", id).apply();
        }
        return id;
    }

    @Override
    public String getToken() {
        String token;
        synchronized (this) {
            token = store.getString("token", null);
            if (token != null) {
                return token;
            }
            token = getId() + ":" + random(72);
            store.edit().putString("token", token).apply();
        }
        for (NewTokenListener listener : listeners) {
            listener.onNewToken(token);
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        // This stub ignores senderId and scope and removes the one stored token, unlike Firebase,
        // which deletes the token of that sender and scope.
        store.edit().remove("token").apply();
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }

    /** That many random bytes, URL-safe Base64 without padding (letters, digits, '-' and '_'). */
    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
