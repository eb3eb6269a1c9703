/*
 * Shared harness for the Robolectric tests. A class-load step starts the local content server
 * once, and each test starts signed out. The helpers flush the main looper, lay lists out at fixed
 * sizes, and read started intents and dialogs. Network, image and task callbacks deliver their
 * results to the main looper, so checks either idle it or poll it with waitFor.
 */
package com.galnenix.bcsalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the content server from stubs/ once, and signs out before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

    static {
        try {
            // Runs once per JVM, when the class is first loaded. A start failure fails class
            // initialisation, and with it every test that uses this base.
            ContentServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void signOut() {
        // FirebaseAuth is a shared instance, so signing out before each test keeps a user from one
        // test out of the next.
        FirebaseAuth.getInstance().signOut();
    }

    /** Runs the main looper until the condition holds, as Volley, Glide and tasks deliver there. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds, and the final assert fails with "timed out" if the
        // condition never held.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to post their results between idles.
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

    /** Waits for the list's adapter, lays the list out and returns the row at that position. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        // An exact spec 20000 pixels tall lets every row be laid out, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the banner, lays the whole window out at a phone's size and checks every row shows. */
    static void assertListShowsAllRowsBesideBanner(Activity activity, int listId, int bannerId)
            throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        // The banner container must hold its one ad view before layout, so the list is measured
        // with the banner beside it.
        waitFor(() -> list.getAdapter() != null
                && ((ViewGroup) activity.findViewById(bannerId)).getChildCount() == 1);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        assertTrue(list.getHeight() > 0);
        // Equal counts mean no row was left out for lack of room, and each row must also have a
        // height and end within the list.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(list.getChildAt(i).getHeight() > 0 && list.getChildAt(i).getBottom() <= list.getHeight());
        }
    }

    static Intent next(Activity activity) {
        // Each call takes the next started intent off the queue and returns null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextClass(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    /** The message of the latest alert dialog. */
    static String latestDialogMessage() {
        // Idles first, so a dialog posted by a click is showing before it is read.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void clickLatestDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Also advances the looper's clock, which fires delayed work such as CountDownTimer ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
