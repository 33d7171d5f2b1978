package model;

/**
 * One notification, filled by FragmentHolder's notification branch.
 */
public final class TimelineItem {
    /**
     * All four fields start null and stay null unless filled.
     */
    public String title, body, image, time;

    public TimelineItem() {
    }
}
