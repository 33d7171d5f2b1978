package D;

/**
 * The source a factory is made from: its provider (a Q0.Provider) and its popup state (an
 * A1.PopupState).
 */
public class Source {
    /**
     * Both fields are typed Object, so nothing here checks their documented types.
     */
    public Object provider;
    public Object popupState;
}
