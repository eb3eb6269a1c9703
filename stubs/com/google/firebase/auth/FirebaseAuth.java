package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Firebase Auth, a sign-in service that can't be had here: signing in with a Google
 * credential makes the account in its ID token the current user of this process.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject claims = new JSONObject(credential.idToken);
            currentUser = new FirebaseUser(claims.getString("sub"), claims.optString("name", null),
                    claims.optString("email", null), claims.optString("picture", null));
            return Tasks.forResult(new AuthResult());
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    public void signOut() {
        currentUser = null;
    }
}
