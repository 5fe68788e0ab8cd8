// Stand-in for Firebase's task of the registration token.
package tasks;

public interface TokenTask {

    boolean isSuccessful();

    String getResult();
}
