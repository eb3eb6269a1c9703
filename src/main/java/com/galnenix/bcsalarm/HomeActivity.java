/*
 * The home screen sets up the navigation drawer, shows a loading dialog, and checks connectivity.
 * If a Firebase user is signed in, it fills the drawer header, reads or creates that user's point
 * document in Firestore, and asks for a phone number when none is stored. Two Volley requests
 * fetch ad unit IDs and the home-section JSON. The first builds a Facebook banner that falls back
 * to an AdMob banner, plus an interstitial. The second supplies the notice HTML and a promo image
 * with its click URL. onStart attaches a Firestore listener that animates the point counter,
 * onStop removes it, and onDestroy stops both queues and destroys the banners; the click handlers
 * switch on the clicked view's id to launch other screens with section or contest extras.
 */
package com.galnenix.bcsalarm;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer's item listener, so onNavigationItemSelected below handles every drawer
 * menu tap after onCreate registers this activity with the NavigationView.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Field name of the counter in each Users document. The first read in onCreate, the write of 0
     * for a new user, the snapshot listener in onStart and the increment in vWatchPoint all use
     * this one key, so changing it changes all four.
     */
    private static final String POINT = "Point";
    TextView login;
    FirebaseDatabase database= FirebaseDatabase.getInstance();
    DatabaseReference myRef = database.getReference();
    private static final String TAG = "HomeActivity";
    ImageView userImg;
    TextView userName;
    TextView userMail;
    FirebaseAuth firebaseAuth;
    GoogleSignInClient googleSignInClient;
    /**
     * The two contest card texts are read back with getText and sent as the contestTitle extra, so
     * whatever they show becomes the next screen's title.
     */
    TextView txt7day,txtMonth,pointText;

    ImageView pointBg,homeMyAds;
    Button numInBtn,profileBtn;
    CardView sevenCon,monthCon;

    //////////////////////////Card Section///////////////////////////

    LinearLayout prosnoBank,bisoyVittik,onuShilon,modeTest,ajkerProshno,prioProsno;
    /**
     * Gets the notice HTML from the home-section response; until that arrives it keeps the
     * layout's default text.
     */
    TextView noticV;

    //////////////////////////Card Section done///////////////////////////

    //for input phone number dialog
    Dialog numInputDlg;
    /**
     * Built by loadingDilog, which must run before the first show, and closed from several places,
     * including the network check and the home-section callbacks.
     */
    Dialog lodingD;

    //////////////////////////////Ads///////////////////////////////

    private InterstitialAd mInterstitialAd;
    /**
     * Holds the last Facebook banner the ads loop created. It stays null until the ads response
     * arrives, which is why onDestroy checks it before destroying.
     */
    private com.facebook.ads.AdView fbBannar;
    /**
     * Created only inside the Facebook banner's onError, so it stays null when the Facebook ad
     * loads or no ads response ever arrives.
     */
    private com.google.android.gms.ads.AdView admobBannar;
    /**
     * One queue per request. Both are created in onCreate and both are stopped in onDestroy, so
     * onCreate must reach their creation before the screen can be destroyed without a null queue.
     */
    private RequestQueue requestQueue, requestQueue2;

    ////////////////////////////Ads Done///////////////////////////
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    private DocumentReference bcsHome = firestore.collection("BCSHome").document("HomeSection");
    /**
     * Registration returned by addSnapshotListener in onStart. It is null until an onStart runs
     * with a signed-in user, and onStop removes it so updates stop while the screen is hidden.
     */
    private ListenerRegistration pointListener;



    //ADS NUMBER fetch from_JSON
    String adsUrl = System.getProperty("bcsalarm.server", "https://app.example") + "/ads/adscode.json";


    //Home section from json data
    String homeSec = System.getProperty("bcsalarm.server", "https://app.example") + "/homesection/home.json";



    /**
     * Order matters here. The drawer and toolbar are wired first, the loading dialog is built and
     * shown before the network check so that check can close it, and the views are bound before
     * any Firestore or Volley callback touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's hamburger icon to the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        //loading dilog
        loadingDilog();
        // The dialog is not cancelable, so from here the screen is blocked until the network
        // branch below or a home-section callback dismisses it.
        lodingD.show();
        //network check
        ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any of the three checks failing shows the no-network dialog and drops the loading
        // dialog. onCreate keeps running afterwards, so both requests are still queued and their
        // callbacks may fire later.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !activeNetworkInfo.isAvailable()){
            noNetAlart();
            lodingD.dismiss();
        }
        // Subscribes this device to the "BCS" messaging topic on every launch, whether or not the
        // user is signed in or online.
        FirebaseMessaging.getInstance().subscribeToTopic("BCS");

        // Index 0 is the drawer's header view, and the user picture, name, email and login views
        // are looked up inside it rather than in the activity layout.
        View header = navigationView.getHeaderView(0);
        userImg = header.findViewById(R.id.userPicId);
        userName = header.findViewById(R.id.userNameId);
        userMail = header.findViewById(R.id.userEmailId);
        login = header.findViewById(R.id.pploginId);
        sevenCon = findViewById(R.id.contest7day);
        monthCon = findViewById(R.id.contestMonth);
        txt7day = findViewById(R.id.txtId7day);
        txtMonth = findViewById(R.id.txtIdMonth);

        ///////////Main Card Section///////////
        prosnoBank = findViewById(R.id.proshno_bankID);
        bisoyVittik = findViewById(R.id.bisoy_vittikID);
        onuShilon = findViewById(R.id.onushilonID);
        modeTest = findViewById(R.id.model_testId);
        ajkerProshno = findViewById(R.id.ajker_prosnoID);
        prioProsno = findViewById(R.id.priyo_proshnoID);
        pointText = findViewById(R.id.pointId);
        pointBg = findViewById(R.id.pointBgId);
        profileBtn = findViewById(R.id.vWatchID);
        homeMyAds = findViewById(R.id.homeMyAdsID);


        noticV = findViewById(R.id.notice_text_id);

        ///////////Main Saction Card Done////////////////

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens sign-in with a slide animation and finishes this screen, so after signing
                // in the user comes back through a fresh HomeActivity rather than this instance.
                Intent loginClick = new Intent(HomeActivity.this,SigninActivity.class);
                startActivity(loginClick);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        });


        firebaseAuth = FirebaseAuth.getInstance();


        FirebaseUser user = firebaseAuth.getCurrentUser();
        // Only in this branch are the login text hidden, the name and email shown, and the logout
        // and profile menu items made visible.
        if (user!=null){

            login.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            userMail.setVisibility(View.VISIBLE);

            // Glide loads the account photo URL into the header image asynchronously, tied to this
            // activity's lifecycle.
            Glide.with(this).load(user.getPhotoUrl()).into(userImg);
            userName.setText(user.getDisplayName());
            userMail.setText(user.getEmail());
            Menu nav_menu = navigationView.getMenu();
            nav_menu.findItem(R.id.mLog_out).setVisible(true);
            nav_menu.findItem(R.id.mProfile).setVisible(true);
            String userId = firebaseAuth.getUid();

            // Each signed-in user has one document in Users keyed by their Firebase uid, the same
            // path used by onStart and vWatchPoint.
            DocumentReference userReference = firestore.collection("Users").document(userId);

            userReference.get()

                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot snapshot) {
                            // An existing document shows its stored Point at once. A missing one
                            // is created with Point 0 as a long, the type getLong reads back
                            // elsewhere.
                            if (snapshot.exists()){
                                int pointOld = snapshot.getLong(POINT).intValue();

                                pointText.setText(String.valueOf(pointOld));

                            }else {
                                Map<String,Object> pointObj = new HashMap<>();
                                pointObj.put(POINT,0L);

                                // set without merge writes a document that contains only the Point
                                // field.
                                firestore.collection("Users").document(userId).set(pointObj);
                            }
                        }
                    });

            // The key built with the display name must match the one written in showNumDialog, or
            // the number dialog reappears on every launch.
            String displayName = user.getDisplayName();



            // With a display name X and uid U the document id is "X - U". The Users collection
            // uses the bare uid instead.
            DocumentReference phoneReference = firestore.collection("UsersPhoneNum").document(displayName + " - "+userId);
            phoneReference
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot snapshot) {
                            // Only a successful read that finds no document opens the number
                            // dialog. The failure listener below is empty, so a failed read shows
                            // nothing.
                            if (!snapshot.exists()){
                                showNumDialog();
                            }
                        }

                    })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }
                    });

        }

        ////////////////////Google Signout//////////////////////////
        googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN);



        // Expected shape is {"ads":[{"homeadmobbannar":..., "homefbbannar":...,
        // "homeInter":...}]}. Each entry adds another Facebook banner to the container and
        // replaces the interstitial, so with two entries there are two banners and the second
        // interstitial is the one kept.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, adsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("ads");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        final String admob_bananrAds = jsonObject1.getString("homeadmobbannar");
                        String fbBannarId = jsonObject1.getString("homefbbannar");

                        // Audience Network is initialized before the banner is created, on every
                        // pass of the loop.
                        AudienceNetworkAds.initialize(getApplicationContext());
                        // Uses the application context and the 90-dp-high banner size, with the
                        // placement ID taken from this JSON entry.
                        fbBannar = new com.facebook.ads.AdView(getApplicationContext(),fbBannarId,com.facebook.ads.AdSize.BANNER_HEIGHT_90);

                        // Find the Ad Container
                        RelativeLayout adContainer = findViewById(R.id.home_bananrAds);

                        // Add the ad view to your activity layout
                        adContainer.addView(fbBannar);
                        // request to load an ad
                        fbBannar.loadAd();

                        // Set the listener for the ad
                        fbBannar.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // When the Facebook banner fails, an AdMob smart banner with this
                                // entry's unit ID is added to the same container. The failed
                                // Facebook view is not removed from it.
                                RelativeLayout ads = findViewById(R.id.home_bananrAds);
                                admobBannar = new com.google.android.gms.ads.AdView(HomeActivity.this);
                                admobBannar.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                                admobBannar.setAdUnitId(admob_bananrAds);
                                ads.addView(admobBannar);

                                AdRequest adRequest = new AdRequest.Builder().build();
                                // Start loading the ad in the background.
                                admobBannar.loadAd(adRequest);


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
                        });
                        // Read after the banner is already added, so a missing "homeInter" key
                        // throws once the banner exists and leaves mInterstitialAd as it was.
                        String interId = jsonObject1.getString("homeInter");

                        // Created on the application context and starts loading at once. AdsShow
                        // only shows it once isLoaded is true.
                        mInterstitialAd = new InterstitialAd(getApplicationContext());
                        mInterstitialAd.setAdUnitId(interId);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());

                        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
                            @Override
                            public void onAdClosed(){
                                super.onAdClosed();
                                // Loads a new interstitial after each close, so a later AdsShow
                                // can have one ready.
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });


                    }

                } catch (JSONException e) {
                    // A malformed body is only printed. No banner is added, and mInterstitialAd
                    // stays null, so AdsShow then does nothing.
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {
            // A failed ads request is ignored: no banner, no interstitial, and the loading dialog
            // is left to the home-section request.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // The home-section request below gets its own queue, so the two fetches run independently
        // and finish in either order.
        requestQueue = Volley.newRequestQueue(HomeActivity.this);
        requestQueue.add(stringRequest);

        /////////////////Home section from json data/////////////

        StringRequest stringRequestHomeSec = new StringRequest(Request.Method.GET, homeSec, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Expected shape is {"home":[{"Notic":..., "BannarAds":..., "AdsUrl":...}]}. A
                // missing key throws JSONException, which stops the loop at that entry. A body that
                // is no such JSON closes the loading dialog in the catch below.
                try {
                    // Volley's StringRequest decodes with the charset from the response headers
                    // and falls back to ISO-8859-1. Encoding back to ISO-8859-1 recovers the raw
                    // bytes, which are then decoded as UTF-8 so non-Latin notice text displays
                    // correctly.
                    String decod = new String(response.getBytes("ISO-8859-1"),"UTF-8");
                    JSONObject jsonObject = new JSONObject(decod);
                    // Throws JSONException when "home" is missing or not an array. That lands in
                    // the catch that dismisses the loading dialog.
                    JSONArray jsonArray = jsonObject.getJSONArray("home");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        final JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Besides the no-network branch in onCreate, the catch below and the error
                        // listener, this is where the loading dialog is closed. It runs once the
                        // first "home" entry has been read.
                        lodingD.dismiss();
                        final String noticeHtml = jsonObject1.getString("Notic");
                        final String homeMyAdsPost = jsonObject1.getString("BannarAds");
                        // Uri.parse does not validate, so any string from "AdsUrl" becomes the
                        // click target.
                        final Uri homeAdsClickUrl = Uri.parse(jsonObject1.getString("AdsUrl"));

                        // Glide fetches the promo image URL into homeMyAds. With several entries,
                        // each one overwrites the image and click target, and the last one stays.
                        Glide.with(HomeActivity.this).load(homeMyAdsPost).into(homeMyAds);
                        homeMyAds.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_VIEW lets whichever installed app handles the URL open
                                // it.
                                Intent openUrl = new Intent(Intent.ACTION_VIEW,homeAdsClickUrl);
                                startActivity(openUrl);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });

                        // API 24 and up take a mode flag, and FROM_HTML_MODE_LEGACY keeps the
                        // older spacing. Older devices use the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            noticV.setText(Html.fromHtml(noticeHtml,Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            noticV.setText(Html.fromHtml(noticeHtml));
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    lodingD.dismiss();
                } catch (UnsupportedEncodingException e) {
                    // ISO-8859-1 and UTF-8 are charsets every Java platform must support, so this
                    // branch is not expected to run.
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {
            // A failed home fetch closes the loading dialog, and the notice and banner image keep
            // their layout defaults.
            @Override
            public void onErrorResponse(VolleyError error) {
                lodingD.dismiss();
            }
        });

        requestQueue2 = Volley.newRequestQueue(HomeActivity.this);
        requestQueue2.add(stringRequestHomeSec);
    }

    /**
     * Gets the auth instance again and attaches the listener only when someone is signed in. When
     * nobody is, pointListener is left as it was.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //check user is login or note
        firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser()!= null){
            String userId = firebaseAuth.getUid();
            // This listener refreshes the counter whenever the user's document changes. That
            // includes the first write of Point 0 made in onCreate for a new user. onStop removes
            // it, and the next onStart adds it again.
            pointListener = firestore.collection("Users").document(userId)
                    .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                        @Override
                        public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {

                            // On a listener error only a debug log is written and the counter
                            // keeps its last text.
                            if (e != null) {
                                Log.d(TAG, e.toString());
                                return;
                            }

                            if (snapshot.exists()){
                                int point = snapshot.getLong(POINT).intValue();
                                // With a single value, ValueAnimator counts from 0 up to it. A
                                // stored Point of 25 shows 0 rising to 25 over 500 ms, and this
                                // replays on every change to the document.
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(point);
                                valueAnimator.setDuration(500);
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        // Runs on each animation frame, writing the current
                                        // interpolated integer.
                                        pointText.setText(valueAnimator.getAnimatedValue().toString());

                                    }
                                });
                                valueAnimator.start();

                            }

                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener exists only if an earlier onStart found a signed-in user.
        if (pointListener != null) {
            pointListener.remove();
        }
    }

    @Override
    protected void onDestroy() {
        // The request queues' threads and the banners end with the screen.
        requestQueue.stop();
        requestQueue2.stop();
        // Both banners are created only by the ads response, and AdMob only on a Facebook error,
        // so either may still be null here.
        if (fbBannar != null) {
            fbBannar.destroy();
        }
        if (admobBannar != null) {
            admobBannar.destroy();
        }
        super.onDestroy();
    }




    /**
     * Shows the interstitial only once it has finished loading. Calls before the ads response
     * arrives, or while a new ad is still loading after a close, do nothing.
     */
    public void AdsShow(){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }


    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true shows the inflated menu in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks, such as notification
        int id = item.getItemId();

        // Only the notification item is handled here. Every other id goes to the superclass.
        if (id == R.id.notificationID) {
            Intent notificationOpen = new Intent(this,NotificationActivity.class);
            startActivity(notificationOpen);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //click on navigation menu element

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer items repeat the card handlers. The section items pass the same sectionName and
        // sectionTitle pairs as allSectionClick, and the two Facebook items and the rating item
        // open web URLs through ACTION_VIEW.
        int id = item.getItemId();

        if (id == R.id.mHome) {
            // Starts a new HomeActivity on top of this one without finishing it, so the new screen
            // runs its own onCreate and requests.
            Intent homeActivity = new Intent(HomeActivity.this,HomeActivity.class);
            startActivity(homeActivity);
        } else if (id == R.id.mProfile) {
            Intent userProfile = new Intent(HomeActivity.this,UserProfile.class);
            startActivity(userProfile);
        } else if (id == R.id.mProshno_bank) {
            // Extras here must match the keys AllSectionActivity reads. The same values appear in
            // allSectionClick, so a change must be made in both places.
            Intent pbank = new Intent(this,AllSectionActivity.class);
            pbank.putExtra("sectionName","ProshnoBank");
            pbank.putExtra("sectionTitle","প্রশ্ন ব্যাংক");
            startActivity(pbank);

        } else if (id == R.id.mBisoy_vittik) {
            Intent bisoyShingle = new Intent(HomeActivity.this,AllSectionActivity.class);
            bisoyShingle.putExtra("sectionName","BisoyVittk");
            bisoyShingle.putExtra("sectionTitle","বিষয় ভিত্তিক");
            startActivity(bisoyShingle);
        } else if (id == R.id.mOnushilon) {
            Intent onushilon = new Intent(HomeActivity.this,OnushilonActivity.class);
            onushilon.putExtra("sectionName","Onushilon");
            onushilon.putExtra("sectionTitle","অনুশীলন");
            startActivity(onushilon);
        } else if (id == R.id.mModel_test) {
            Intent modelTest = new Intent(HomeActivity.this,AllSectionActivity.class);
            modelTest.putExtra("sectionName","ModelTest");
            modelTest.putExtra("sectionTitle","মডেল টেস্ট");
            startActivity(modelTest);
        } else if (id == R.id.mAjker_prosno) {
            Intent ajkerProsno = new Intent(HomeActivity.this,AllSectionActivity.class);
            ajkerProsno.putExtra("sectionName","AjkerProshno");
            ajkerProsno.putExtra("sectionTitle","আজকের প্রশ্ন");
            startActivity(ajkerProsno);
        } else if (id == R.id.mPriyo_proshno) {
            // The favourite-questions screen is opened with no extras.
            Intent priProsno = new Intent(HomeActivity.this,PryioProshnoActivity.class);
            startActivity(priProsno);

        }  else if (id == R.id.mApp_ruls) {
            Intent usarRoles = new Intent(HomeActivity.this,UserRules.class);
            startActivity(usarRoles);
        } else if (id == R.id.mfb_group) {
            // Opens the group page in whatever app handles the web URL. This is the same target as
            // facebookSec's group case.
            Uri uri = Uri.parse("https://www.facebook.com/groups/examplegroup");
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(facebookIntent);
        }else if (id == R.id.mfb_pages) {
            Uri uri = Uri.parse("https://www.facebook.com/examplepage");
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(facebookIntent);
        } else if (id == R.id.mRating) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.quizapp");
            Intent ratingIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(ratingIntent);
        } else if (id == R.id.mShare) {
            // A plain-text share with subject and body from string resources, sent through a
            // chooser so the user picks the app.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareTitel = getString(R.string.shareTitel);
            String shareDiscription = getString(R.string.shareDiscription);

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,shareTitel);
            sharingIntent.putExtra(Intent.EXTRA_TEXT,shareDiscription);
            startActivity(Intent.createChooser(sharingIntent,"Share using"));
        } else if (id == R.id.mAbout_us) {
            Intent aboutActivity = new Intent(HomeActivity.this,AboutUs.class);
            startActivity(aboutActivity);
        }  else if (id == R.id.mLog_out) {
            // The completion listener runs whether or not the Google sign-out succeeded. Firebase
            // sign-out, the toast and finish follow in either case.
            googleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    firebaseAuth.signOut();
                    Toast.makeText(getApplicationContext(), "Logout Successful", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }

        // Every handled or unhandled item closes the drawer, and returning true marks the item as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    //contest card click section
    public void ContestClick(View view){

        // Contests need a signed-in user, and everyone else gets the login prompt. Only the weekly
        // contest also triggers the interstitial after starting ContestActivity.
        if (firebaseAuth.getCurrentUser() != null){
            switch (view.getId()){

                case R.id.contest7day:
                    Intent contest7=new Intent(HomeActivity.this,ContestActivity.class);
                    contest7.putExtra("contestTitle",txt7day.getText().toString());
                    contest7.putExtra("contestName","WeeklyExam");
                    startActivity(contest7);
                    AdsShow();
                    break;
                case R.id.contestMonth:
                    Intent contestMon=new Intent(HomeActivity.this,ContestActivity.class);
                    contestMon.putExtra("contestTitle",txtMonth.getText().toString());
                    contestMon.putExtra("contestName","MonthlyExam");
                    startActivity(contestMon);
                    break;
            }

        }else {
            loginDialog();
        }

    }

    //click for solution

    public void soluClick(View view){
        // Solutions open without a sign-in check. The weekly one also shows the interstitial, and
        // both pass the card text as the title.
        switch (view.getId()){
            case R.id.saptahik_solution_id:
                Intent contest7=new Intent(HomeActivity.this,ContestSolution.class);
                contest7.putExtra("contestTitle",txt7day.getText().toString());
                contest7.putExtra("contestName","WeeklyExam");
                startActivity(contest7);
                AdsShow();

                break;
            case R.id.monthly_solution_id:
                Intent contestMon=new Intent(HomeActivity.this,ContestSolution.class);
                contestMon.putExtra("contestTitle",txtMonth.getText().toString());
                contestMon.putExtra("contestName","MonthlyExam");
                startActivity(contestMon);

                break;
        }
    }

    //all section click

    public void allSectionClick(View view){
        // Each card launches its section with the same extras as the drawer. Only the
        // question-bank and today's-question cards also call AdsShow.
        switch (view.getId()){

            case R.id.proshno_bankID:
                Intent pbank = new Intent(HomeActivity.this,AllSectionActivity.class);
                pbank.putExtra("sectionName","ProshnoBank");
                pbank.putExtra("sectionTitle","প্রশ্ন ব্যাংক");
                startActivity(pbank);
                AdsShow();

                break;
            case R.id.bisoy_vittikID:
                Intent bisoyShingle = new Intent(HomeActivity.this,AllSectionActivity.class);
                bisoyShingle.putExtra("sectionName","BisoyVittk");
                bisoyShingle.putExtra("sectionTitle","বিষয় ভিত্তিক");
                startActivity(bisoyShingle);
                break;

            case R.id.onushilonID:
                Intent onushilon = new Intent(HomeActivity.this,OnushilonActivity.class);
                onushilon.putExtra("sectionName","Onushilon");
                onushilon.putExtra("sectionTitle","অনুশীলন");
                startActivity(onushilon);
                break;
            case R.id.model_testId:
                Intent modelTest = new Intent(HomeActivity.this,AllSectionActivity.class);
                modelTest.putExtra("sectionName","ModelTest");
                modelTest.putExtra("sectionTitle","মডেল টেস্ট");
                startActivity(modelTest);
                break;
            case R.id.ajker_prosnoID:
                Intent ajkerProsno = new Intent(HomeActivity.this,AllSectionActivity.class);
                ajkerProsno.putExtra("sectionName","AjkerProshno");
                ajkerProsno.putExtra("sectionTitle","আজকের প্রশ্ন");
                startActivity(ajkerProsno);
                AdsShow();
                break;
            case R.id.priyo_proshnoID:
                Intent priProsno = new Intent(HomeActivity.this,PryioProshnoActivity.class);
                startActivity(priProsno);
                break;

        }


    }

    //facebook click Section



    public void facebookSec(View view){
        // Handles the two Facebook cards by view id. Ids not listed fall through and nothing
        // happens.
        switch (view.getId()){
            
            case R.id.facebook_group_id:
                Uri uri = Uri.parse("https://www.facebook.com/groups/examplegroup");
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(facebookIntent);
                break;
            case R.id.facebook_pages_id:
                Uri uri2 = Uri.parse("https://www.facebook.com/examplepage");
                Intent facebookIntent2 = new Intent(Intent.ACTION_VIEW, uri2);
                startActivity(facebookIntent2);
                break;
        }

    }
    //profile button click
    public void BtnClick(View view){

        // The profile button does nothing when no one is signed in, unlike ContestClick, which
        // shows the login prompt.
        if (firebaseAuth.getCurrentUser() != null) {
            switch (view.getId()) {

                case R.id.vWatchID:

                    Intent userP = new Intent(HomeActivity.this,UserProfile.class);
                    startActivity(userP);
                    break;
            }

        }
    }
    //v watch point
    private void vWatchPoint(){
        // The read and the write run in one Firestore transaction, which retries when the document
        // changes underneath it, so concurrent increments are not lost. A Point of 7 becomes 8.
        String userId = firebaseAuth.getUid();
        final DocumentReference userDocRef = firestore.collection("Users").document(userId);

        firestore.runTransaction(transaction -> {
            DocumentSnapshot snapshot = transaction.get(userDocRef);


            // Increments the user's point
            long point = snapshot.getLong(POINT)+1;

            // update changes only the Point field and leaves the rest of the document as it is.
            transaction.update(userDocRef, POINT, point);

            // Success
            return null;
        });

    }

    //login prompt dialog
    public void loginDialog(){
        // The dialog is not cancelable, so only its two buttons close it. The positive button
        // opens sign-in and finishes this screen, and the negative one just cancels.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));

        builder.setIcon(R.drawable.notic_icon);
        builder.setTitle("নোটিশ");
        builder.setMessage(R.string.card_notic_discription);
        builder.setCancelable(false);

        builder.setPositiveButton("লগ ইন", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {


                startActivity(new Intent(HomeActivity.this,SigninActivity.class));
                finish();

            }
        });

        builder.setNegativeButton("পরে", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

        // AlertDialog buttons exist only after show, so colors and the message view are styled
        // after this call rather than on the builder.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        TextView textView = alert.findViewById(android.R.id.message);
        // Applies the bundled font and 18sp size to the standard message view of the dialog.
        Typeface typeface = ResourcesCompat.getFont(this,R.font.bishal_f);
        textView.setTypeface(typeface);
        textView.setTextSize(18);
    }
    //input Number Dialog;
    public void showNumDialog() {

        // The dialog can be dismissed without entering a number. The phone document is then still
        // missing, so onCreate shows the dialog again on the next launch.
        numInputDlg = new Dialog(this);
        numInputDlg.setContentView(R.layout.number_input_dialog);
        numInputDlg.setCancelable(true);

        numInputDlg.show();
        String userId = firebaseAuth.getUid();
        EditText numInput = numInputDlg.findViewById(R.id.getNumberET);
        numInBtn = numInputDlg.findViewById(R.id.txInputOk);

        numInBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // The only check is a length of exactly 11
                                                // characters. With 10 or 12, the error message is
                                                // set on the field and the dialog stays open.
                                                if (numInput.length() == 11){
                                                    String displayName = firebaseAuth.getCurrentUser().getDisplayName();
                                                    String userNumber = numInput.getText().toString();
                                                    Map<String,Object> userPhoneNumber = new HashMap<>();
                                                    userPhoneNumber.put("PhoneNumber",userNumber);

                                                    // set replaces the document with a single
                                                    // PhoneNumber field, and the dialog closes without
                                                    // waiting for the write to finish.
                                                    firestore.collection("UsersPhoneNum").document(displayName + " - "+userId).set(userPhoneNumber);

                                                    numInputDlg.dismiss();
                                                }
                                                else {
                                                    numInput.setError("Wrong phone number. Please type your correct phone number");
                                                }
                                            }
                                        }
        );


    }


    //check network
    public void noNetAlart(){
        // Fills the full width and 70% of the screen height, anchored to the bottom, and cannot be
        // cancelled. A 2000 px tall display gives a 1400 px dialog.
        Dialog noNetD = new Dialog(this,R.style.DialogAnime);
        noNetD.setContentView(R.layout.no_net_layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Context.getDrawable(int) exists from API 21, so older devices keep the dialog's
            // default background.
            noNetD.getWindow().setBackgroundDrawable(getDrawable(R.drawable.no_net_dialog));
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics so the height below is in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;

        noNetD.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int)(height*0.7));
        noNetD.getWindow().setGravity(Gravity.BOTTOM);
        noNetD.setCancelable(false);
        noNetD.show();

        //click to go internet setting page
        LinearLayout noNetLn =noNetD.findViewById(R.id.ln_noInternet_id);
        Button noNetReLoad =noNetD.findViewById(R.id.netReloadID);

        noNetLn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system wireless settings and leaves this dialog up underneath.
                Intent inte = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(inte);
            }
        });
        noNetReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh HomeActivity, whose onCreate runs the network check again. This
                // instance and its dialog stay in the back stack.
                startActivity(new Intent(getApplicationContext(),HomeActivity.class));
            }
        });


    }

    //Loading dilog

    public void loadingDilog() {

        // Only builds the dialog and does not show it. onCreate calls show right after this
        // returns.
        lodingD = new Dialog(this);
        lodingD.setContentView(R.layout.loading_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            lodingD.getWindow().setBackgroundDrawable(getDrawable(R.drawable.progressbar_bg));
        }

        // Sizes the window to its content so the loading layout is not stretched across the
        // screen.
        lodingD.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // With cancel turned off, the user cannot dismiss it. Only the code in onCreate or the
        // home-section response or error closes it.
        lodingD.setCancelable(false);

    }


}
