/*
 * Holds the values captured for one view during a transition, along with a list of transitions
 * aimed at that view. Equality and hashing use the view and the value map only;
 * targetedTransitions is ignored.
 */
package transition;

import B.StringUtils;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Values captured for a single view, used when running transitions on it.
 */
public final class TransitionValues {

    /**
     * Captured values, keyed by name.
     */
    public final HashMap values = new HashMap();

    /**
     * The View for which these values are stored.
     */
    public final View view;

    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(final View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues other = (TransitionValues) obj;
        // Views are compared by identity, so two records for equal but distinct View objects are
        // not equal.
        return this.view == other.view && this.values.equals(other.values);
    }

    @Override
    public final int hashCode() {
        // Combines the same two parts that equals compares, so equal records hash alike; a null
        // view makes this throw.
        return values.hashCode() + (view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue = StringUtils.j(returnValue + "    view = " + view + "\n",
                "    values:");
        // Keys are cast to String, and each entry adds one indented line in HashMap iteration
        // order, which is unspecified.
        for (String key : (Set<String>) values.keySet()) {
            returnValue += "    " + key + ": " + values.get(key) + "\n";
        }
        return returnValue;
    }
}
