package com.galnenix.bcsalarm;

/**
 * The favourite questions: one question file, shown and answered as in OnushilonMcq.
 */
public class PryioProshnoActivity extends OnushilonMcq {

    @Override
    protected void showQuestions(String title, String dataLocation) {
        // Started with no extras, so the title and the file are fixed here.
        super.showQuestions("প্রিয় প্রশ্ন", "1bcsAlarmAllData/Questions/PryioProshno.json");
    }
}
