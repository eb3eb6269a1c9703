package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a signed-in Google account. Its ID token carries the account's claims (sub, name,
 * email, picture) as a JSON object, which the Firebase Auth stand-in reads back.
 */
public class GoogleSignInAccount {

    private final JSONObject claims = new JSONObject();

    GoogleSignInAccount(String id, String displayName, String email, String photoUrl) {
        try {
            claims.put("sub", id).put("name", displayName).put("email", email).put("picture", photoUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getIdToken() {
        return claims.toString();
    }
}
