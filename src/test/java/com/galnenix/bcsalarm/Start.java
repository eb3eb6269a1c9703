/*
 * Finds the launcher class through the package manager at run time, so the printout follows
 * whatever the manifest names. It then prints the notice, both contest card labels and the
 * drawer's visible items, joined by bars. It waits only for the notice text, so the other fields
 * print whatever they hold at that moment.
 */
package com.galnenix.bcsalarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.navigation.NavigationView;

import java.util.StringJoiner;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, not a test: launches the manifest's launcher activity in Robolectric with the content
 * server from stubs/ running, lets its requests finish and prints what the home screen shows.
 */
public class Start extends Base {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        TextView notice = home.findViewById(R.id.notice_text_id);
        waitFor(() -> notice.getText().length() > 0);

        System.out.println("== " + launcher.getSimpleName() + " ==");
        System.out.println("Notice: " + notice.getText());
        System.out.println("Contest cards: " + text(home, R.id.txtId7day) + " | " + text(home, R.id.txtIdMonth));
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        StringJoiner items = new StringJoiner(" | ", "Drawer: ", "");
        for (int i = 0; i < drawer.size(); i++) {
            // Hidden items, such as log out when no one is signed in, are left out.
            if (drawer.getItem(i).isVisible()) {
                items.add(drawer.getItem(i).getTitle());
            }
        }
        System.out.println(items);
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
