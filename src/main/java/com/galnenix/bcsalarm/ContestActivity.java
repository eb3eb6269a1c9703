/*
 * Shows one contest category as a list, with a banner ad and an interstitial ad. onCreate opens a
 * non-cancelable loading dialog and queues two independent Volley GETs. The first fetches the
 * category JSON, whose "lists" entries become ContestModel rows handed to ContestAdaptar. The
 * second fetches the shared ads JSON, whose IDs build the ads. Both listeners run on the main
 * thread, so they can dismiss the dialog and fill views directly; onBackPressed shows a ready
 * interstitial, and onDestroy stops both queues and destroys the ads.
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestActivity extends AppCompatActivity {

    private RecyclerView csRecyclerView;
    private List<ContestModel> list;
    private ContestAdaptar adaptar;

    /**
     * Created by mLoadingDilog before any request is queued, because both category listeners
     * dismiss it.
     */
    private Dialog mLodingD;

    private AdView adView;
    /**
     * Reloaded by its own listener after each display or dismissal, and read by fbAdsShow.
     */
    private InterstitialAd interstitialAd;
    /**
     * requestQueue carries the category request and requestQueue1 the ads request; onDestroy stops
     * both.
     */
    private RequestQueue requestQueue, requestQueue1;

    /**
     * The server base comes from the bcsalarm.server system property, falling back to the default
     * host; the category URL below uses the same base.
     */
    String adsUrl = System.getProperty("bcsalarm.server", "https://appdata.example") + "/bcsalarmads/ads/adscode.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(getIntent().getStringExtra("contestTitle"));

        setContentView(R.layout.activity_contest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        csRecyclerView = findViewById(R.id.ContestRecyclerID);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout combined with stack-from-end puts the last JSON entry at the top: for
        // entries A, B, C the list reads C, B, A from the top down.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        csRecyclerView.setLayoutManager(linearLayoutManager);

        // Shown before either request is queued, so it covers the whole wait until a category
        // listener dismisses it.
        mLoadingDilog();

        list = new ArrayList<>();

        // The "contestName" extra is inserted as is to name the file, so a value X fetches
        // ContestCategory/X.json under the server base.
        String url = System.getProperty("bcsalarm.server", "https://appdata.example") + "/1bcsAlarmAllData/ContestCategory/"+ getIntent().getStringExtra("contestName") + ".json";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The dialog is dismissed before parsing, so a JSON failure still clears it. In
                // that case the list gets no adapter and the user is told that something went wrong.
                mLodingD.dismiss();

                try {
                    // Volley decodes a body as ISO-8859-1 when the response names no charset.
                    // Re-encoding with that charset gives back the original bytes, one per
                    // character, and decoding them as UTF-8 restores multi-byte text: a character
                    // sent as three UTF-8 bytes arrives as three Latin-1 characters and comes out
                    // as one.
                    String s = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("lists");
                    // getString throws on any missing key, so one incomplete entry abandons the
                    // whole list, not just that row.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        // Argument order follows the ContestModel constructor: date id, name,
                        // click flag, date-over flag, data location, exam date, time.
                        ContestModel model = new ContestModel(
                                obj.getString("contestDateId"),
                                obj.getString("cName"),
                                obj.getString("click"),
                                obj.getString("dateOver"),
                                obj.getString("dataLocation"),
                                obj.getString("xmDate"),
                                obj.getString("time")
                        );

                        list.add(model);
                    }

                    // The adapter is attached only after every entry parses, so the list stays
                    // empty until the whole response has been read.
                    adaptar = new ContestAdaptar(list, getApplicationContext());
                    csRecyclerView.setAdapter(adaptar);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ContestActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP failure also clears the dialog, so the screen is not left
                // stuck behind it.
                mLodingD.dismiss();

                Toast.makeText(ContestActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

        //facebook ads
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, adsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Each entry in "ads" builds a banner in the contestItem container and an
                    // interstitial; both contestItemBannarFb and contestItemInterFb must be
                    // present, or the JSONException ends the loop.
                    JSONArray array = jsonObject.getJSONArray("ads");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject adsJsonObject = array.getJSONObject(i);
                        String bannarAdsId = adsJsonObject.getString("contestItemBannarFb");
                        AudienceNetworkAds.initialize(getApplicationContext());
                        adView = new AdView(getApplicationContext(), bannarAdsId, AdSize.BANNER_HEIGHT_90);
                        RelativeLayout bannerAdsContainer = findViewById(R.id.contestItem_bananrAds);
                        bannerAdsContainer.addView(adView);
                        adView.loadAd();

                        //facebook interstetial ads
                        AudienceNetworkAds.initialize(getApplicationContext());
                        String interADs = adsJsonObject.getString("contestItemInterFb");
                        interstitialAd = new InterstitialAd(getApplicationContext(),interADs);
                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                                // Reloading after display and after dismissal keeps a fresh ad
                                // loading for the next back press.
                                interstitialAd.loadAd();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {

                                interstitialAd.loadAd();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        };

                        // The listener is attached only through this load config; without it the
                        // reloads after display and dismissal would not run.
                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // A failed ads request leaves the screen without ads and tells the user nothing.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        requestQueue1 = Volley.newRequestQueue(this);
        requestQueue1.add(stringRequest1);
    }

    @Override
    protected void onDestroy() {
        // The request queues' threads and both ads end with the screen, so the interstitial
        // stops reloading.
        requestQueue.stop();
        requestQueue1.stop();
        // adView and interstitialAd stay null when the ads response failed, was not parsed or
        // never arrived, hence the checks.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    //facebook Ads Show method
    public void fbAdsShow(){
        // Shows only an ad that has finished loading and has not been invalidated; otherwise it
        // returns without effect, so callers need not check first.
        if (interstitialAd != null && interstitialAd.isAdLoaded() ) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }

            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {

        // The ad does not hold back navigation: super.onBackPressed() runs whether or not one was
        // shown.
        fbAdsShow();

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar up arrow only finishes this screen, without the interstitial that the back
        // button shows.
        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void mLoadingDilog(){
        mLodingD = new Dialog(this);
        mLodingD.setContentView(R.layout.loading_layout);
        // Context.getDrawable(int) exists only from API 21, so older devices keep the dialog's
        // default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLodingD.getWindow().setBackgroundDrawable(getDrawable(R.drawable.progressbar_bg));
        }
        mLodingD.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside touches cannot close it; only the category listeners dismiss
        // it.
        mLodingD.setCancelable(false);
        mLodingD.show();
    }
}
