// Stand-in for Firebase Messaging: this install's registration token, with no server.
package com.google.firebase.messaging;

import java.util.UUID;

import tasks.TaskImpl;
import tasks.TokenTask;

public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /**
     * A new value on each launch, whereas Firebase keeps its token across launches.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public TokenTask getToken() {
        return new TaskImpl(token);
    }
}
