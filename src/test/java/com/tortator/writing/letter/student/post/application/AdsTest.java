/*
 * Robolectric tests that run with no purchase saved, so ads are on. They check the gift button's
 * timed interstitial and that a row tap starts the letter only once the shared interstitial is
 * done. They also check that the native ad frame holds exactly one ad after setup.
 */
package com.tortator.writing.letter.student.post.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortator.writing.letter.student.post.application.activity.ContentActivity;
import com.tortator.writing.letter.student.post.application.activity.MaincategoryActivity;
import com.tortator.writing.letter.student.post.application.activity.SearchLatterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 12: ads while they are not bought.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void giftAppearsOnLoadAndAClickShowsTheInterstitial() {
        MaincategoryActivity screen = Robolectric.buildActivity(MaincategoryActivity.class).setup().get();
        View gift = screen.findViewById(R.id.imgGift);
        View blast = screen.findViewById(R.id.imgBlast);
        // The gift icon is up as soon as setup finishes, before any click.
        assertEquals(View.VISIBLE, gift.getVisibility());

        screen.findViewById(R.id.loutGift).performClick();
        assertEquals(View.GONE, gift.getVisibility());
        // Right after the click, the blast image replaces the gift while the ad is pending.
        assertEquals(View.VISIBLE, blast.getVisibility());
        // A second later the ad shows; the stand-in ad closes at once, and the next one loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the ad has shown and closed, the screen returns to its starting state with the gift
        // icon.
        assertEquals(View.GONE, blast.getVisibility());
        assertEquals(View.VISIBLE, gift.getVisibility());
    }

    @Test
    public void rowTapOpensTheLetterOnceTheSharedInterstitialCloses() {
        SearchLatterActivity screen = Robolectric.buildActivity(SearchLatterActivity.class).setup().get();
        View row = Ui.row((RecyclerView) screen.findViewById(R.id.list), 0);
        row.performClick();
        // Nothing is started at tap time, because the letter waits for the interstitial.
        assertNull(shadowOf(screen).getNextStartedActivity());
        Ui.idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        // Row 0 holds the lowest-id title, since getalllattertitle orders by id.
        assertEquals("Application for Sick Leave", intent.getStringExtra("title"));
    }

    @Test
    public void nativeAdFillsThePlaceholderOnce() {
        MaincategoryActivity screen = Robolectric.buildActivity(MaincategoryActivity.class).setup().get();
        FrameLayout frame = screen.findViewById(R.id.fl_adplaceholder);
        // There is one child even though setup both creates and resumes the screen, because each
        // load clears the frame first.
        assertEquals(1, frame.getChildCount());
        assertEquals("Ad", ((TextView) frame.findViewById(R.id.ad_headline)).getText().toString());
    }
}
