/*
 * Robolectric tests for the account screens: Google then Firebase sign-in, a cancelled picker, the
 * profile with stored points, and the two text pages. Sign-in is driven by clicking the real
 * button and answering the intent it starts. Asynchronous work is flushed through the main looper
 * before each check.
 */
package com.galnenix.bcsalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends Base {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the Google button and answers the account picker's intent. */
    private static SigninActivity signInAnswered(int result, Intent account) {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signin.findViewById(R.id.googleSignInBtn).performClick();
        // Takes the intent the click started for a result and checks that it is the Google sign-in
        // intent before answering it.
        Intent picker = shadowOf(signin).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", picker.getAction());
        shadowOf(signin).receiveResult(picker, result, account);
        // Idling lets the completion listeners queued on the main looper run before the caller
        // checks anything.
        idle();
        return signin;
    }

    @Test
    public void googleThenFirebaseSignInOpensHome() {
        Intent account = new Intent().putExtra("id", "u-google").putExtra("displayName", "Karim")
                .putExtra("email", "karim@mail.test");
        SigninActivity signin = signInAnswered(Activity.RESULT_OK, account);
        assertEquals("Karim", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("u-google", FirebaseAuth.getInstance().getUid());
        assertEquals(HomeActivity.class.getName(), nextClass(signin));
        assertTrue(signin.isFinishing());
    }

    @Test
    public void aCancelledSignInSaysSoAndStays() {
        SigninActivity signin = signInAnswered(Activity.RESULT_CANCELED, null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(signin.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndStoredPoints() throws Exception {
        // The points are stored before sign-in and before the screen opens, so the single read in
        // UserProfile's onCreate finds them.
        FirebaseFirestore.getInstance().collection("Users").document("u-me")
                .set(Collections.singletonMap("Point", (Object) 75L));
        signIn("u-me");
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        idle();
        // The name and the email come from the account that Base.signIn builds from the uid.
        assertEquals("Rahim", text(profile, R.id.profileNameId));
        assertEquals("u-me@mail.test", text(profile, R.id.profileEmailId));
        assertEquals("পয়েন্ট: 75", text(profile, R.id.profilePointId));
        ImageView photo = profile.findViewById(R.id.profilePicId);
        // The photo comes through Glide from the content server, so the test polls for it instead
        // of reading it after one idle.
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void rulesAndAboutShowTheirText() {
        UserRules rules = Robolectric.buildActivity(UserRules.class).setup().get();
        assertEquals(rules.getString(R.string.user_rules), text(rules, R.id.pageTextId));
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        assertEquals(about.getString(R.string.about_us), text(about, R.id.pageTextId));
        // AboutUs has no menu handler of its own, so this checks the one it inherits from
        // UserRules.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
