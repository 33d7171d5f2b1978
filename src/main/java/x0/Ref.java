package x0;

/**
 * A reference a composite factory holds.
 */
public class Ref {
}
