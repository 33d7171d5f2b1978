package markers;

/**
 * Marks an iterator of a read-only collection (Kotlin's KMappedMarker). It adds no members.
 */
public interface IteratorMarker {
}
