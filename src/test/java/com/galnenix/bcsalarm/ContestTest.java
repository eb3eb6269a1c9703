/*
 * Robolectric tests for the contest screens against the local content server. They cover the list
 * with its labels and order, a failed load, the ads, and taps on ended, running and coming-soon
 * entries. They also cover the point charge for the monthly contest, the quiz countdown and
 * result, and the solution list. The contestName extra chooses which data a screen loads, and
 * points live in the Users collection under each uid.
 */
package com.galnenix.bcsalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContestTest extends Base {

    /**
     * Every screen gets the same title extra, and contestName picks the data: "WeeklyExam",
     * "MonthlyExam", or an unknown name to force a failed request.
     */
    private static <T extends Activity> T open(Class<T> screen, String contestName) {
        Intent intent = new Intent().putExtra("contestTitle", "মাসিক পরীক্ষা").putExtra("contestName", contestName);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String label(ContestActivity contests, int position) throws InterruptedException {
        RecyclerView list = contests.findViewById(R.id.ContestRecyclerID);
        return ((TextView) row(list, position).findViewById(R.id.appTitleId)).getText().toString();
    }

    private static Long points(String uid) {
        return FirebaseFirestore.getInstance().collection("Users").document(uid).get().getResult().getLong("Point");
    }

    /**
     * Stores the given points, signs in, opens the monthly list and taps its row 1, the entry
     * these tests expect to charge points. The array hands the screen back to the caller.
     */
    private static void tapMonthlyWith(String uid, long stored, ContestActivity[] screen) throws InterruptedException {
        FirebaseFirestore.getInstance().collection("Users").document(uid)
                .set(Collections.singletonMap("Point", (Object) stored));
        signIn(uid);
        screen[0] = open(ContestActivity.class, "MonthlyExam");
        row((RecyclerView) screen[0].findViewById(R.id.ContestRecyclerID), 1).performClick();
        idle();
    }

    @Test
    public void listsContestsLastOnTopWithTheirLabels() throws Exception {
        ContestActivity contests = open(ContestActivity.class, "WeeklyExam");
        assertEquals("মাসিক পরীক্ষা", contests.getSupportActionBar().getTitle());
        // Waits for both the list and the banner, then checks that every row fits on a phone-sized
        // window.
        assertListShowsAllRowsBesideBanner(contests, R.id.ContestRecyclerID, R.id.contestItem_bananrAds);
        RecyclerView list = contests.findViewById(R.id.ContestRecyclerID);
        // Row 2 is drawn above row 0, so the list shows its last entry on top.
        assertTrue(row(list, 2).getY() < row(list, 0).getY());
        assertEquals("\u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be \u09b6\u09c7\u09b7 \u09b9\u09df\u09c7\u099b\u09c7", label(contests, 0));
        assertEquals("পরীক্ষা চলছে", label(contests, 1));
        assertEquals("Coming Soon", label(contests, 2));
        assertEquals("১৮ ডিসেম্বর ২০২৬", ((TextView) row(list, 2).findViewById(R.id.contestDateId)).getText().toString());
    }

    @Test
    public void aFailedRequestDropsTheLoadingDialogAndSaysSo() throws Exception {
        // An unknown contest name makes the request fail, which is what this test needs.
        ContestActivity contests = open(ContestActivity.class, "NoSuchExam");
        waitFor(() -> "something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) contests.findViewById(R.id.ContestRecyclerID)).getAdapter());
        // The first dialog shown is the loading one, and the error callback must have dismissed
        // it.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void adsFillTheBannerAndBackShowsTheInterstitial() throws Exception {
        ContestActivity contests = open(ContestActivity.class, "WeeklyExam");
        RelativeLayout banners = contests.findViewById(R.id.contestItem_bananrAds);
        waitFor(() -> banners.getChildCount() == 1);
        Field field = ContestActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(contests);
        assertTrue(ad.isAdLoaded());
        contests.onBackPressed();
        assertFalse(ad.isAdLoaded());
        assertTrue(contests.isFinishing());
    }

    @Test
    public void tapsOnEndedOpenAndComingSoonContests() throws Exception {
        ContestActivity contests = open(ContestActivity.class, "WeeklyExam");
        RecyclerView list = contests.findViewById(R.id.ContestRecyclerID);
        // Row 0 is the ended entry. Its tap shows the date-over dialog and starts nothing until
        // the positive button is pressed, which then goes home.
        row(list, 0).performClick();
        assertEquals(contests.getString(R.string.dateOver_dilog), latestDialogMessage());
        assertNull(next(contests));
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(HomeActivity.class.getName(), nextClass(contests));
        // Row 2 shows the coming-soon dialog and starts nothing.
        row(list, 2).performClick();
        assertEquals(contests.getString(R.string.question_update_dilog), latestDialogMessage());
        assertNull(next(contests));
        row(list, 1).performClick();
        // Row 1 opens the quiz with the extras ContestQuizNew reads (cName, dLocation, contestDate
        // and time), plus xmDate.
        Intent quiz = next(contests);
        assertEquals(ContestQuizNew.class.getName(), quiz.getComponent().getClassName());
        assertEquals("১১ ডিসেম্বর ২০২৬", quiz.getStringExtra("contestDate"));
        assertEquals("সাপ্তাহিক পরীক্ষা", quiz.getStringExtra("cName"));
        assertEquals("1bcsAlarmAllData/Questions/weekly1.json", quiz.getStringExtra("dLocation"));
        assertEquals("11-12-2026", quiz.getStringExtra("xmDate"));
        assertEquals("10", quiz.getStringExtra("time"));
    }

    @Test
    public void monthlyContestTakesExactlyTwoHundredPoints() throws Exception {
        ContestActivity[] screen = new ContestActivity[1];
        // With exactly 200 points the quiz opens, and the charge of 200 leaves 0.
        tapMonthlyWith("u-200", 200, screen);
        assertEquals(ContestQuizNew.class.getName(), nextClass(screen[0]));
        assertEquals(Long.valueOf(0), points("u-200"));
    }

    @Test
    public void monthlyContestWithFewerPointsOpensTheProfile() throws Exception {
        ContestActivity[] screen = new ContestActivity[1];
        // One point short, at 199, the profile opens instead and the points stay untouched, so 200
        // is the boundary.
        tapMonthlyWith("u-199", 199, screen);
        assertEquals(UserProfile.class.getName(), nextClass(screen[0]));
        assertEquals(Long.valueOf(199), points("u-199"));
    }

    @Test
    public void quizCountsDownAndShowsTheResultWhenTimeIsUp() throws Exception {
        Intent intent = new Intent().putExtra("contestDate", "১১ ডিসেম্বর ২০২৬").putExtra("cName", "সাপ্তাহিক পরীক্ষা")
                .putExtra("dLocation", "1bcsAlarmAllData/Questions/weekly1.json").putExtra("xmDate", "11-12-2026")
                .putExtra("time", "10");
        // A leftover total of 7 shows that the quiz screen resets the shared counts to 0 when it
        // opens.
        McqAdaptar.scoreDown = 7;
        ContestQuizNew quiz = Robolectric.buildActivity(ContestQuizNew.class, intent).setup().get();
        assertEquals("সাপ্তাহিক পরীক্ষা", quiz.getSupportActionBar().getTitle());
        RecyclerView questions = quiz.findViewById(R.id.mcqRvId);
        // Option A of the first question is a wrong answer in this file, so the wrong count goes
        // to 1.
        row(questions, 0).findViewById(R.id.optionAId).performClick();
        idle();
        assertEquals("ভুল: 1", ((TextView) quiz.findViewById(R.id.wrongCountId)).getText().toString());
        // Thirty seconds into a ten-minute contest leaves about 570 s, shown as 09:30, so the text
        // starts with "09:".
        idleFor(30 * 1000);
        assertTrue(((TextView) quiz.findViewById(R.id.quizTimerId)).getText().toString().startsWith("09:"));
        // Ten more minutes passes the end, so onFinish shows the result from the shared totals: 0
        // right and 1 wrong.
        idleFor(10 * 60 * 1000);
        assertEquals("সঠিক উত্তর: 0\nভুল উত্তর: 1", latestDialogMessage());
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void solutionsOpenTheirLinkOrSayComingSoon() throws Exception {
        // The same extras serve the solution screen, with WeeklyExam picking its data.
        ContestSolution solutions = open(ContestSolution.class, "WeeklyExam");
        assertEquals("মাসিক পরীক্ষার সমাধান", solutions.getSupportActionBar().getTitle());
        assertListShowsAllRowsBesideBanner(solutions, R.id.cntstSlutnRvId, R.id.conSolutnItem_bananrAds);
        RecyclerView list = solutions.findViewById(R.id.cntstSlutnRvId);
        assertEquals("২৭ নভেম্বর ২০২৬", ((TextView) row(list, 0).findViewById(R.id.soluDateId)).getText().toString());
        row(list, 0).performClick();
        // The tap opens the content server base plus this path, which is the exact address held in
        // the row's model.
        assertEquals(System.getProperty("bcsalarm.server") + "/1bcsAlarmAllData/Solutions/weekly.html",
                next(solutions).getDataString());
        row(list, 1).performClick();
        // Row 1 is not marked "yes", so it shows the coming-soon dialog and opens nothing.
        assertEquals(solutions.getString(R.string.question_update_dilog), latestDialogMessage());
        assertNull(next(solutions));
    }
}
