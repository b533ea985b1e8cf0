/*
 * Home menu that opens the letter search, category and favourites screens, and sells a one-time
 * product that removes ads through the anjlab BillingProcessor. Share.isNeedToAdShow decides which
 * optional rows appear: remove-ads and more-apps while ads are on, share and rate once they are
 * off. A completed purchase saves is_ads_removed in shared preferences and switches the rows at
 * once, without recreating the screen. onActivityResult passes results to the billing processor,
 * which can then call onProductPurchased.
 */
package com.tortator.writing.letter.student.post.application.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.tortator.writing.letter.student.post.application.R;
import com.tortator.writing.letter.student.post.application.common.Share;
import com.example.appcenter.activity.HomePageActivity;
import com.example.appcenter.utils.RateDialog;
import com.example.appcenter.utils.SharedPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    LinearLayout lout_all_latter, lout_category, lout_favourite, lout_remove_ads, lout_share, lout_rate, lout_moreapp;
    private FirebaseAnalytics mFirebaseAnalytics;
    BillingProcessor billingProcessor;
    ProgressDialog upgradeDialog;
    /**
     * Both keys are filled from string resources in onCreate before the billing processor is
     * built, and ProductKey names the product bought in purchaseItem.
     */
    String ProductKey = "", LicenseKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Share.removeTitlebar(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        findID();

        ProductKey = getString(R.string.ads_product_key);
        LicenseKey = getString(R.string.licenseKey);

        // The license key and this activity as the handler are given to the processor; initialize
        // must run before purchase can be used.
        billingProcessor = new BillingProcessor(this, LicenseKey, this);
        billingProcessor.initialize();

        // Runs after findID, because it changes the visibility of views that findID looks up.
        setMenuItems();
    }



    /**
     * The two sets of rows are exclusive: one pair is shown and the other hidden, depending on
     * whether ads are still needed.
     */
    private void setMenuItems() {
        if (!Share.isNeedToAdShow(getApplicationContext())) {
            lout_share.setVisibility(View.VISIBLE);
            lout_rate.setVisibility(View.VISIBLE);
            lout_remove_ads.setVisibility(View.GONE);
            lout_moreapp.setVisibility(View.GONE);
        } else {
            lout_share.setVisibility(View.GONE);
            lout_rate.setVisibility(View.GONE);
            lout_remove_ads.setVisibility(View.VISIBLE);
            lout_moreapp.setVisibility(View.VISIBLE);
        }
    }

    private void findID() {

        lout_all_latter = findViewById(R.id.lout_all_latter);
        lout_category = findViewById(R.id.lout_category);
        lout_favourite = findViewById(R.id.lout_favourite);
        lout_remove_ads = findViewById(R.id.lout_remove_ads);
        lout_share = findViewById(R.id.lout_share);
        lout_rate = findViewById(R.id.lout_rate);
        lout_moreapp = findViewById(R.id.lout_moreapp);

        // Every row uses this activity as its listener, and onClick tells them apart by view id.
        lout_all_latter.setOnClickListener(this);
        lout_category.setOnClickListener(this);
        lout_favourite.setOnClickListener(this);
        lout_remove_ads.setOnClickListener(this);
        lout_share.setOnClickListener(this);
        lout_rate.setOnClickListener(this);
        lout_moreapp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Navigation rows start their screen; remove-ads, share and rate run their action in
        // place, and any other id is ignored.
        switch (v.getId()) {
            case R.id.lout_all_latter:
                startActivity(new Intent(this, SearchLatterActivity.class));
                break;
            case R.id.lout_category:
                startActivity(new Intent(this, MaincategoryActivity.class));
                break;
            case R.id.lout_favourite:
                startActivity(new Intent(this, FavouriteActivity.class));
                break;
            case R.id.lout_remove_ads:
                purchaseItem();
                break;
            case R.id.lout_share:
                Share.shareApp(this);
                break;
            case R.id.lout_rate:
                RateDialog.rate_app(this);
                break;
            case R.id.lout_moreapp:
                startActivity(new Intent(this,HomePageActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before buying; choosing Yes starts the store purchase flow for
     * ProductKey with an empty developer payload string.
     */
    private void purchaseItem() {
        if (billingProcessor != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.app_name)
                    .setMessage(getString(R.string.remove_ad_msg))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            upgradeDialog = ProgressDialog.show(MainActivity.this,
                                    "Please wait", "", true);
                            billingProcessor.purchase(MainActivity.this, ProductKey, "");
                            upgradeDialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                                upgradeDialog.dismiss();
                            }
                        }
                    })
                    .setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {
            Log.e("TAG", "onClick: billPr == null");
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            Share.showAlert(this, getString(R.string.app_name), getString(R.string.something_wrong));
        }
    }

    /**
     * Called by the billing processor when the purchase completes. It saves the removal flag,
     * updates the rows in place and confirms the purchase to the user.
     */
    @Override
    public void onProductPurchased(@NonNull String s, @Nullable TransactionDetails transactionDetails) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        Log.e("onProductPurchased", "Purchased");
        SharedPrefs.savePref(MainActivity.this,"is_ads_removed",true);
        removeAds();
        Share.showAlert(this, getString(R.string.app_name), getString(R.string.remove_ads_msg));
    }


    /**
     * Produces the same visibility as the ads-off branch of setMenuItems.
     */
    private void removeAds() {
        Log.e("TAG", "removeAds: ads disable");
        lout_remove_ads.setVisibility(View.GONE);
        lout_moreapp.setVisibility(View.GONE);
        lout_share.setVisibility(View.VISIBLE);
        lout_rate.setVisibility(View.VISIBLE);
    }

    /**
     * No action is taken on billing errors, on initialisation or on restored purchase history.
     */
    @Override
    public void onBillingError(int i, @Nullable Throwable throwable) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MMM", "onActivityResult:=========>>> " + requestCode);
        // handleActivityResult returns true when the result belonged to a billing request; other
        // results go to the default handling.
        if (billingProcessor != null && !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Once ads are off, back opens the rating dialog instead of leaving; with ads on, back
        // closes the screen normally.
        if(!Share.isNeedToAdShow(getApplicationContext())) {
            RateDialog.ratingDialog(this);
        }else {
            super.onBackPressed();
        }
    }
}
