/*
 * Shows a two-tab screen that swaps between a favourites list (FavFragment) and the user's own
 * letters (MyletterFragment) in one container, with a delete-all button that acts on whichever tab
 * is showing. Each fragment swap writes the active tab into the shared Share.WHEREFAV value, and
 * the delete button's handler reads it to choose between deleting all creations and clearing all
 * favourites. Share.BACKPRESS chooses the starting tab in both Init and onResume. An interstitial
 * ad is requested on start and again after every failure or close. Its load state drives a gift
 * icon: tapping it plays a burst animation and shows the ad one second later.
 */
package com.tortator.writing.letter.student.post.application.activity;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortator.writing.letter.student.post.application.MyAppplication;
import com.tortator.writing.letter.student.post.application.R;
import com.tortator.writing.letter.student.post.application.common.NativeAdvanceHelper;
import com.tortator.writing.letter.student.post.application.common.Share;
import com.tortator.writing.letter.student.post.application.database.ImportDatabase;
import com.tortator.writing.letter.student.post.application.fragment.FavFragment;
import com.tortator.writing.letter.student.post.application.fragment.MyletterFragment;
import com.example.appcenter.ads_helper.InterstitialAdHelper;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FavouriteActivity extends AppCompatActivity implements InterstitialAdHelper.onInterstitialAdListener {

    ImageView img_back, imgBlast, imgGift;
    LinearLayout fragment_content, loutGift;
    TextView tvAll, tvFav;
    FragmentManager fm;
    /**
     * Static, so each new instance of this screen overwrites it in findID and it refers to the
     * latest one; the delete handlers make it visible once a list has been emptied.
     */
    public static FrameLayout fl_adplaceholder;
    /**
     * Static like the ad placeholder; it is hidden after a delete-all or unfavourite-all succeeds,
     * so the button cannot be used again on an empty list.
     */
    public static ImageView img_delete_;
    /**
     * One builder serves both confirmation dialogs; each tap of the delete button sets the message
     * and both buttons again before create, replacing whatever the other branch set.
     */
    AlertDialog.Builder builder;
    ImportDatabase database;
    /**
     * True only from an onLoad call made while ads are enabled until the next onFailed or
     * onClosed; the gift tap reads it to choose between showing the ad and starting a new load.
     */
    private boolean isInterstitialAdLoaded = false;
    /**
     * Replaced by each new load request, so show() always acts on the most recently requested ad.
     */
    private InterstitialAd interstitial;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        Share.removeTitlebar(this);
        builder = new AlertDialog.Builder(this);
        database = new ImportDatabase(this);
        // Fetched before Init, because every fragment swap in Init checks fm first and skips the
        // transaction when it is null.
        fm = getFragmentManager();
        // Must run before Init, which reads the tab, gift and delete views on its first lines.
        findID();
        Init();
    }

    private void Init() {
        // With ads disabled the whole gift area is hidden, but its click listener below is still
        // attached.
        if (!Share.isNeedToAdShow(getApplicationContext())){
            loutGift.setVisibility(View.GONE);
        }

        // When BACKPRESS is true, the screen opens on the Fav tab. The flag is left set for
        // onResume, which runs next, shows the same tab and resets it.
        if (Share.BACKPRESS == true) {
            // Each tab switch first asks the JVM to collect garbage; the runtime may ignore the
            // request, and nothing here depends on it.
            System.gc();
            Runtime.getRuntime().gc();
            tvFav.setTextColor(getResources().getColor(R.color.white));
            tvFav.setBackgroundResource(R.drawable.back_txt_right_selected);
            tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvAll.setBackgroundResource(R.drawable.back_txt_left_unselected);

            if (fm != null) {
                // WHEREFAV is written before the transaction, so a delete tap on this tab already
                // targets favourites.
                Share.WHEREFAV = Share.FAV_FRA;
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                FavFragment fragfav = new FavFragment();
                // replace removes whichever fragment is in the container. commit runs the swap
                // later on the main thread, so the new fragment's views do not exist yet when this
                // method returns.
                fragmentTransaction.replace(R.id.fragment_content, fragfav);
                fragmentTransaction.commit();
            }

            if (Share.isNeedToAdShow(getApplicationContext())) {
                NativeAdvanceHelper.loadAd(this, fl_adplaceholder);
            }
        } else {
            System.gc();
            Runtime.getRuntime().gc();
            tvAll.setTextColor(getResources().getColor(R.color.white));
            tvAll.setBackgroundResource(R.drawable.back_txt_left_selected);
            tvFav.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvFav.setBackgroundResource(R.drawable.back_txt_right_unselected);
            if (fm != null) {
                Share.WHEREFAV = Share.MYCREATION_FRA;
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                MyletterFragment fragmyletter = new MyletterFragment();
                fragmentTransaction.replace(R.id.fragment_content, fragmyletter);
                fragmentTransaction.commit();
            }

            if (Share.isNeedToAdShow(getApplicationContext())) {
                NativeAdvanceHelper.loadAd(this, fl_adplaceholder);
            }

        }


        // The back arrow behaves the same as the system back action.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When an ad is ready, the gift icon gives way to the burst animation and the ad follows.
        // When no ad is ready, the tap only starts a new load, and its onLoad callback brings the
        // gift icon back.
        loutGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInterstitialAdLoaded){
                    imgGift.setVisibility(View.GONE);
                    imgBlast.setVisibility(View.VISIBLE);
                    ((AnimationDrawable)imgBlast.getBackground()).start();
                    // The 1000 ms delay lets the burst frames play before the full-screen ad
                    // covers them.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial.show();
                        }
                    },1000);
                }else {
                    interstitial = InterstitialAdHelper.getInstance().load(FavouriteActivity.this,FavouriteActivity.this);
                }
            }
        });

        // Repeats Init's non-BACKPRESS branch: the All tab is highlighted, MyletterFragment is
        // swapped in and WHEREFAV is set so delete acts on creations.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                Runtime.getRuntime().gc();
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvAll.setBackgroundResource(R.drawable.back_txt_left_selected);
                tvFav.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvFav.setBackgroundResource(R.drawable.back_txt_right_unselected);
                if (fm != null) {
                    Share.WHEREFAV = Share.MYCREATION_FRA;
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    MyletterFragment fragmyletter = new MyletterFragment();
                    fragmentTransaction.replace(R.id.fragment_content, fragmyletter);
                    fragmentTransaction.commit();
                }

                if (Share.isNeedToAdShow(getApplicationContext())) {
                    NativeAdvanceHelper.loadAd(FavouriteActivity.this, fl_adplaceholder);
                }
            }
        });

        // Repeats Init's BACKPRESS branch: the Fav tab is highlighted and FavFragment is swapped
        // in, so delete now unfavourites instead of deleting.
        tvFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                Runtime.getRuntime().gc();
                tvFav.setTextColor(getResources().getColor(R.color.white));
                tvFav.setBackgroundResource(R.drawable.back_txt_right_selected);
                tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvAll.setBackgroundResource(R.drawable.back_txt_left_unselected);

                if (fm != null) {
                    Share.WHEREFAV = Share.FAV_FRA;
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    FavFragment fragfav = new FavFragment();
                    fragmentTransaction.replace(R.id.fragment_content, fragfav);
                    fragmentTransaction.commit();
                }

                if (Share.isNeedToAdShow(getApplicationContext())) {
                    NativeAdvanceHelper.loadAd(FavouriteActivity.this, fl_adplaceholder);
                }
            }
        });

        // The dialog that opens depends on WHEREFAV at tap time. If it holds neither tab value,
        // the tap does nothing.
        img_delete_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Share.WHEREFAV.equals(Share.MYCREATION_FRA)) {
                    builder.setMessage("Are you sure you want to Delete All ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Only a true result changes the screen: the button is hidden,
                                    // the fragment's empty-state layout replaces its list and the
                                    // ad area is shown. On false the dialog just closes and the
                                    // screen stays as it was.
                                    boolean deleted = database.DeleteAllMyCreation();
                                    if (deleted) {
                                        img_delete_.setVisibility(View.INVISIBLE);
                                        // Reaches into MyletterFragment's static views, so that
                                        // fragment must already have created them, which holds
                                        // while its tab is the active one.
                                        MyletterFragment.lout_notfound_my.setVisibility(View.VISIBLE);
                                        MyletterFragment.list_my.setVisibility(View.GONE);
                                        fl_adplaceholder.setVisibility(View.VISIBLE);
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.setTitle("English Application Writing");
                    alert.show();

                } else if (Share.WHEREFAV.equals(Share.FAV_FRA)) {
                    builder.setMessage("Are you sure you want to Unfavorite All ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Same pattern for the favourites tab: the database result
                                    // decides whether FavFragment's static empty-state layout
                                    // replaces its list.
                                    boolean unfav = database.UnfavoriteAll();
                                    if (unfav) {
                                        FavFragment.lout_notfound.setVisibility(View.VISIBLE);
                                        FavFragment.list.setVisibility(View.GONE);
                                        img_delete_.setVisibility(View.INVISIBLE);
                                        fl_adplaceholder.setVisibility(View.VISIBLE);
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.setTitle("English Application Writing");
                    alert.show();

                }


            }
        });
    }

    private void findID() {
        // The first interstitial request is made here, with this activity as listener, so onLoad,
        // onFailed and onClosed below receive its outcome.
        interstitial = InterstitialAdHelper.getInstance().load(this,this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        img_back = findViewById(R.id.img_back);
        img_delete_ = findViewById(R.id.img_delete_);
        fragment_content = findViewById(R.id.fragment_content);
        loutGift = findViewById(R.id.loutGift);
        imgGift = findViewById(R.id.imgGift);
        imgBlast = findViewById(R.id.imgBlast);

        tvAll = findViewById(R.id.tvAll);
        tvFav = findViewById(R.id.tvFav);
        fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
    }


    /**
     * Repeats Init's tab choice on every return to this screen. A BACKPRESS set before opening or
     * while away therefore takes effect here and is consumed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Asks the application object to load its own ads again if they are not already loaded
        // when the screen returns.
        if (!MyAppplication.getInstance().isLoaded()){
            MyAppplication.getInstance().LoadAds();
        }

        if (Share.BACKPRESS == true) {
            System.gc();
            Runtime.getRuntime().gc();
            tvFav.setTextColor(getResources().getColor(R.color.white));
            tvFav.setBackgroundResource(R.drawable.back_txt_right_selected);
            tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvAll.setBackgroundResource(R.drawable.back_txt_left_unselected);

            if (fm != null) {
                Share.WHEREFAV = Share.FAV_FRA;
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                FavFragment fragfav = new FavFragment();
                fragmentTransaction.replace(R.id.fragment_content, fragfav);
                fragmentTransaction.commit();
            }
            if (Share.isNeedToAdShow(getApplicationContext())) {
                NativeAdvanceHelper.loadAd(this, fl_adplaceholder);
            }
            // Only this branch clears the flag, so a later resume with nothing new set falls to
            // the All tab.
            Share.BACKPRESS = false;
        } else {
            System.gc();
            Runtime.getRuntime().gc();
            tvAll.setTextColor(getResources().getColor(R.color.white));
            tvAll.setBackgroundResource(R.drawable.back_txt_left_selected);
            tvFav.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvFav.setBackgroundResource(R.drawable.back_txt_right_unselected);
            if (fm != null) {
                Share.WHEREFAV = Share.MYCREATION_FRA;
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                MyletterFragment fragmyletter = new MyletterFragment();
                fragmentTransaction.replace(R.id.fragment_content, fragmyletter);
                fragmentTransaction.commit();
            }
            if (Share.isNeedToAdShow(getApplicationContext())) {
                NativeAdvanceHelper.loadAd(this, fl_adplaceholder);
            }
        }

        // With ads enabled, a native ad is requested for the placeholder once more after the
        // tab-specific request above.
        if (Share.isNeedToAdShow(this)){
            NativeAdvanceHelper.loadAd(this,fl_adplaceholder);
        }

    }

    /**
     * The loaded flag is set only while ads are enabled. With ads removed the gift stays hidden,
     * and a gift tap only starts another load.
     */
    @Override
    public void onLoad() {
        if (Share.isNeedToAdShow(getApplicationContext())){
            isInterstitialAdLoaded = true;
            imgBlast.setVisibility(View.GONE);
            imgGift.setVisibility(View.VISIBLE);
            ((AnimationDrawable)imgGift.getBackground()).start();
        }
    }

    /**
     * Requests a replacement ad at once, so the gift can still appear later.
     */
    @Override
    public void onFailed() {
        isInterstitialAdLoaded = false;
        interstitial = InterstitialAdHelper.getInstance().load(this,this);
    }

    /**
     * Both icons stay hidden until the replacement requested here arrives and onLoad shows the
     * gift again.
     */
    @Override
    public void onClosed() {
        isInterstitialAdLoaded = false;
        imgBlast.setVisibility(View.GONE);
        imgGift.setVisibility(View.GONE);
        interstitial = InterstitialAdHelper.getInstance().load(this,this);
    }
}
