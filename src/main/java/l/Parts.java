package l;

/**
 * The parts a composite factory is built from: four slots, two references and a popup state.
 */
public class Parts {
    public Object firstSlot;
    public Object firstRef;
    public Object secondRef;
    public Object secondSlot;
    public Object thirdSlot;
    public Object fourthSlot;
    /**
     * Every field is untyped and starts null; readers cast each one.
     */
    public Object popupState;
}
