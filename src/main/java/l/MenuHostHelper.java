package l;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The menu providers added to a toolbar (AndroidX MenuHostHelper); each is an
 * androidx.fragment.app.w_2.
 */
public class MenuHostHelper {
    /**
     * Copy-on-write, so providers can be added while the list is being iterated.
     */
    public final CopyOnWriteArrayList g = new CopyOnWriteArrayList();
}
