/*
 * Robolectric checks of the practice screens: section lists fetched by section name, the MCQ
 * screen that colours and locks answered rows and counts right and wrong answers, and the
 * favourites list. Answer colours are compared with the two fixed colours below, read from each
 * radio button's text colour.
 */
package com.galnenix.bcsalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PracticeTest extends Base {

    /**
     * Expected on the correct option, whether it was picked or revealed after a wrong pick; RED
     * marks a wrongly picked option.
     */
    private static final int GREEN = Color.parseColor("#1DBF73");
    private static final int RED = Color.parseColor("#f73030");

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Every section intent carries the same title; only the name chooses the data.
     */
    private static Intent section(String name) {
        return new Intent().putExtra("sectionName", name).putExtra("sectionTitle", "প্রশ্ন ব্যাংক");
    }

    private static int color(View row, int option) {
        return ((RadioButton) row.findViewById(option)).getCurrentTextColor();
    }

    private static String count(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void onushilonListsTheSectionLastOnTopAndOpensARow() throws Exception {
        OnushilonActivity onushilon = open(OnushilonActivity.class, section("Onushilon"));
        RecyclerView list = onushilon.findViewById(R.id.onushilonRvID);
        // Row 2 sits above row 0, so the last entry is shown on top.
        assertTrue(row(list, 2).getY() < row(list, 0).getY());
        assertEquals("অনুশীলন ৩", ((TextView) row(list, 2).findViewById(R.id.onuNameId)).getText().toString());
        row(list, 1).performClick();
        Intent mcq = next(onushilon);
        assertEquals(OnushilonMcq.class.getName(), mcq.getComponent().getClassName());
        assertEquals("সাধারণ জ্ঞান", mcq.getStringExtra("subsecName"));
        // The row passes its display name and its data path on to OnushilonMcq.
        assertEquals("1bcsAlarmAllData/Questions/gk.json", mcq.getStringExtra("dataLocation"));
    }

    @Test
    public void aFailedSectionRequestSaysSo() throws Exception {
        // An unknown section name makes the request fail, which shows a toast and leaves no
        // adapter set.
        OnushilonActivity onushilon = open(OnushilonActivity.class, section("NoSuchSection"));
        waitFor(() -> "something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((RecyclerView) onushilon.findViewById(R.id.onushilonRvID)).getAdapter());
    }

    @Test
    public void answeringColoursLocksAndCountsFromZero() throws Exception {
        // scoreUp is static and outlives a screen; seeding it with 5 and then expecting 1 after
        // one right answer shows that opening the screen resets the count.
        McqAdaptar.scoreUp = 5;
        Intent intent = new Intent().putExtra("subsecName", "সাধারণ জ্ঞান")
                .putExtra("dataLocation", "1bcsAlarmAllData/Questions/gk.json");
        OnushilonMcq mcq = open(OnushilonMcq.class, intent);
        assertEquals("সাধারণ জ্ঞান", mcq.getSupportActionBar().getTitle());
        RecyclerView questions = mcq.findViewById(R.id.mcqRvId);
        View right = row(questions, 0);
        // Option B is correct on row 0, so it turns green, the other options are disabled and the
        // answer and its explanation appear.
        right.findViewById(R.id.optionBId).performClick();
        idle();
        assertEquals(GREEN, color(right, R.id.optionBId));
        assertEquals("সঠিক: 1", count(mcq, R.id.rightCountId));
        assertFalse(right.findViewById(R.id.optionAId).isEnabled());
        assertTrue(shown(right.findViewById(R.id.correctAnsID)));
        assertEquals("জাতীয় ফুল শাপলা।", ((TextView) right.findViewById(R.id.qustionInfoID)).getText().toString());
        View wrong = row(questions, 2);
        // A wrong pick on row 2 turns A red and reveals the correct option C in green.
        wrong.findViewById(R.id.optionAId).performClick();
        idle();
        assertEquals(RED, color(wrong, R.id.optionAId));
        assertEquals(GREEN, color(wrong, R.id.optionCId));
        assertEquals("ভুল: 1", count(mcq, R.id.wrongCountId));
        assertFalse(wrong.findViewById(R.id.optionDId).isEnabled());
    }

    @Test
    public void allSectionListsItsSectionUnderItsTitle() throws Exception {
        AllSectionActivity section = open(AllSectionActivity.class, section("ProshnoBank"));
        assertEquals("প্রশ্ন ব্যাংক", section.getSupportActionBar().getTitle());
        RecyclerView list = section.findViewById(R.id.onushilonRvID);
        assertEquals("৪৪তম বিসিএস", ((TextView) row(list, 0).findViewById(R.id.onuNameId)).getText().toString());
    }

    @Test
    public void favouriteQuestionsAreShownAndAnswered() throws Exception {
        // Needs no extras, since the title is fixed.
        PryioProshnoActivity favourites = open(PryioProshnoActivity.class, new Intent());
        assertEquals("প্রিয় প্রশ্ন", favourites.getSupportActionBar().getTitle());
        View first = row((RecyclerView) favourites.findViewById(R.id.mcqRvId), 0);
        assertEquals("বাংলা ভাষা আন্দোলন হয় কোন সালে?", ((TextView) first.findViewById(R.id.questionID)).getText().toString());
        first.findViewById(R.id.optionBId).performClick();
        idle();
        assertEquals("সঠিক: 1", count(favourites, R.id.rightCountId));
    }
}
