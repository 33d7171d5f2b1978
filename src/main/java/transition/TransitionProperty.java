/*
 * Lets an animator read and write one of two View attributes chosen by kind: kind 5 is the
 * transition alpha as a Float, any other kind the clip bounds as a Rect.
 */
package transition;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

/**
 * A view property by kind: 5 is the transition alpha (Float), 6 the clip bounds (Rect).
 */
public final class TransitionProperty extends Property {

    public final int kind;

    public TransitionProperty(Class type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Object get(Object object) {
        View view = (View) object;
        switch (kind) {
            case 5:
                return view.getTransitionAlpha();
            default:
                // Every kind but 5 lands here, so get and set must be given a Rect for such kinds,
                // or the cast in set throws ClassCastException.
                return view.getClipBounds();
        }
    }

    @Override
    public void set(Object object, Object value) {
        View view = (View) object;
        switch (kind) {
            case 5:
                view.setTransitionAlpha((Float) value);
                return;
            default:
                view.setClipBounds((Rect) value);
        }
    }
}
