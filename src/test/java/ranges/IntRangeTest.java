/*
 * Checks IntRange's inclusive bounds, that it is empty when first exceeds last, its equality and
 * hash code (every empty range equals EMPTY and hashes to -1), and its "first..last" text. It also
 * checks iteration of ranges and stepped IntProgressions upward, downward and up to
 * Integer.MAX_VALUE without wrapping.
 */
package ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class IntRangeTest {
    /**
     * Collects boxed values from a raw Iterable, so progressions can be compared with
     * Arrays.asList.
     */
    private static List<Object> values(Iterable progression) {
        List<Object> list = new ArrayList<>();
        for (Object value : progression) {
            list.add(value);
        }
        return list;
    }

    @Test
    public void boundsEmptinessEqualityAndIteration() {
        IntRange range = new IntRange(2, 5, 1);
        assertTrue(range.contains(2) && range.contains(5));
        assertFalse(range.contains(1) || range.contains(6));
        assertFalse(range.isEmpty());
        assertTrue(new IntRange(3, 1, 1).isEmpty());
        assertEquals(IntRange.EMPTY, new IntRange(9, 4, 1));
        assertEquals(-1, new IntRange(9, 4, 1).hashCode());
        assertEquals(new IntRange(2, 5, 1), range);
        assertEquals(new IntRange(2, 5, 1).hashCode(), range.hashCode());
        assertNotEquals(new IntRange(2, 6, 1), range);
        assertEquals("2..5", range.toString());

        assertEquals(Arrays.asList(2, 3, 4, 5), values(range));
        // From 0 in steps of 3 the next value, 12, passes 10, so 9 is the last.
        assertEquals(Arrays.asList(0, 3, 6, 9), values(new IntProgression(0, 10, 3)));
        // From 10 in steps of -4 the next value, -2, is below 0, so 2 is the last.
        assertEquals(Arrays.asList(10, 6, 2), values(new IntProgression(10, 0, -4)));
        assertEquals(Arrays.asList(), values(IntRange.EMPTY));
        // Adding one to Integer.MAX_VALUE would wrap to Integer.MIN_VALUE, so the iterator must
        // report its end after the last element and not step past it.
        Iterator top = new IntRange(Integer.MAX_VALUE - 1, Integer.MAX_VALUE, 1).iterator();
        assertEquals(Arrays.asList(Integer.MAX_VALUE - 1, Integer.MAX_VALUE), Arrays.asList(top.next(), top.next()));
        assertFalse(top.hasNext());
    }
}
