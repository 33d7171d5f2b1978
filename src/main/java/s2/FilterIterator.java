package s2;

import app.listeners.ConfigHolder;

import D.Source;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the values a source holds (its provider, then its popup state), from position start on,
 * and returns those whose text contains the filter; a null filter passes every non-null value.
 */
public final class FilterIterator implements Iterator {
    public final ConfigHolder owner;
    public final Source source;
    public final String filter;
    private int position;
    private Object next;

    public FilterIterator(ConfigHolder owner, Source source, String filter, int start) {
        this.owner = owner;
        this.source = source;
        this.filter = filter;
        this.position = start;
    }

    @Override
    public boolean hasNext() {
        // Position 0 is the provider and 1 the popup state; a start of 2 or more gives an empty
        // iterator.
        while (next == null && position < 2) {
            Object value = position == 0 ? source.provider : source.popupState;
            ++position;
            // Null values are always skipped, since a null next means nothing was found.
            if (value != null && (filter == null || String.valueOf(value).contains(filter))) {
                next = value;
            }
        }
        return next != null;
    }

    @Override
    public Object next() {
        // hasNext fills next, so calling it more than once skips no value.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object value = next;
        next = null;
        return value;
    }
}
