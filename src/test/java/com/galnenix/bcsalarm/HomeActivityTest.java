package com.galnenix.bcsalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends Base {

    @Test
    public void startShowsServedNoticeAndDropsLoadingDialog() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        TextView notice = home.findViewById(R.id.notice_text_id);
        waitFor(() -> notice.getText().length() > 0);
        assertTrue(notice.getText().toString().startsWith("নোটিশ: এই শুক্রবার"));
        assertFalse(loading.isShowing());
    }
}
