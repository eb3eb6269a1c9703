/*
 * Shows a fixed text page from resources under a title, with an up arrow that closes it. AboutUs
 * reuses this page and swaps the title and the text after this onCreate runs.
 */
package com.galnenix.bcsalarm;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's rules, from strings.xml.
 */
public class UserRules extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("অ্যাপের নিয়ম");
        // The layout is set here, so a subclass can find the page text view as soon as
        // super.onCreate returns.
        setContentView(R.layout.activity_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView pageText = findViewById(R.id.pageTextId);
        pageText.setText(R.string.user_rules);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
