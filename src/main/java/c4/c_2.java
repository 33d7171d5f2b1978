package c4;

/**
 * The shared runner of background network tasks (OkHttp TaskRunner); h is its single instance.
 */
public final class c_2 {
    public static final c_2 h = new c_2();

    /**
     * With a private constructor, h stays the only instance.
     */
    private c_2() {
    }
}
