/*
 * Loads one question file over HTTP and lists it, while a local broadcast receiver keeps the right
 * and wrong counts in step with McqAdaptar. onCreate hands the intent's extras to showQuestions,
 * which subclasses override to choose their own title and file. showQuestions sets the layout,
 * resets the shared totals, registers the receiver, shows a loading dialog and queues the request.
 * The response callback turns the JSON into McqModel items and only then installs the adapter, and
 * onDestroy undoes the registration and stops the queue.
 */
package com.galnenix.bcsalarm;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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

/**
 * Shows the questions of one question file through McqAdaptar, with the running right and wrong
 * counts. The "subsecName" extra is the title and "dataLocation" names the file.
 */
public class OnushilonMcq extends AppCompatActivity {

    private RecyclerView mcqRV;
    private List<McqModel> list;
    private McqAdaptar adaptar;
    private Dialog mcqLodingD;
    private RequestQueue requestQueue;
    private TextView rightCount, wrongCount;

    // McqAdaptar broadcasts its running totals after every pick.
    private BroadcastReceiver scoreReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions in the filter arrive here, so any action other than
            // "correctSent" is a wrong pick. Both totals come as string extras.
            if (intent.getAction().equals("correctSent")) {
                rightCount.setText("সঠিক: " + intent.getStringExtra("rscore"));
            } else {
                wrongCount.setText("ভুল: " + intent.getStringExtra("wscore"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showQuestions(getIntent().getStringExtra("subsecName"), getIntent().getStringExtra("dataLocation"));
    }

    /**
     * Fetches the question file at dataLocation from the content server and lists it under title.
     */
    protected void showQuestions(String title, String dataLocation) {
        getSupportActionBar().setTitle(title);
        setContentView(R.layout.activity_onushilon_mcq);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        rightCount = findViewById(R.id.rightCountId);
        wrongCount = findViewById(R.id.wrongCountId);
        mcqRV = findViewById(R.id.mcqRvId);
        mcqRV.setLayoutManager(new LinearLayoutManager(this));

        // McqAdaptar's totals are static and shared by every screen, so each screen starts them
        // from 0 itself.
        McqAdaptar.scoreUp = 0;
        McqAdaptar.scoreDown = 0;
        rightCount.setText("সঠিক: 0");
        wrongCount.setText("ভুল: 0");
        // One receiver covers both actions and stays registered until onDestroy.
        IntentFilter filter = new IntentFilter("correctSent");
        filter.addAction("wrongSent");
        LocalBroadcastManager.getInstance(this).registerReceiver(scoreReceiver, filter);

        // The user cannot cancel the loading dialog, so the success callback and the error
        // callback each dismiss it first.
        mcqLoadingDilog();
        list = new ArrayList<>();
        // The base comes from the system property bcsalarm.server when it is set. For example, a
        // dataLocation of "a/b.json" gives the base + "/a/b.json".
        String url = System.getProperty("bcsalarm.server", "https://quizdata.example") + "/" + dataLocation;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mcqLodingD.dismiss();
                try {
                    // Volley decodes the body as ISO-8859-1; re-decode the raw bytes as UTF-8
                    String utf8String = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    // The body must be an object whose "lists" array holds one object per
                    // question.
                    JSONArray array = new JSONObject(utf8String).getJSONArray("lists");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // Each of the seven keys is required: a missing one makes getString throw,
                        // and the catch below then skips the adapter, so no questions show.
                        list.add(new McqModel(
                                o.getString("question"),
                                o.getString("a"),
                                o.getString("b"),
                                o.getString("c"),
                                o.getString("d"),
                                o.getString("qcorrect"),
                                o.getString("qinfo")
                        ));
                    }

                    // The adapter is built only after the whole array has parsed, so a partly read
                    // list never shows.
                    adaptar = new McqAdaptar(list, getApplicationContext());
                    mcqRV.setAdapter(adaptar);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(OnushilonMcq.this, "something went wrong", Toast.LENGTH_SHORT).show();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mcqLodingD.dismiss();
                Toast.makeText(OnushilonMcq.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        // A new queue is made for each load, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here, before super, pairs with the registration in showQuestions.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scoreReceiver);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow enabled in showQuestions closes the screen, and the item still goes on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates and shows the dialog in one step and keeps it in mcqLodingD so the callbacks can
     * dismiss it. The dialog wraps its content and has the progress background.
     */
    public void mcqLoadingDilog() {
        mcqLodingD = new Dialog(this);
        mcqLodingD.setContentView(R.layout.loading_layout);
        mcqLodingD.getWindow().setBackgroundDrawable(getDrawable(R.drawable.progressbar_bg));
        mcqLodingD.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mcqLodingD.setCancelable(false);
        mcqLodingD.show();
    }
}
