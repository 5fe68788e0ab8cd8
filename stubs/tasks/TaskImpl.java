// Stand-in for Firebase's task: completed with its result when made.
package tasks;

import java.util.ArrayList;
import java.util.List;

public class TaskImpl implements TokenTask {

    public final List<CompleteListener> listeners = new ArrayList<>();
    public final String result;

    public TaskImpl(String result) {
        this.result = result;
    }

    @Override
    public boolean isSuccessful() {
        // Null means failure here, but a Firebase task can succeed with a null result.
        return result != null;
    }

    @Override
    public String getResult() {
        return result;
    }

    public void dispatchListeners() {
        for (CompleteListener listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
