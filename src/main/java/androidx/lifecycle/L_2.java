package androidx.lifecycle;

/**
 * The view model made by the initializer G_2.
 */
public class L_2 extends ViewModel {
}
