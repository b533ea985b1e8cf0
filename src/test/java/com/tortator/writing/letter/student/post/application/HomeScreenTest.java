/*
 * Checks what app start leaves behind and how the home menu looks with ads on. Building
 * MainActivity with setup runs the start path, so the shared title and category lists are already
 * filled when the first test reads them. The menu test pops started activities one at a time, so
 * each assertion reads the screen opened by the click just before it.
 */
package com.tortator.writing.letter.student.post.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tortator.writing.letter.student.post.application.activity.FavouriteActivity;
import com.tortator.writing.letter.student.post.application.activity.MainActivity;
import com.tortator.writing.letter.student.post.application.activity.MaincategoryActivity;
import com.tortator.writing.letter.student.post.application.activity.SearchLatterActivity;
import com.tortator.writing.letter.student.post.application.common.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The app's start from the manifest (MyAppplication, then the launcher MainActivity) and the home
 * menu. Running this test alone is the README's way to start the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startCopiesTheLettersAndFillsTheLists() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // There are twelve shipped letters, and the first by id is the sick-leave application.
        assertEquals(12, Share.alllattertitle.size());
        assertEquals("Application for Sick Leave", Share.alllattertitle.get(0));
        // Four categories, each listed once and ordered by the lowest letter id it holds.
        assertEquals(Arrays.asList("Applications to the Principal", "Letters to Teachers",
                "Letters to Friends", "Letters to the Editor"), Share.mainCategoryList);
    }

    @Test
    public void homeEntriesOpenTheirScreensAndAdsOnShowsRemoveAdsAndMoreApps() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // With no purchase saved, remove-ads and more-apps show while share and rate stay hidden;
        // MenuTest checks the swap after a purchase.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lout_remove_ads).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lout_moreapp).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lout_share).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lout_rate).getVisibility());

        home.findViewById(R.id.lout_all_latter).performClick();
        assertEquals(SearchLatterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.lout_category).performClick();
        assertEquals(MaincategoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.lout_favourite).performClick();
        assertEquals(FavouriteActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
