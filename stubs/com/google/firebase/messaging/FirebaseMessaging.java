// Stand-in for Firebase's FirebaseMessaging (not served, a server): the registration token is set
// by the host (a test) with setToken; getToken fails while none is set.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static volatile String issuedToken;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static void setToken(String token) {
        issuedToken = token;
    }

    public Task<String> getToken() {
        String token = issuedToken;
        return token != null ? Tasks.forResult(token) : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
