package androidx.lifecycle;

/**
 * A view-model initializer (the lambda given to an InitializerViewModelFactory); f is its single
 * instance, and b makes a new view model for the given extras.
 */
public final class G_2 {
    public static final G_2 f = new G_2();

    private G_2() {
    }

    /**
     * extras is ignored, and every call returns a new L_2.
     */
    public Object b(d0.c_2 extras) {
        return new L_2();
    }
}
