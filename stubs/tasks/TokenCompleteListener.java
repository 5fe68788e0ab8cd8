// Stand-in for Firebase's listener wrapper: runs the listener on its executor.
package tasks;

import executors.MainThreadExecutor;

public final class TokenCompleteListener implements CompleteListener {

    public final MainThreadExecutor executor;
    public final CompleteListener listener;

    public TokenCompleteListener(MainThreadExecutor executor, CompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(TokenTask task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
