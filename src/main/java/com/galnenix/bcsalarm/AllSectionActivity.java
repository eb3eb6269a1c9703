package com.galnenix.bcsalarm;

import android.os.Bundle;

/**
 * Lists any section named by the "sectionName" extra, as OnushilonActivity does, under the title
 * given in "sectionTitle".
 */
public class AllSectionActivity extends OnushilonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra("sectionTitle"));
    }
}
