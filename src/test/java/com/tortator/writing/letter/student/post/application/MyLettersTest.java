/*
 * Tests that drive FavouriteActivity's two tabs under Robolectric against a real ImportDatabase.
 * Each test seeds rows through the database and builds the activity. It then acts through the Ui
 * helpers, which tap rows, long-press rows and confirm dialogs. Finally it checks both the stored
 * rows and the views that FavouriteActivity, MyletterFragment and FavFragment hold in static
 * fields. Share's static flags BACKPRESS and WHEREFAV carry state between screens, so a test that
 * sets them must do so before opening the tabs.
 */
package com.tortator.writing.letter.student.post.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortator.writing.letter.student.post.application.activity.ContentActivity;
import com.tortator.writing.letter.student.post.application.activity.FavouriteActivity;
import com.tortator.writing.letter.student.post.application.common.Share;
import com.tortator.writing.letter.student.post.application.database.ImportDatabase;
import com.tortator.writing.letter.student.post.application.fragment.FavFragment;
import com.tortator.writing.letter.student.post.application.fragment.MyletterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 10 and 11: FavouriteActivity's tabs, my letters and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLettersTest {

    /**
     * Seeds and reads rows directly, alongside the screens under test, so each result can be
     * checked in storage as well as on screen.
     */
    private final ImportDatabase database = new ImportDatabase(RuntimeEnvironment.getApplication());

    @Before
    public void openOnFirstTab() {
        // BACKPRESS is static and outlives a test, so it is cleared here and the tabs open on my
        // letters unless a test sets it first.
        Share.BACKPRESS = false;
    }

    private FavouriteActivity openTabs() {
        // setup() takes the activity through create, start and resume, so its fragments and lists
        // exist before a test touches them.
        return Robolectric.buildActivity(FavouriteActivity.class).setup().get();
    }

    @Test
    public void savedLetterOpensToEditInPlaceAndIsDeletedAfterTheConfirm() {
        database.insertMyCreation("Mine", "First draft");
        FavouriteActivity tabs = openTabs();
        assertEquals(View.VISIBLE, FavouriteActivity.img_delete_.getVisibility());
        // row() lays the list out so the first row has a view holder to click.
        Ui.row(MyletterFragment.list_my, 0).performClick();
        Ui.idle();
        // Robolectric records the started intent instead of running it, so the test builds
        // ContentActivity from that intent by hand.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals("MyCreation", intent.getStringExtra("isfrom"));

        ContentActivity letter = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        assertEquals("First draft", ((TextView) letter.findViewById(R.id.txt_contant)).getText().toString());
        // A letter opened from my letters offers no unfavourite button.
        assertEquals(View.GONE, letter.findViewById(R.id.img_unfav).getVisibility());
        // Edit, then save; one row remaining after the save shows that saving replaced the text
        // rather than adding a second letter.
        letter.findViewById(R.id.img_edit).performClick();
        ((EditText) letter.findViewById(R.id.edt_contant)).setText("Second draft");
        letter.findViewById(R.id.img_save).performClick();
        assertEquals("Save Sucessfully...", ShadowToast.getTextOfLatestToast());
        assertEquals("Second draft", database.getContant_MyCreation("Mine"));
        assertEquals(1, database.getMyCreationList().size());

        // Delete asks first; the row goes and the screen finishes only after the confirm.
        letter.findViewById(R.id.img_delete).performClick();
        Ui.confirm();
        assertEquals(0, database.getMyCreationList().size());
        assertTrue(letter.isFinishing());
    }

    @Test
    public void longPressDeletesARowAndTheLastBringsTheNotFoundView() {
        database.insertMyCreation("One", "a");
        database.insertMyCreation("Two", "b");
        openTabs();
        // Rows follow insertion order, so the first long press removes "One" and leaves "[Two]".
        Ui.row(MyletterFragment.list_my, 0).performLongClick();
        Ui.confirm();
        assertEquals("[Two]", database.getMyCreationList().toString());
        assertEquals(1, MyletterFragment.list_my.getAdapter().getItemCount());

        Ui.row(MyletterFragment.list_my, 0).performLongClick();
        Ui.confirm();
        assertEquals(0, database.getMyCreationList().size());
        // Once the last row is gone, the not-found view shows and the toolbar delete button hides.
        assertEquals(View.VISIBLE, MyletterFragment.lout_notfound_my.getVisibility());
        assertEquals(View.INVISIBLE, FavouriteActivity.img_delete_.getVisibility());
    }

    @Test
    public void deleteAllEmptiesMyLetters() {
        database.insertMyCreation("One", "a");
        database.insertMyCreation("Two", "b");
        openTabs();
        // One confirm on the toolbar delete button clears every saved letter.
        FavouriteActivity.img_delete_.performClick();
        Ui.confirm();
        assertEquals(0, database.getMyCreationList().size());
        assertEquals(View.VISIBLE, MyletterFragment.lout_notfound_my.getVisibility());
        assertEquals(View.GONE, MyletterFragment.list_my.getVisibility());
    }

    @Test
    public void favouritesTabUnfavouritesByConfirmedLongPressAndAll() {
        database.setFav("Application for Sick Leave");
        database.setFav("Request for Extra Classes");
        database.setFav("Letter Congratulating a Friend");
        FavouriteActivity tabs = openTabs();
        // Tapping tvFav switches tabs, and WHEREFAV records the favourites tab as current.
        tabs.findViewById(R.id.tvFav).performClick();
        Ui.idle();
        assertEquals(Share.FAV_FRA, Share.WHEREFAV);
        assertEquals(3, FavFragment.list.getAdapter().getItemCount());

        // Favourites list in the order they were set, so this press removes "Application for Sick
        // Leave".
        Ui.row(FavFragment.list, 0).performLongClick();
        Ui.confirm();
        assertEquals("[Request for Extra Classes, Letter Congratulating a Friend]", database.getFavouriteList().toString());
        assertEquals(2, FavFragment.list.getAdapter().getItemCount());

        // On this tab the same toolbar button clears favourites instead of my letters.
        FavouriteActivity.img_delete_.performClick();
        Ui.confirm();
        assertEquals(0, database.getFavouriteList().size());
        assertEquals(View.VISIBLE, FavFragment.lout_notfound.getVisibility());
    }

    @Test
    public void openingWithTheBackPressFlagStartsOnTheFavouritesTab() {
        Share.BACKPRESS = true;
        FavouriteActivity tabs = openTabs();
        Ui.idle();
        assertEquals(Share.FAV_FRA, Share.WHEREFAV);
        assertTrue(tabs.getFragmentManager().findFragmentById(R.id.fragment_content) instanceof FavFragment);
        // Opening consumes the flag, leaving it false for the next open.
        assertEquals(false, Share.BACKPRESS);
    }

    @Test
    public void backFromALetterOpenedFromAListLandsOnTheFavouritesTab() {
        database.setFav("Application for Sick Leave");
        ActivityController<FavouriteActivity> tabs = Robolectric.buildActivity(FavouriteActivity.class).setup();
        tabs.get().findViewById(R.id.tvFav).performClick();
        Ui.idle();
        Ui.row(FavFragment.list, 0).performClick();
        Ui.idle();
        Intent intent = shadowOf(tabs.get()).getNextStartedActivity();
        // Pausing stands for the tabs sitting behind the letter; after back and resume they must
        // show favourites again with one row and the flag cleared.
        tabs.pause();
        Robolectric.buildActivity(ContentActivity.class, intent).setup().get().onBackPressed();
        tabs.resume();
        Ui.idle();
        assertEquals(Share.FAV_FRA, Share.WHEREFAV);
        assertEquals(1, FavFragment.list.getAdapter().getItemCount());
        assertEquals(false, Share.BACKPRESS);
    }
}
