package J;

import com.android.volley.Request;
import com.android.volley.Response;

import java.lang.reflect.Method;

/**
 * Work handed to a delivery executor; kind 3 delivers a Volley response to its request on the
 * executor's thread (Volley ExecutorDelivery.ResponseDeliveryRunnable).
 */
public final class l_2 implements Runnable {
    public final Request request;
    public final Response response;
    public final Runnable runnable;
    public final int kind;

    public l_2(Request request, Response response, Runnable runnable, int kind) {
        this.request = request;
        this.response = response;
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 3 and every other kind run the same delivery.
        switch (kind) {
            case 3:
            default:
                // A request cancelled before delivery is finished without telling its listeners.
                if (request.isCanceled()) {
                    call("finish", String.class, "canceled-at-delivery");
                    return;
                }
                if (response.isSuccess()) {
                    call("deliverResponse", Object.class, response.result);
                } else {
                    request.deliverError(response.error);
                }
                // An intermediate response (e.g. a soft-expired cache hit) leaves the request open
                // for the network answer that follows.
                if (response.intermediate) {
                    request.addMarker("intermediate-response");
                } else {
                    call("finish", String.class, "done");
                }
                // A cancelled request returns earlier, so its runnable runs only after a finish or
                // an intermediate marker.
                if (runnable != null) {
                    runnable.run();
                }
        }
    }

    /**
     * Request#deliverResponse and #finish are not public; Volley's own delivery reaches them from
     * inside its package.
     */
    private void call(String name, Class parameterType, Object argument) {
        try {
            // The parameter type must match the erased signature exactly: Object for
            // deliverResponse, String for finish.
            Method method = Request.class.getDeclaredMethod(name, parameterType);
            method.setAccessible(true);
            method.invoke(request, argument);
        } catch (ReflectiveOperationException e) {
            // A listener's own exception comes wrapped in InvocationTargetException, so it
            // surfaces here as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
