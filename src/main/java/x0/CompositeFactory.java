/*
 * Holds four slots, two refs and a popup state in final fields that the constructor sets once; it
 * has no behavior of its own, so every use of these values lies with its callers.
 */
package x0;

import A0.Slot;
import A1.PopupState;

/**
 * A factory built from four slots, two references and a popup state.
 */
public class CompositeFactory {
    public final Slot firstSlot, secondSlot, thirdSlot, fourthSlot;
    public final Ref firstRef, secondRef;
    public final PopupState popupState;

    /**
     * Each argument is stored as given, with no null check.
     */
    public CompositeFactory(Slot firstSlot, Slot secondSlot, Slot thirdSlot, Slot fourthSlot,
                            Ref firstRef, Ref secondRef, PopupState popupState) {
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.fourthSlot = fourthSlot;
        this.firstRef = firstRef;
        this.secondRef = secondRef;
        this.popupState = popupState;
    }
}
