package navigation.shape;

/**
 * The one ShapeOutlinePath shared by the clip helpers (used on the main thread only).
 */
public final class OutlinePathHolder {
    /**
     * Created once at class load and never replaced.
     */
    public static final ShapeOutlinePath shared = new ShapeOutlinePath();

    private OutlinePathHolder() {
    }
}
