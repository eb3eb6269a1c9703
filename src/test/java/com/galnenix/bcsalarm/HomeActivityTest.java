/*
 * Robolectric checks of the home screen: the loading dialog, the offline sheet, ads, the drawer
 * header with live Firestore points, drawer navigation, back handling, log out and the content
 * cards. Firestore and FirebaseAuth are reached through their singletons, so a test that needs a
 * user signs in and stores points before start() builds the screen. Each test reads what the
 * screen launched through next or nextClass. Tests that swap the bcsalarm.server property put it
 * back in a finally block, so later tests reach the real server.
 */
package com.galnenix.bcsalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends Base {

    /**
     * Creates, starts and resumes a new HomeActivity with no extras on each call; sign-in and
     * stored points must come first, because assertions follow straight after.
     */
    private static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Overwrites the whole user document with a single Point field; the cast to Object types the
     * map as String to Object, and repeated calls replace the value, which the live-points tests
     * depend on.
     */
    private static void storePoints(String uid, long points) {
        FirebaseFirestore.getInstance().collection("Users").document(uid)
                .set(Collections.singletonMap("Point", (Object) points));
    }

    /**
     * Reads the task result at once, so the fetch must already be complete; getLong gives null
     * when the document has no Point field.
     */
    private static Long storedPoints(String uid) {
        return FirebaseFirestore.getInstance().collection("Users").document(uid).get().getResult().getLong("Point");
    }

    @Test
    public void startShowsServedNoticeAndDropsLoadingDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher is HomeActivity, then starts it with that same launch
        // intent.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // The first dialog shown in this test is the loading dialog; it is captured before the
        // notice arrives, so its dismissal can be checked afterwards.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        TextView notice = home.findViewById(R.id.notice_text_id);
        waitFor(() -> notice.getText().length() > 0);
        assertTrue(notice.getText().toString().startsWith("নোটিশ: এই শুক্রবার"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void aFailedOrUnreadableHomeRequestStillDropsTheLoadingDialog() throws Exception {
        // Keeps the real address so the finally block can restore it.
        String server = System.getProperty("bcsalarm.server");
        try {
            // Two failing bases: port 1 on loopback refuses the connection, and the second points
            // requests at the banner image rather than the home data.
            for (String broken : new String[]{"http://127.0.0.1:1", server + "/homesection/banner.png?"}) {
                System.setProperty("bcsalarm.server", broken);
                start();
                // Each start shows its own loading dialog, so the latest one belongs to this pass
                // of the loop.
                Dialog loading = ShadowDialog.getLatestDialog();
                waitFor(() -> !loading.isShowing());
            }
        } finally {
            System.setProperty("bcsalarm.server", server);
        }
    }

    @Test
    public void startHasToolbarAndDrawerAndServedBannerOpensItsLink() throws Exception {
        HomeActivity home = start();
        assertTrue(home.getSupportActionBar() != null);
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        ImageView banner = home.findViewById(R.id.homeMyAdsID);
        // Waits for the served image before clicking, then expects the click to start a view
        // intent for the banner's link.
        waitFor(() -> banner.getDrawable() != null);
        banner.performClick();
        Intent open = next(home);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.facebook.com/examplepage", open.getDataString());
    }

    @Test
    public void withoutNetworkTheSheetLinksToSettingsAndReloadsHome() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the screen down its offline path: the loading dialog is
        // hidden and a sheet with a settings link and a reload button is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = start();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        sheet.findViewById(R.id.ln_noInternet_id).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(home).getAction());
        sheet.findViewById(R.id.netReloadID).performClick();
        // Reload starts HomeActivity again rather than refreshing the current instance.
        assertEquals(HomeActivity.class.getName(), nextClass(home));
    }

    @Test
    public void adsFillTheBannerAndACardShowsTheInterstitial() throws Exception {
        HomeActivity home = start();
        RelativeLayout banners = home.findViewById(R.id.home_bananrAds);
        // A single child in the container means the banner ad view has been added.
        waitFor(() -> banners.getChildCount() == 1);
        // The interstitial is a private field, so it is read by reflection through ad().
        Field field = HomeActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        // The card click only shows a loaded ad, so this waits until the field is set and isLoaded
        // is true.
        waitFor(() -> ad(field, home) != null && ad(field, home).isLoaded());
        home.findViewById(R.id.proshno_bankID).performClick();
        // After being shown, the interstitial is no longer loaded, which proves the click showed
        // it before opening the section.
        assertFalse(ad(field, home).isLoaded());
        assertEquals(AllSectionActivity.class.getName(), nextClass(home));
    }

    /** Runs the drawer's slide to its end, which nothing draws here. */
    private static void settle(DrawerLayout drawer) {
        // A second on the looper clock outlasts the slide; computeScroll then moves the drawer to
        // where its scroller ends, and idle runs the callbacks that follow.
        idleFor(1000);
        drawer.computeScroll();
        idle();
    }

    /**
     * Wraps the checked IllegalAccessException in an unchecked one, so callers can use this inside
     * their waitFor lambdas.
     */
    private static InterstitialAd ad(Field field, HomeActivity home) {
        try {
            return (InterstitialAd) field.get(home);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void signedInHeaderShowsTheUserAndStoredPointsLive() throws Exception {
        // Points are stored before sign-in and launch, so the first read already finds 40.
        storePoints("u-header", 40);
        signIn("u-header");
        HomeActivity home = start();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Once signed in, the login link is hidden and the header shows the user's name and email,
        // with the profile and logout items visible.
        assertFalse(shown(nav.getHeaderView(0).findViewById(R.id.pploginId)));
        assertEquals("Rahim", ((TextView) nav.getHeaderView(0).findViewById(R.id.userNameId)).getText().toString());
        assertEquals("u-header@mail.test", ((TextView) nav.getHeaderView(0).findViewById(R.id.userEmailId)).getText().toString());
        assertTrue(nav.getMenu().findItem(R.id.mProfile).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.mLog_out).isVisible());
        ImageView photo = nav.getHeaderView(0).findViewById(R.id.userPicId);
        waitFor(() -> photo.getDrawable() != null);
        TextView points = home.findViewById(R.id.pointId);
        // 600 ms lets the Firestore listener deliver; the later write of 55 showing up proves the
        // text follows changes, not just the first read.
        idleFor(600);
        assertEquals("40", points.getText().toString());
        storePoints("u-header", 55);
        idleFor(600);
        assertEquals("55", points.getText().toString());
    }

    @Test
    public void pointsWaitWhileAnotherScreenIsOnTopAndCatchUpOnReturn() {
        storePoints("u-away", 40);
        signIn("u-away");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView points = controller.get().findViewById(R.id.pointId);
        idleFor(600);
        // Pausing and stopping stands in for another screen on top; the write of 55 made meanwhile
        // must not reach the text, which stays at 40.
        controller.pause().stop();
        storePoints("u-away", 55);
        idleFor(600);
        assertEquals("40", points.getText().toString());
        // Coming back through restart and resume picks up the value stored while away.
        controller.restart().resume();
        idleFor(600);
        assertEquals("55", points.getText().toString());
    }

    @Test
    public void signedOutHeaderKeepsLoginLinkWhichOpensSignin() {
        HomeActivity home = start();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.mLog_out).isVisible());
        nav.getHeaderView(0).findViewById(R.id.pploginId).performClick();
        assertEquals(SigninActivity.class.getName(), nextClass(home));
        // Opening sign-in also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewUserGetsPointZero() {
        // This user has no stored points, so the launch must create the field with 0 and show it.
        signIn("u-new");
        HomeActivity home = start();
        idleFor(600);
        assertEquals(Long.valueOf(0), storedPoints("u-new"));
        assertEquals("0", ((TextView) home.findViewById(R.id.pointId)).getText().toString());
    }

    @Test
    public void phoneNumberOfElevenCharactersIsStoredAndNotAskedAgain() {
        signIn("u-phone");
        HomeActivity home = start();
        idle();
        assertTrue(home.numInputDlg.isShowing());
        EditText number = home.numInputDlg.findViewById(R.id.getNumberET);
        Button ok = home.numInputDlg.findViewById(R.id.txInputOk);
        // Ten digits are rejected with an error and the dialog stays open; eleven digits are
        // accepted, close it and store a document keyed by the display name and the uid.
        number.setText("0171234567");
        ok.performClick();
        assertTrue(number.getError() != null);
        assertTrue(home.numInputDlg.isShowing());
        number.setText("01712345678");
        ok.performClick();
        assertFalse(home.numInputDlg.isShowing());
        assertTrue(FirebaseFirestore.getInstance().collection("UsersPhoneNum").document("Rahim - u-phone")
                .get().getResult().exists());
        // A second launch for the same user leaves numInputDlg null, because the dialog is never
        // created once a number is stored.
        HomeActivity again = start();
        idle();
        assertNull(again.numInputDlg);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        signIn("u-drawer");
        HomeActivity home = start();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // items and screens are parallel arrays of ten, where index i pairs a drawer item with the
        // screen it must start, so both must change together.
        int[] items = {R.id.mHome, R.id.mProfile, R.id.mProshno_bank, R.id.mBisoy_vittik, R.id.mOnushilon,
                R.id.mModel_test, R.id.mAjker_prosno, R.id.mPriyo_proshno, R.id.mApp_ruls, R.id.mAbout_us};
        Class<?>[] screens = {HomeActivity.class, UserProfile.class, AllSectionActivity.class, AllSectionActivity.class,
                OnushilonActivity.class, AllSectionActivity.class, AllSectionActivity.class,
                PryioProshnoActivity.class, UserRules.class, AboutUs.class};
        for (int i = 0; i < items.length; i++) {
            // The drawer opens without animation; the item's handler closes it with a slide, which
            // settle runs to its end before the drawer state is checked.
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction(items[i], 0);
            settle(drawer);
            assertEquals(screens[i].getName(), nextClass(home));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // The subject item also passes its section name as an extra.
        menu.performIdentifierAction(R.id.mBisoy_vittik, 0);
        assertEquals("BisoyVittk", next(home).getStringExtra("sectionName"));
        // The group, page and rating items each open an external view intent.
        for (int link : new int[]{R.id.mfb_group, R.id.mfb_pages, R.id.mRating}) {
            menu.performIdentifierAction(link, 0);
            assertEquals(Intent.ACTION_VIEW, next(home).getAction());
        }
        menu.performIdentifierAction(R.id.mShare, 0);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps its text intent in a chooser, and the wrapped intent carries the
        // shareDiscription string.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.shareDiscription), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        HomeActivity home = start();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The first back press only closes the open drawer; the second, with the drawer already
        // closed, finishes the screen.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logOutSignsOutOfGoogleAndFirebaseAndFinishes() {
        signIn("u-out");
        HomeActivity home = start();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mLog_out, 0);
        // idle lets the sign-out complete before checking that the Firebase user is gone, a toast
        // confirms it and the screen finishes.
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Logout Successful", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void contestCardsSignedInOpenTheirContests() {
        signIn("u-contest");
        HomeActivity home = start();
        // Each contest card passes a display title and a contest name; the monthly card differs in
        // its name.
        home.findViewById(R.id.contest7day).performClick();
        Intent weekly = next(home);
        assertEquals(ContestActivity.class.getName(), weekly.getComponent().getClassName());
        assertEquals("সাপ্তাহিক পরীক্ষা", weekly.getStringExtra("contestTitle"));
        assertEquals("WeeklyExam", weekly.getStringExtra("contestName"));
        home.findViewById(R.id.contestMonth).performClick();
        assertEquals("MonthlyExam", next(home).getStringExtra("contestName"));
    }

    @Test
    public void contestCardsSignedOutAskToLogIn() {
        HomeActivity home = start();
        home.findViewById(R.id.contestMonth).performClick();
        // When signed out, a card shows a dialog and starts nothing; the dialog's positive button
        // leads to sign-in.
        assertEquals(home.getString(R.string.card_notic_discription), latestDialogMessage());
        assertNull(next(home));
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SigninActivity.class.getName(), nextClass(home));
    }

    @Test
    public void solutionSectionAndFacebookCardsAndTheBellOpenTheirScreens() {
        HomeActivity home = start();
        // Each card starts its own screen, with extras naming the contest or the section; the bell
        // is a menu item, clicked through the activity's shadow.
        home.findViewById(R.id.monthly_solution_id).performClick();
        Intent solution = next(home);
        assertEquals(ContestSolution.class.getName(), solution.getComponent().getClassName());
        assertEquals("MonthlyExam", solution.getStringExtra("contestName"));
        home.findViewById(R.id.model_testId).performClick();
        Intent section = next(home);
        assertEquals("ModelTest", section.getStringExtra("sectionName"));
        assertEquals("মডেল টেস্ট", section.getStringExtra("sectionTitle"));
        home.findViewById(R.id.onushilonID).performClick();
        assertEquals(OnushilonActivity.class.getName(), nextClass(home));
        home.findViewById(R.id.priyo_proshnoID).performClick();
        assertEquals(PryioProshnoActivity.class.getName(), nextClass(home));
        home.findViewById(R.id.facebook_group_id).performClick();
        assertEquals("https://www.facebook.com/groups/examplegroup", next(home).getDataString());
        shadowOf(home).clickMenuItem(R.id.notificationID);
        assertEquals(NotificationActivity.class.getName(), nextClass(home));
    }

    @Test
    public void profileButtonOpensProfileOnlyWhenSignedIn() {
        HomeActivity signedOut = start();
        // When signed out, the profile button starts nothing; a new launch after sign-in opens the
        // profile.
        signedOut.findViewById(R.id.vWatchID).performClick();
        assertNull(next(signedOut));
        signIn("u-profile");
        HomeActivity home = start();
        home.findViewById(R.id.vWatchID).performClick();
        assertEquals(UserProfile.class.getName(), nextClass(home));
    }
}
