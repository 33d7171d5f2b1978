package f0;

/**
 * Told when a pager's page is selected, its scroll state changes or it scrolls (ViewPager
 * OnPageChangeListener).
 */
public interface d_2 {
    void i(int position);

    void j(int state);

    /**
     * offset is the fraction, 0 up to 1, scrolled past the page at position.
     */
    void k(int position, float offset);
}
