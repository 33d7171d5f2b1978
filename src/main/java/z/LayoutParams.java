package z;

import android.widget.FrameLayout;

/**
 * The layout params of a z.CoordinatorLayout child: behavior is the child's attached behaviour,
 * or null when it has none.
 */
public class LayoutParams extends FrameLayout.LayoutParams {
    /**
     * Every constructor leaves behavior null, so a behaviour has to be attached after the params
     * are built.
     */
    public Object behavior;

    public LayoutParams(int width, int height) {
        super(width, height);
    }

    public LayoutParams(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutParams(android.view.ViewGroup.LayoutParams source) {
        super(source);
    }
}
