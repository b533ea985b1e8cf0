/*
 * Shows every letter title from Share.alllattertitle in a list and narrows it as the user types,
 * with a gift button that plays an interstitial ad. The text watcher keeps the titles that contain
 * the query, ignoring case, and passes them to MainAdapter.setFilter. setFilter then switches
 * between the list and the not-found layout through this screen's public fields. The interstitial
 * listener callbacks drive the gift icons: onLoad shows the gift, a tap plays the blast and shows
 * the ad a second later, and onFailed or onClosed start the next load.
 */
package com.tortator.writing.letter.student.post.application.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortator.writing.letter.student.post.application.MyAppplication;
import com.tortator.writing.letter.student.post.application.R;
import com.tortator.writing.letter.student.post.application.adapter.MainAdapter;
import com.tortator.writing.letter.student.post.application.common.NativeAdvanceHelper;
import com.tortator.writing.letter.student.post.application.common.Share;
import com.example.appcenter.ads_helper.InterstitialAdHelper;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SearchLatterActivity extends AppCompatActivity implements InterstitialAdHelper.onInterstitialAdListener {
    /**
     * These are public so MainAdapter.setFilter can switch between the list and the not-found
     * layout of the screen that owns the adapter.
     */
    public RecyclerView allletter_list;
    public RelativeLayout lout_notfound;
    MainAdapter adapter;
    ImageView img_back;
    EditText edt_search;
    LinearLayout loutGift;
    ImageView imgGift, imgBlast;
    FrameLayout fl_adplaceholder;
    /**
     * Holds the ad from the most recent InterstitialAdHelper load; each new load replaces it, and
     * the gift tap shows whichever one is stored.
     */
    private InterstitialAd interstitial;
    /**
     * True only between an onLoad with ads enabled and the next onFailed or onClosed; the gift tap
     * shows the ad only while it is set, and otherwise starts another load.
     */
    private boolean isInterstitialAdLoaded = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_latter);
        Share.removeTitlebar(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Keeps the soft keyboard hidden when the screen opens, although the search box is on it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        interstitial = InterstitialAdHelper.getInstance().load(this, this);
        // findID must run before Init, because Init sets the adapter and listeners on the views
        // that findID assigns.
        findID();
        Init();
    }

    private void findID() {
        allletter_list = findViewById(R.id.list);
        lout_notfound = findViewById(R.id.lout_notfound);
        img_back = findViewById(R.id.img_back);
        fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        allletter_list.setLayoutManager(new LinearLayoutManager(this));
        allletter_list.setNestedScrollingEnabled(false);

        edt_search = findViewById(R.id.edt_search);
        loutGift = findViewById(R.id.loutGift);
        imgGift = findViewById(R.id.imgGift);
        imgBlast = findViewById(R.id.imgBlast);

        // With ads off the gift layout is hidden; onLoad checks the same condition before showing
        // the gift, so it stays out of view.
        if (!Share.isNeedToAdShow(getApplicationContext())) {
            loutGift.setVisibility(View.GONE);
        }


    }

    private void Init() {

        // An empty isfrom puts MainAdapter in its general mode: each row shows its favourite state
        // from the database, and a tap opens ContentActivity.
        adapter = new MainAdapter(SearchLatterActivity.this, Share.alllattertitle, "");
        allletter_list.setAdapter(adapter);


        if (Share.isNeedToAdShow(this)) {
            NativeAdvanceHelper.loadAdBannerSize(SearchLatterActivity.this, fl_adplaceholder);
        }


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Both filtering callbacks match by substring after lowercasing both sides, so the query
        // "LEAVE" keeps a title such as "Leave application". An empty query keeps every title,
        // because every string contains the empty string.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    ArrayList<String> filteredTitles = new ArrayList();
                    for (String title : Share.alllattertitle) {
                        if (title.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredTitles.add(title);
                        }
                    }

                    adapter.setFilter(filteredTitles);
                } catch (Exception e) {
                    Toast.makeText(
                            getApplicationContext(),
                            e.getMessage(),
                            Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    ArrayList<String> filteredTitles = new ArrayList();
                    for (String title : Share.alllattertitle) {
                        if (title.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredTitles.add(title);
                        }
                    }

                    adapter.setFilter(filteredTitles);
                } catch (Exception e) {
                    Toast.makeText(
                            getApplicationContext(),
                            e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // With an ad ready, the tap swaps the gift for the blast animation and shows the ad 1000
        // ms later. Without one it only starts a new load, and onLoad brings the gift back when
        // that load completes.
        loutGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInterstitialAdLoaded) {
                    imgGift.setVisibility(View.GONE);
                    imgBlast.setVisibility(View.VISIBLE);
                    AnimationDrawable animationBUBBLE = (AnimationDrawable) imgBlast.getBackground();
                    animationBUBBLE.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial.show();
                        }
                    }, 1000);
                } else {
                    interstitial = InterstitialAdHelper.getInstance().load(SearchLatterActivity.this, SearchLatterActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setText runs the text watcher, so clearing the box filters with an empty query, which
        // lists every title again and brings the list back from the not-found layout.
        edt_search.setText("");
        if (!MyAppplication.getInstance().isLoaded()) {
            MyAppplication.getInstance().LoadAds();
        }
        // A fresh adapter binds each row again and reads isFav from the database, so favourite
        // changes made on other screens show in the icons after returning.
        adapter = new MainAdapter(SearchLatterActivity.this, Share.alllattertitle, "");
        allletter_list.setAdapter(adapter);
        if (Share.isNeedToAdShow(this)) {
            NativeAdvanceHelper.loadAdBannerSize(SearchLatterActivity.this, fl_adplaceholder);

        }
    }

    @Override
    public void onLoad() {
        if (Share.isNeedToAdShow(getApplicationContext())) {
            isInterstitialAdLoaded = true;
            imgBlast.setVisibility(View.GONE);
            imgGift.setVisibility(View.VISIBLE);
            AnimationDrawable animationFill = (AnimationDrawable) imgGift.getBackground();
            animationFill.start();
        }
    }

    @Override
    public void onFailed() {
        isInterstitialAdLoaded = false;
        interstitial = InterstitialAdHelper.getInstance().load(SearchLatterActivity.this, SearchLatterActivity.this);
    }

    @Override
    public void onClosed() {
        // After an ad is shown and closed, both icons are hidden and a new load starts; the gift
        // returns only when that load reports onLoad.
        isInterstitialAdLoaded = false;
        imgBlast.setVisibility(View.GONE);
        imgGift.setVisibility(View.GONE);
        interstitial = InterstitialAdHelper.getInstance().load(SearchLatterActivity.this, SearchLatterActivity.this);
    }

}
