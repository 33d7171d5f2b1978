package app.util;

import android.view.WindowInsetsController;

/**
 * The API 30+ system bar step shared by the insets listeners: clears the light-status-bar
 * appearance so the status bar icons are drawn light over the transparent bar (the same look the
 * older branch gets from the layout flags).
 */
public final class SystemBars {

    private SystemBars() {
    }

    public static void apply(WindowInsetsController controller) {
        // With the mask APPEARANCE_LIGHT_STATUS_BARS and the value 0, only that flag is cleared;
        // other appearance flags stay as they are.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
