package A0;

/**
 * One slot of a composite factory.
 */
public class Slot {
}
