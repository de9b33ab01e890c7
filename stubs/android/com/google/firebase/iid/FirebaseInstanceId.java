// Stand-in for Firebase Instance ID (no push service is reachable here): hands out a random token
// kept per install in the app's preferences. When a new token is made it starts the app's service
// declared for com.google.firebase.INSTANCE_ID_EVENT, whose onTokenRefresh then runs.
package com.google.firebase.iid;

import android.app.AppGlobals;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    public static final String TOKEN_REFRESH_ACTION = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String PREFS = "firebase_instance_id_stand_in";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppGlobals.getInitialApplication();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized String getToken() {
        String token = prefs().getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_TOKEN, token).apply();
            Context context = context();
            context.startService(new Intent(TOKEN_REFRESH_ACTION).setPackage(context.getPackageName()));
        }
        return token;
    }

    /** Drops the token; the next getToken() makes a new one. */
    public synchronized void deleteInstanceId() {
        prefs().edit().remove(KEY_TOKEN).apply();
    }
}
