package x0;

import A1.PopupState;
import Q0.Provider;

/**
 * A factory over one provider and a popup state.
 */
public class ProviderFactory {
    public final Provider provider;
    public final PopupState popupState;

    /**
     * Stores both as given; either may be null.
     */
    public ProviderFactory(Provider provider, PopupState popupState) {
        this.provider = provider;
        this.popupState = popupState;
    }
}
