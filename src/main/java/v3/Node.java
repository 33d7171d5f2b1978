package v3;

/**
 * A number description; pattern is the regular expression a national number must match in full.
 */
public class Node {
    /**
     * A partial match does not count; null until set.
     */
    public String pattern;
}
