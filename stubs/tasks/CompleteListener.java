// Stand-in for Firebase's task completion listener.
package tasks;

public interface CompleteListener {

    void onComplete(TokenTask task);
}
