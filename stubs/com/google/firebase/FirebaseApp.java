// Stand-in for com.google.firebase.FirebaseApp (Firebase, not served here).
// Behaviour: initializeApp(context) reads no config and contacts nothing; it returns one local app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {}

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
