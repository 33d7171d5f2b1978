package app.tasks;

import com.renredor.renredor.fragments.ProfileFragment;

/**
 * Work posted on the main thread by a screen. Kind 18: ProfileFragment loads its posts.
 */
public final class PendingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PendingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Every kind, 18 or not, loads the posts, so target must always be a ProfileFragment.
        switch (kind) {
            case 18:
            default:
                ((ProfileFragment) target).loadPosts();
                break;
        }
    }
}
