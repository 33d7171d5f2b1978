package R0;

import java.util.Iterator;

import D.Source;

/**
 * Gives an iterator over what a source holds that passes a filter.
 */
public interface Callback {
    /**
     * How filter matches, and whether null is allowed, is left to implementations.
     */
    Iterator iterator(Source source, String filter);
}
