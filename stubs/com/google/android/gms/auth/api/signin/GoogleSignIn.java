package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In: reads the account that the account picker put in its result
 * intent (extras "id", "displayName", "email", "photoUrl").
 */
public final class GoogleSignIn {

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Tasks.forException(new Exception("No account was chosen"));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("displayName"), data.getStringExtra("email"), data.getStringExtra("photoUrl")));
    }
}
