/*
 * Runs a timed contest on top of the question screen. The inherited onCreate calls the overridden
 * showQuestions, which loads the contest's file through the parent and then starts a countdown
 * that ticks once a second. The result dialog reads McqAdaptar's static totals, which the parent
 * reset to 0 when the screen opened, so it counts only the picks made in this contest.
 */
package com.galnenix.bcsalarm;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * A contest: its questions, answered as in OnushilonMcq, against a countdown of "time" minutes.
 * When the time is up the result shows, and closing it ends the contest.
 */
public class ContestQuizNew extends OnushilonMcq {

    private CountDownTimer countDownTimer;

    @Override
    protected void showQuestions(String title, String dataLocation) {
        // ContestAdaptar sends the contest's name and its question file under its own keys.
        super.showQuestions(getIntent().getStringExtra("cName"), getIntent().getStringExtra("dLocation"));
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("contestDate"));

        TextView timer = findViewById(R.id.quizTimerId);
        timer.setVisibility(View.VISIBLE);
        // A missing or non-numeric "time" extra makes parseLong throw NumberFormatException before
        // any timer starts.
        long minutes = Long.parseLong(getIntent().getStringExtra("time"));
        countDownTimer = new CountDownTimer(minutes * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Whole seconds are split into minutes and seconds: 570000 ms left gives 570 s,
                // which 570 / 60 and 570 % 60 turn into 09:30.
                timer.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                timer.setText("00:00");
                resultDilog();
            }
        }.start();
    }

    private void resultDilog() {
        AlertDialog.Builder dilog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        dilog.setTitle("সময় শেষ");
        dilog.setMessage("সঠিক উত্তর: " + McqAdaptar.scoreUp + "\nভুল উত্তর: " + McqAdaptar.scoreDown);
        dilog.setCancelable(false);
        dilog.setPositiveButton("ঠিক আছে", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dilog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from later opening the result dialog for a screen that is
        // already gone, because the timer is not tied to the activity's lifecycle.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
