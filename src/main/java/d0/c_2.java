package d0;

/**
 * Extra values handed to a view-model factory (AndroidX CreationExtras); the initializers here
 * need none of them.
 */
public class c_2 {
}
