package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's options: the stand-in asks every account for the same things. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
}
