// Stand-in for Firebase's task executors.
package tasks;

import executors.MainThreadExecutor;

public final class TaskRunners {

    public static final MainThreadExecutor mainThread = new MainThreadExecutor();
}
