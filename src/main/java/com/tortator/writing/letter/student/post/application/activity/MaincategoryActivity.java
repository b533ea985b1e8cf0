/*
 * Lists the main categories from the shared Share.mainCategoryList in a vertical RecyclerView
 * through MainAdapter, tagged "Maincategory". It shows a banner-size native ad when ads are
 * enabled and reloads it on every resume. It also runs the gift-icon interstitial cycle: an ad is
 * requested at creation, onLoad reveals the gift, a tap plays a burst and shows the ad a second
 * later, and failure or close requests a new one.
 */
package com.tortator.writing.letter.student.post.application.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class MaincategoryActivity extends AppCompatActivity implements InterstitialAdHelper.onInterstitialAdListener {

    RecyclerView list;
    FrameLayout fl_adplaceholder;
    ImageView img_back, imgBlast, imgGift;
    LinearLayout loutGift;
    MainAdapter adapter;
    /**
     * Gates the gift tap; onLoad sets it, and onFailed and onClosed clear it.
     */
    private boolean isInterstitialAdLoaded = false;
    private InterstitialAd interstitial;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maincategory);
        Share.removeTitlebar(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The first interstitial request is made before the gift views are looked up; its result
        // arrives through the listener methods below.
        interstitial = InterstitialAdHelper.getInstance().load(this,this);
        list = findViewById(R.id.list);
        img_back = findViewById(R.id.img_back);
        fl_adplaceholder = findViewById(R.id.fl_adplaceholder);

        // A vertical LinearLayoutManager, so categories appear as a single scrolling column.
        list.setLayoutManager(new LinearLayoutManager(this));

        loutGift = findViewById(R.id.loutGift);
        imgGift = findViewById(R.id.imgGift);
        imgBlast = findViewById(R.id.imgBlast);

        // With ads disabled the gift area is hidden, although its click listener is still attached
        // below.
        if (!Share.isNeedToAdShow(getApplicationContext())){
            loutGift.setVisibility(View.GONE);
        }

        // The adapter gets the shared category list from Share rather than building its own list
        // here.
        adapter = new MainAdapter(this, Share.mainCategoryList, "Maincategory");
        list.setAdapter(adapter);

        if (Share.isNeedToAdShow(this)) {
            NativeAdvanceHelper.loadAdBannerSize(this, fl_adplaceholder);
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A ready ad gets the burst animation and is shown 1000 ms later; otherwise the tap only
        // starts a new load, whose onLoad brings the gift icon back.
        loutGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInterstitialAdLoaded){
                    imgGift.setVisibility(View.GONE);
                    imgBlast.setVisibility(View.VISIBLE);
                    ((AnimationDrawable)imgBlast.getBackground()).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial.show();
                        }
                    },1000);
                }else {
                    interstitial = InterstitialAdHelper.getInstance().load(MaincategoryActivity.this,MaincategoryActivity.this);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // The loaded flag is set only while ads are enabled, so with ads removed the gift stays
        // hidden.
        if (Share.isNeedToAdShow(getApplicationContext())){
            isInterstitialAdLoaded = true;
            imgBlast.setVisibility(View.GONE);
            imgGift.setVisibility(View.VISIBLE);
            ((AnimationDrawable)imgGift.getBackground()).start();
        }
    }

    @Override
    public void onFailed() {
        isInterstitialAdLoaded = false;
        // Requests a replacement ad right away after a failure.
        interstitial = InterstitialAdHelper.getInstance().load(this,this);
    }

    @Override
    public void onClosed() {
        // Both icons stay hidden until onLoad reports that the new request has loaded.
        isInterstitialAdLoaded = false;
        imgBlast.setVisibility(View.GONE);
        imgGift.setVisibility(View.GONE);
        interstitial = InterstitialAdHelper.getInstance().load(this,this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Asks the application object to load its ads again if they are not loaded, then refreshes
        // the banner each time the screen returns.
        if (!MyAppplication.getInstance().isLoaded()){
            MyAppplication.getInstance().LoadAds();
        }
        if (Share.isNeedToAdShow(this)) {
            NativeAdvanceHelper.loadAdBannerSize(this, fl_adplaceholder);
        }
    }
}
