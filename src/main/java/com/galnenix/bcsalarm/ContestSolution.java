/*
 * Lists the published solutions for one contest and shows a banner ad. It follows the contest list
 * screen: a non-cancelable loading dialog, then a Volley GET of ContestSolution/<contestName>.json
 * whose "lists" entries become ContestSolutionModel rows for ContestSolutionAdaptar. A second GET
 * fetches the shared ads JSON and builds the banner. Unlike ContestActivity it has no interstitial
 * and no back-press override; onDestroy stops both queues and destroys the banner.
 */
package com.galnenix.bcsalarm;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestSolution extends AppCompatActivity {

    private RecyclerView csRecyclerView;
    private List<ContestSolutionModel> list;
    private ContestSolutionAdaptar adaptar;
    private Dialog lodingD;

    private AdView adView;
    private RequestQueue requestQueue, requestQueue1;

    String adsUrl = System.getProperty("bcsalarm.server", "https://appdata.example") + "/bcsalarmads/ads/adscode.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is the contestTitle extra followed by a fixed suffix; a missing extra yields
        // the text "null" followed by the suffix.
        getSupportActionBar().setTitle(getIntent().getStringExtra("contestTitle")+"র সমাধান");
        setContentView(R.layout.activity_contest_solution);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        csRecyclerView = findViewById(R.id.cntstSlutnRvId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Same layout as ContestActivity: the last JSON entry is shown at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        csRecyclerView.setLayoutManager(linearLayoutManager);

        // Shown before either request is queued; only the solution listeners dismiss it.
        loadingDilog();

        list = new ArrayList<>();

        // contestName selects the file under ContestSolution, the counterpart of the
        // ContestCategory file the contest list reads.
        String url = System.getProperty("bcsalarm.server", "https://appdata.example") + "/1bcsAlarmAllData/ContestSolution/"+getIntent().getStringExtra("contestName")+".json";

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                lodingD.dismiss();
                try {
                    // Undoes Volley's ISO-8859-1 decoding to recover UTF-8 text, as
                    // ContestActivity does.
                    String s = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("lists");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        // All four keys are required. One missing key leaves the list with no
                        // adapter, and the user is told that something went wrong.
                        ContestSolutionModel model = new ContestSolutionModel(
                                obj.getString("soluDate"),
                                obj.getString("csName"),
                                obj.getString("csClick"),
                                obj.getString("csWebSolution")
                        );

                        list.add(model);
                    }

                    // Attached only after every entry parses, so the list stays empty until the
                    // whole response has been read.
                    adaptar = new ContestSolutionAdaptar(list, getApplicationContext());
                    csRecyclerView.setAdapter(adaptar);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ContestSolution.this, "something went wrong", Toast.LENGTH_SHORT).show();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP failure also clears the dialog, so the screen is not left
                // behind it.
                lodingD.dismiss();
                Toast.makeText(ContestSolution.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

        //facebook
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, adsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("ads");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject adsJsonObject = array.getJSONObject(i);
                        // Only contestSoluBannarFb is read from each ads entry; a missing key
                        // raises JSONException, which ends the loop without telling the user.
                        String bannarAdsId = adsJsonObject.getString("contestSoluBannarFb");
                        AudienceNetworkAds.initialize(getApplicationContext());
                        adView = new AdView(getApplicationContext(), bannarAdsId, AdSize.BANNER_HEIGHT_90);
                        RelativeLayout bannerAdsContainer = findViewById(R.id.conSolutnItem_bananrAds);
                        bannerAdsContainer.addView(adView);
                        adView.loadAd();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed ads request leaves the screen without a banner.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue1 = Volley.newRequestQueue(this);
        requestQueue1.add(stringRequest1);
    }

    @Override
    protected void onDestroy() {
        // The request queues' threads and the banner end with the screen.
        requestQueue.stop();
        requestQueue1.stop();
        // Stays null when the ads response failed or never arrived, hence the check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow just finishes this screen.
        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadingDilog(){
        lodingD = new Dialog(this);
        lodingD.setContentView(R.layout.loading_layout);
        // Context.getDrawable(int) exists only from API 21, so older devices keep the default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lodingD.getWindow().setBackgroundDrawable(getDrawable(R.drawable.progressbar_bg));
        }
        lodingD.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside touches cannot close it; only the solution listeners dismiss
        // it.
        lodingD.setCancelable(false);
        lodingD.show();
    }
}
