package navigation.shape;

import java.util.BitSet;

/**
 * Receives the placed pieces of an outline: bits 0-3 of pending are the edge curves not yet
 * recorded, bits 4-7 the corner segments.
 */
public class PathMask {
    public final BitSet pending = new BitSet(8);
    public final PathSegment[] edgeSegments = new PathSegment[4];
    /**
     * Each array has four slots, one per edge or corner, null until recorded.
     */
    public final PathSegment[] cornerSegments = new PathSegment[4];
}
