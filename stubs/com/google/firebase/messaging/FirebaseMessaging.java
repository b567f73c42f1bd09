// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase, not served here).
// Behaviour: getToken() is a finished task with a fixed local token; nothing is contacted.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    /** The token every run gets. */
    public static final String LOCAL_TOKEN = "local-fcm-token";

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(LOCAL_TOKEN);
    }
}
