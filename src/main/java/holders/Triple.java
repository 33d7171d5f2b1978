package holders;

/**
 * Three values and the kind of chain they belong to; third is left mutable so a chain of triples
 * can be relinked (kind 15: a listener, its executor and the next entry).
 */
public final class Triple {
    public final Object first;
    public final Object second;
    /**
     * Not final, so a chain can be relinked after construction; the other three fields never
     * change.
     */
    public Object third;
    public final int kind;

    public Triple(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
