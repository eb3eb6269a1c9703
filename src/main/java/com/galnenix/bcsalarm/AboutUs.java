package com.galnenix.bcsalarm;

import android.os.Bundle;
import android.widget.TextView;

/**
 * About the app, from strings.xml, on the same page as UserRules.
 */
public class AboutUs extends UserRules {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("আমাদের সম্পর্কে");

        TextView pageText = findViewById(R.id.pageTextId);
        pageText.setText(R.string.about_us);
    }
}
