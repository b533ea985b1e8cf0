/*
 * Sets up shared app state once, when the process starts: it turns on multidex, keeps this
 * instance in a static field for `getInstance()`, starts the mobile ads SDK and begins loading one
 * interstitial ad, then creates, opens and reads from the bundled database. Activities reach the
 * one shared interstitial through `getInstance()`. `isLoaded()` reports whether the ad is ready,
 * and `requestNewInterstitial()` shows it. Both check `Share.isNeedToAdShow` first, so when ads
 * are not needed they do nothing to the ad.
 */
package com.tortator.writing.letter.student.post.application;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.tortator.writing.letter.student.post.application.common.Share;
import com.tortator.writing.letter.student.post.application.database.ImportDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

public class MyAppplication extends MultiDexApplication {

    ImportDatabase database;
    private static MyAppplication singleton;
    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Assigned before any other setup, so `getInstance()` returns this object from here on.
        // Before `onCreate` runs it returns null.
        singleton = this;
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        // Ad loading starts before the database work, so the request is already in progress while
        // the tables are read.
        LoadAds();
        database = new ImportDatabase(this);
        try {
            // The database is created before it is opened, and the three list reads follow. An
            // IOException from any of these calls skips the calls after it and is only printed, so
            // the app still starts.
            database.createDataBase();
            database.openDataBase();
            database.getalllattertitle();
            database.getMainCategoryList();
            database.getFavouriteList();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call builds a fresh interstitial and request, replacing the previous `mInterstitialAd`
     * and `ins_adRequest`. Any exception is ignored, so callers get no sign that loading failed.
     */
    public void LoadAds() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_ad_id));
            // The listed device hashes mark those devices as test devices for this request.
            ins_adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("E1691DF07D2BAA3BBC446A05C0D3C382")
                    .addTestDevice("41C7500B51539A9F5CB0AD3B3A41AD16")
                    .addTestDevice("646FBA6DCE0A2D59552E7E72610DE593")
                    .addTestDevice("95B94B007F385721093A7BE695E48883")
                    .addTestDevice("F9701196F3115D65D5AFA961BDCE26EE")
                    .addTestDevice("22EA90BFBB02558B4281906CB548DB78")
                    .addTestDevice("557715FD6DCC0A657495268D670050E3")
                    .addTestDevice("1024FB965F04D1A4C601E845BA27920D")
                    .addTestDevice("786649AFBC9C50DABDBB1EF6A20E9DAA")
                    .addTestDevice("C48EA46B470B17C1F344B07BED318179")
                    .addTestDevice("56A97CB92682EF8B74475A240BF15B5D")
                    .addTestDevice("BE141496BC4055E2E7FB626069B35953")
                    .addTestDevice("74787213CBDC03CEFED445EF306E7E85")
                    .addTestDevice("BBC106D11EEBE0A936D497469F085C62")
                    .addTestDevice("E5C66857DC9A61C466D570475B2E8A23")
                    .addTestDevice("867F4054AA1317A05F43AD7DDFC9ADA6")
                    .addTestDevice("AC17DF86093EDE2F327F3061ED385AEF")
                    .addTestDevice("8681FBA75C1D70011FED35F833588AAA")
                    .addTestDevice("3727CF87533D698ED75AE2AB201D262C")
                    .addTestDevice("517048997101BE4535828AC2360582C2")
                    .addTestDevice("8B3A16A31B8D393817AD36D20B3EE170")
                    .addTestDevice("1D9CCEBC52C9CF8A1F913821E781263D")
                    .addTestDevice("EBA06B4A59FC4CBAADE6BB3D468E9AF4")
                    .addTestDevice("CE4BF08FF7DD10A9C36F2F98AC55C13F")
                    .addTestDevice("BBC106D11EEBE0A936D497469F085C62")
                    .addTestDevice("DDC422D88ACF61BD81E9295F24402181")
                    .addTestDevice("B06AFB9BDE24C387721D9143CC3ECEF3")
                    .addTestDevice("4687F572CD20B7A76E17377D63097EC7")
                    .addTestDevice("193CC0D6677ADA1AC83B2C7B04768599")
                    .addTestDevice("EBA06B4A59FC4CBAADE6BB3D468E9AF4")
                    .addTestDevice("2B787A56149F6D1E4612777A2FD67A30")
                    .addTestDevice("29E95E1951F14E791A70A42E58FF04D3")
                    .addTestDevice("47CC16F1279A00A160CF65D434EA3F89")
                    .addTestDevice("F5042E8D4D7BDEDD4BA7C92C38C45603")
                    .addTestDevice("358595BBB48D52E22049363A304A2687")
                    .addTestDevice("BD56CFD86BF12972C9E8AA79DB765FC1")
                    .build();
            mInterstitialAd.loadAd(ins_adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Defaults to true, so it returns false only when ads are needed and the interstitial is not
     * loaded. When ads are off, or the check throws, the result stays true.
     */
    public boolean isLoaded() {
        boolean is_ad_loaded = true;
        if (Share.isNeedToAdShow(getApplicationContext())) {
            try {
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    is_ad_loaded = true;
                } else {
                    is_ad_loaded = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return is_ad_loaded;
    }

    /**
     * Shows the interstitial that is already loaded and does not start a new load. It returns true
     * only when `show()` was reached; when ads are off or nothing is loaded, it returns false.
     */
    public boolean requestNewInterstitial() {
        boolean is_ad_loaded = false;
        if (Share.isNeedToAdShow(getApplicationContext())) {
            try {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    is_ad_loaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return is_ad_loaded;
    }

    public static MyAppplication getInstance() {
        return singleton;
    }
}
