/*
 * Lists the subcategories of the category whose title arrives in the launching intent, reads them
 * from ImportDatabase, and queries them again on every resume. Rows use MainAdapter in its general
 * mode, so they show their favourite state and open content on tap. The gift button and the
 * interstitial callbacks work as on the search screen: onLoad shows the gift, a tap plays the
 * blast and shows the ad after one second, and onFailed or onClosed start the next load.
 */
package com.tortator.writing.letter.student.post.application.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortator.writing.letter.student.post.application.MyAppplication;
import com.tortator.writing.letter.student.post.application.R;
import com.tortator.writing.letter.student.post.application.adapter.MainAdapter;
import com.tortator.writing.letter.student.post.application.common.NativeAdvanceHelper;
import com.tortator.writing.letter.student.post.application.common.Share;
import com.tortator.writing.letter.student.post.application.database.ImportDatabase;
import com.example.appcenter.ads_helper.InterstitialAdHelper;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SubcategoryActivity extends AppCompatActivity implements InterstitialAdHelper.onInterstitialAdListener {
    ImageView img_back;
    RecyclerView list;
    TextView txt_title;
    String title;
    MainAdapter adapter;
    ImportDatabase importDatabase;
    FrameLayout fl_adplaceholder;
    LinearLayout loutGift;
    ImageView imgGift, imgBlast;
    private InterstitialAd interstitial;
    /**
     * Set true only by onLoad when ads are enabled, and cleared by onFailed and onClosed; it
     * decides whether the gift tap shows the ad or starts a load.
     */
    private boolean isInterstitialAdLoaded = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        Share.removeTitlebar(this);
        interstitial = InterstitialAdHelper.getInstance().load(this, this);

        // The screen must be started with extras carrying a "title" string, as MainAdapter's
        // Maincategory tap does; a null getExtras() throws here. The same title is the query key
        // for getSubCategoryList.
        title = getIntent().getExtras().getString("title");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        importDatabase = new ImportDatabase(SubcategoryActivity.this);
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText(title);
        loutGift = findViewById(R.id.loutGift);
        imgGift = findViewById(R.id.imgGift);
        fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        imgBlast = findViewById(R.id.imgBlast);

        // With ads off only the gift is hidden. Otherwise the banner is loaded into
        // fl_adplaceholder here, and again on each onResume.
        if (!Share.isNeedToAdShow(getApplicationContext())) {
            loutGift.setVisibility(View.GONE);
        } else {
            NativeAdvanceHelper.loadAdBannerSize(this, fl_adplaceholder);
        }

        list = findViewById(R.id.list);
        img_back = findViewById(R.id.img_back);
        list.setLayoutManager(new LinearLayoutManager(SubcategoryActivity.this));


        // An empty isfrom puts each row in general mode: its favourite icon comes from the
        // database, and a tap opens ContentActivity.
        adapter = new MainAdapter(SubcategoryActivity.this, importDatabase.getSubCategoryList(title), "");
        list.setAdapter(adapter);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loutGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gift flow as the search screen: hide the gift, play the blast animation,
                // then show the stored ad 1000 ms later. Without a ready ad the tap only starts a
                // new load.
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
                    interstitial = InterstitialAdHelper.getInstance().load(SubcategoryActivity.this, SubcategoryActivity.this);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!MyAppplication.getInstance().isLoaded()) {
            MyAppplication.getInstance().LoadAds();
        }

        if (Share.isNeedToAdShow(this)) {
            NativeAdvanceHelper.loadAdBannerSize(this, fl_adplaceholder);
        }
        // Reading the list again on each resume makes favourite changes made in ContentActivity
        // show in the icons when the user comes back.
        adapter = new MainAdapter(SubcategoryActivity.this, importDatabase.getSubCategoryList(title), "");
        list.setAdapter(adapter);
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
        // Each failure clears the flag and starts another load right away.
        isInterstitialAdLoaded = false;
        interstitial = InterstitialAdHelper.getInstance().load(SubcategoryActivity.this, SubcategoryActivity.this);
    }

    @Override
    public void onClosed() {
        // Hides both icons after the ad closes; the gift shows again only when the new load calls
        // onLoad.
        isInterstitialAdLoaded = false;
        imgBlast.setVisibility(View.GONE);
        imgGift.setVisibility(View.GONE);
        interstitial = InterstitialAdHelper.getInstance().load(SubcategoryActivity.this, SubcategoryActivity.this);
    }
}
