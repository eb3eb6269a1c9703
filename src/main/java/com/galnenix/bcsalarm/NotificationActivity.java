/*
 * Shows the list of notices fetched from a JSON file on the server. onCreate sets up a reversed
 * vertical list, shows a blocking loading dialog and queues a Volley GET. The success callback
 * parses the "lists" array into models and attaches a NotificationAdaptar. Either callback
 * dismisses the dialog. The queue is created in onCreate and stopped in onDestroy.
 */
package com.galnenix.bcsalarm;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    private RecyclerView nRecyclerView;
    private NotificationAdaptar adaptar;
    private List<NotificationModel> list;
    private Dialog nLodingD;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("নোটিফিকেশন");
        setContentView(R.layout.activity_notification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        nRecyclerView = findViewById(R.id.notificationRecyclerID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Reverse layout with stack-from-end puts the last array entry at the top and keeps the
        // list anchored to the top edge, so later entries in the JSON show first.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        nRecyclerView.setLayoutManager(layoutManager);

        // The dialog is shown before the request and cannot be cancelled, so it stays up until one
        // of the callbacks dismisses it.
        nLoadingDilog();
        list = new ArrayList<>();

        // The base address comes from the bcsalarm.server system property, with a fallback; the
        // file path is appended to it.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, System.getProperty("bcsalarm.server", "https://app-data.example") + "/1bcsAlarmAllData/Notification/notification.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so a parse failure still clears
                        // it.
                        nLodingD.dismiss();

                        try {

                            // Volley decodes a body as ISO-8859-1 when the response names no
                            // charset. Turning the string back into those bytes and reading them
                            // as UTF-8 restores multi-byte text. For example, a character sent as
                            // three UTF-8 bytes arrives as three Latin-1 characters and comes back
                            // as one.
                            String data = new String(response.getBytes("ISO-8859-1"), "UTF-8");

                            JSONObject jsonObject = new JSONObject(data);
                            // Key names must match the JSON exactly as spelled, including
                            // "nDiscprition". A missing key throws, and the list is then left
                            // without an adapter while a message says that something went wrong.
                            JSONArray jsonArray = jsonObject.getJSONArray("lists");
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                String nDate = object.getString("nDate");
                                String nDiscription = object.getString("nDiscprition");
                                String nID = object.getString("id");

                               NotificationModel nModel = new NotificationModel(nDate, nDiscription, nID);
                               list.add(nModel);
                            }

                            // The adapter gets the application context; it opens screens through
                            // each row's own view context.
                            adaptar = new NotificationAdaptar(list, NotificationActivity.this.getApplicationContext());
                            nRecyclerView.setAdapter(adaptar);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(NotificationActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                        } catch (UnsupportedEncodingException e) {
                            // Both charsets must exist on every Java platform, so this branch is
                            // not expected to run.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list stays empty with no adapter attached.
                nLodingD.dismiss();
                Toast.makeText(NotificationActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        // The request queue's threads end with the screen.
        requestQueue.stop();
        super.onDestroy();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar closes this screen, returning to whatever launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void nLoadingDilog(){
        nLodingD = new Dialog(this);
        nLodingD.setContentView(R.layout.loading_layout);
        // Context.getDrawable(int) exists only from API 21, hence the check; older versions keep
        // the default dialog background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nLodingD.getWindow().setBackgroundDrawable(getDrawable(R.drawable.progressbar_bg));
        }
        // Sizing the window to its content keeps the dialog only as large as the loading layout.
        nLodingD.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nLodingD.setCancelable(false);
        nLodingD.show();
    }
}
