package q;

import java.util.HashMap;

/**
 * Map used by transition.TransitionManager for the transitions running on each scene root
 * (stands for an ArrayMap: keys are roots, values are lists of transitions).
 */
public final class b_2 extends HashMap<Object, Object> {

    public b_2() {
        super();
    }
}
