package androidx.lifecycle;

/**
 * Makes the view model of a class from creation extras (AndroidX ViewModelProvider.Factory).
 */
public interface N_2 {
    /**
     * The declared result is L_2, whatever modelClass asks for.
     */
    L_2 m(Class modelClass, d0.c_2 extras);
}
