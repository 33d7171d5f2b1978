package l;

/**
 * Marker for the menu-item click listener an ActionMenuView hands its clicks to (AppCompat
 * ActionMenuView.OnMenuItemClickListener).
 */
public interface o_2 {
}
