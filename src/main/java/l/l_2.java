package l;

/**
 * The part of an action-menu presenter (AppCompat ActionMenuPresenter) its popup callback reads:
 * the outer callback j, the presenter's own menu h, and D, the id of the item whose submenu is
 * open.
 */
public class l_2 {
    public k.w_2 j;
    public k.l_2 h;
    /**
     * The fields start as null, null and 0; readers must handle an unset j or h.
     */
    public int D;
}
