/*
 * Registers the push-token stand-in (TokenService) with Firebase, listed in AndroidManifest.xml's
 * ComponentDiscoveryService beside the library's own registrars.
 */
package pushtoken;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;

/**
 * Provides one FirebaseInstanceIdInternal component, built as a TokenService from the required
 * Context.
 */
public final class TokenServiceRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new TokenService(container.get(Context.class)))
                .build());
    }
}
