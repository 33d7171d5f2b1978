package d0;

/**
 * Pairs a view-model class with its initializer (AndroidX ViewModelInitializer); a is the class.
 */
public class d_2 {
    /**
     * Only the class is kept; nothing here creates a model from it.
     */
    public final Class a;

    public d_2(Class modelClass) {
        this.a = modelClass;
    }
}
