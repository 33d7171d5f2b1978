package Q1;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An executor over a handler; kind 2 (the only one made) posts each task to the handler's thread.
 */
public final class o_2 implements Executor {
    public final int kind;
    public final Handler handler;

    public o_2(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // kind is ignored. A task is always queued, even from the handler's thread, and if post is
        // refused the task is dropped.
        handler.post(command);
    }
}
