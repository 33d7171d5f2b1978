package l;

/**
 * The part of a toolbar its menu callbacks read: L, the helper holding its menu providers.
 */
public class ToolbarState {
    /**
     * Final and created with the state, so L is never null.
     */
    public final MenuHostHelper L = new MenuHostHelper();
}
