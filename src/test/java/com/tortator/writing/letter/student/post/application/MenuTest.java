/*
 * Covers the home menu's purchase, share, rate, more-apps and Back behaviour, starting each test
 * from a fresh MainActivity. With no purchase saved, ads are on. A purchase is simulated by
 * calling onProductPurchased directly, which saves the flag that Share.isNeedToAdShow reads. After
 * that, screens built later in the same test drop their ads, and the home menu swaps remove-ads
 * and more-apps for share and rate. Started activities are read from Robolectric's queue, one per
 * click.
 */
package com.tortator.writing.letter.student.post.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.example.appcenter.activity.HomePageActivity;
import com.tortator.writing.letter.student.post.application.activity.MainActivity;
import com.tortator.writing.letter.student.post.application.activity.SearchLatterActivity;
import com.tortator.writing.letter.student.post.application.common.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.widget.FrameLayout;

/**
 * Jobs 3 to 6: remove ads, share app, rate, more apps.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The store-page suffix built from the app's package name; both the share text and the rating
     * URI end with it.
     */
    private static final String STORE = "details?id=com.tortator.writing.letter.student.post.application";
    private MainActivity home;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private boolean adsOn() {
        return Share.isNeedToAdShow(RuntimeEnvironment.getApplication());
    }

    @Test
    public void removeAdsConfirmedStaysUnpaidWithNoStore() {
        home.findViewById(R.id.lout_remove_ads).performClick();
        Ui.confirm();
        // Confirming does not by itself remove ads: with no store in the test, nothing reports a
        // purchase, so the flag stays unset.
        assertTrue(adsOn());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lout_remove_ads).getVisibility());
    }

    @Test
    public void completedPurchaseSwitchesMenuAndStopsAdsEverywhere() {
        // Calls the purchase callback directly for the remove_ads product.
        home.onProductPurchased("remove_ads", null);
        assertFalse(adsOn());
        assertEquals(View.GONE, home.findViewById(R.id.lout_remove_ads).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lout_moreapp).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lout_share).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lout_rate).getVisibility());
        // An alert is left showing after the purchase completes.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        // A new home screen reads the saved flag, not any state kept by the first one.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.lout_share).getVisibility());
        SearchLatterActivity search = Robolectric.buildActivity(SearchLatterActivity.class).setup().get();
        assertEquals(View.GONE, search.findViewById(R.id.loutGift).getVisibility());
        // No native ad is added to the placeholder once ads are off.
        assertEquals(0, ((FrameLayout) search.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void shareSendsTheAppsNameAndStoreLink() {
        home.findViewById(R.id.lout_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text ends with the store address for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void rateOpensTheStorePage() {
        home.findViewById(R.id.lout_rate).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://" + STORE, intent.getDataString());
    }

    @Test
    public void backLeavesWithAdsOnAndAsksForARatingWithAdsOff() {
        // With ads on, Back finishes at once.
        home.onBackPressed();
        assertTrue(home.isFinishing());

        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onProductPurchased("remove_ads", null);
        home.onBackPressed();
        // With ads off, Back asks for a rating instead of finishing.
        assertFalse(home.isFinishing());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // Agreeing opens the store page and keeps the activity open.
        assertEquals("market://" + STORE, shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        Ui.answer(DialogInterface.BUTTON_NEGATIVE);
        // Declining on a second Back lets the activity finish.
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsOpensTheAppcenterScreen() {
        home.findViewById(R.id.lout_moreapp).performClick();
        // More apps starts the appcenter library's HomePageActivity.
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
