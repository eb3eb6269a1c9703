package com.galnenix.bcsalarm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import contentserver.ContentServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the content server from stubs/ once, and signs out before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

    static {
        try {
            ContentServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Runs the main looper until the condition holds, as Volley, Glide and tasks deliver there. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs in as the account picker and SigninActivity would. */
    static void signIn(String uid) {
        Intent picked = new Intent().putExtra("id", uid).putExtra("displayName", "Rahim")
                .putExtra("email", uid + "@mail.test")
                .putExtra("photoUrl", System.getProperty("bcsalarm.server") + "/homesection/banner.png");
        String token = GoogleSignIn.getSignedInAccountFromIntent(picked).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
