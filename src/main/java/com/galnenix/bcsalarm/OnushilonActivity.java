/*
 * Downloads a JSON list for the section named by the "sectionName" extra, turns each entry into a
 * SubsubModel and shows the entries in a RecyclerView through OnushilonAdaptar. onCreate shows a
 * blocking loading dialog and then queues one GET request, and both callbacks close that dialog.
 * The adapter is attached only after every entry parses. The queue made in onCreate is stopped in
 * onDestroy.
 */
package com.galnenix.bcsalarm;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class OnushilonActivity extends AppCompatActivity {

    private RecyclerView onuRV;
    private List<SubsubModel> list;
    private OnushilonAdaptar adaptar;
    private Dialog onuLodingD;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().setTitle("অনুশীলন");
        setContentView(R.layout.activity_onushilon);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        onuRV = findViewById(R.id.onushilonRvID);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Reverse layout with stack-from-end shows the list in reverse, so the last entry of
        // "lists" sits nearest the top.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        onuRV.setLayoutManager(manager);

        // Shown before the request is queued, and it cannot be cancelled, so only the two response
        // callbacks below close it.
        onuLoadingDilog();

        list = new ArrayList<>();
        // The base comes from the system property bcsalarm.server, or the default when that is
        // unset. A sectionName of "math" gives base + "/1bcsAlarmAllData/AllSection/math.json",
        // and a missing extra puts the text "null" in its place.
        String url = System.getProperty("bcsalarm.server", "https://quizdata.example") + "/1bcsAlarmAllData/AllSection/"+
                getIntent().getStringExtra("sectionName")+".json";

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing so that it goes away even when the body is malformed.
                onuLodingD.dismiss();
                try {
                    // Volley decodes the body as ISO-8859-1; re-decode the raw bytes as UTF-8
                    String utf8String = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    // A missing key or a non-array "lists" throws JSONException. Items parsed
                    // before the failure stay in the list, but no adapter is ever set, so the
                    // screen stays empty and a message says that something went wrong.
                    JSONObject object = new JSONObject(utf8String);
                    JSONArray array = object.getJSONArray("lists");

                    for (int i = 0; i < array.length(); i++){
                        JSONObject o = array.getJSONObject(i);
                        SubsubModel subsubModel = new SubsubModel(
                                o.getString("dateDay"),
                                o.getString("dateMntYr"),
                                o.getString("subSubName"),
                                o.getString("subSubCategName"),
                                o.getString("dataLocation")
                        );
                        list.add(subsubModel);
                    }

                    // The adapter gets this same list object and the application context, and it
                    // is set once per successful response.
                    adaptar = new OnushilonAdaptar(list, getApplicationContext());
                    onuRV.setAdapter(adaptar);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(OnushilonActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure is only logged: no toast appears and no adapter is set.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list stays empty and no adapter is set, so only
                // the message shows.
                onuLodingD.dismiss();
                Toast.makeText(OnushilonActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is created on every onCreate and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow enabled in onCreate closes this screen, and every item still falls through
        // to the superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the dialog in onuLodingD so both callbacks can dismiss it. Context.getDrawable(int)
     * exists only from API 21, hence the version check around the background.
     */
    public void onuLoadingDilog(){
        onuLodingD = new Dialog(this);
        onuLodingD.setContentView(R.layout.loading_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            onuLodingD.getWindow().setBackgroundDrawable(getDrawable(R.drawable.progressbar_bg));
        }
        onuLodingD.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        onuLodingD.setCancelable(false);
        onuLodingD.show();
    }
}
