/*
 * Drives the letter screens through Robolectric and checks the results both on screen and directly
 * in the database. The test's own ImportDatabase opens the same file the screens write to, so
 * favourites and saved letters can be read back. It covers case-blind search, the favourite star
 * on rows and on an open letter, and category browsing. It also covers sharing, saving an edited
 * letter under a new name with three refused cases, and keeping a favourite across a second start.
 */
package com.tortator.writing.letter.student.post.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortator.writing.letter.student.post.application.activity.ContentActivity;
import com.tortator.writing.letter.student.post.application.activity.MaincategoryActivity;
import com.tortator.writing.letter.student.post.application.activity.SearchLatterActivity;
import com.tortator.writing.letter.student.post.application.activity.SubcategoryActivity;
import com.tortator.writing.letter.student.post.application.database.ImportDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 7 to 9 on the shipped letters: all letters, categories, reading a letter.
 */
@RunWith(RobolectricTestRunner.class)
public class LettersTest {

    private static final String SICK = "Application for Sick Leave";
    /**
     * Built on the application context, so it resolves the same database path the activities use.
     */
    private final ImportDatabase database = new ImportDatabase(RuntimeEnvironment.getApplication());

    /**
     * The title extra selects the letter; isfrom is set to "Favourite".
     */
    private ContentActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("title", title).putExtra("isfrom", "Favourite");
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    @Test
    public void searchNarrowsAnyCaseShowsNotFoundAndClearingBringsAllBack() {
        SearchLatterActivity screen = Robolectric.buildActivity(SearchLatterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        EditText search = screen.findViewById(R.id.edt_search);

        search.setText("sICK lEAVE");
        // Case does not matter: the mixed-case query still finds the one sick-leave letter.
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("for");
        // "for" matches five of the twelve titles.
        assertEquals(5, list.getAdapter().getItemCount());
        search.setText("no such letter");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lout_notfound).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        search.setText("");
        // Clearing the box brings back all twelve titles and shows the list again.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void rowStarFavouritesAtOnceAndUnfavouritesAfterTheConfirm() {
        SearchLatterActivity screen = Robolectric.buildActivity(SearchLatterActivity.class).setup().get();
        View row = Ui.row((RecyclerView) screen.findViewById(R.id.list), 0);
        row.findViewById(R.id.img_unfav).performClick();
        assertEquals("1", database.isFav(SICK));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_fav).getVisibility());

        row.findViewById(R.id.img_fav).performClick();
        // The flag is still "1" because tapping the filled star only asks; it clears once the
        // dialog is confirmed.
        assertEquals("1", database.isFav(SICK));
        Ui.confirm();
        assertEquals("0", database.isFav(SICK));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_unfav).getVisibility());
    }

    @Test
    public void categoryOpensItsOwnLettersAndARowOpensTheLetter() {
        MaincategoryActivity categories = Robolectric.buildActivity(MaincategoryActivity.class).setup().get();
        // Row 2 is the third category, Letters to Friends, which holds three letters.
        Ui.row((RecyclerView) categories.findViewById(R.id.list), 2).performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(SubcategoryActivity.class.getName(), intent.getComponent().getClassName());

        SubcategoryActivity letters = Robolectric.buildActivity(SubcategoryActivity.class, intent).setup().get();
        assertEquals("Letters to Friends", ((TextView) letters.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = letters.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 is the friends category's second letter by id. The letter starts only after the
        // interstitial, as AdsTest shows, so the test idles before reading the started intent.
        Ui.row(list, 1).performClick();
        Ui.idle();
        ContentActivity letter = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(letters).getNextStartedActivity()).setup().get();
        assertEquals("Letter Congratulating a Friend", ((TextView) letter.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(((TextView) letter.findViewById(R.id.txt_contant)).getText().toString().startsWith("Dear Rahul,"));
    }

    @Test
    public void letterStarFavouritesItAndTheConfirmedUnstarClearsIt() {
        ContentActivity letter = open(SICK);
        letter.findViewById(R.id.img_unfav).performClick();
        assertEquals(View.VISIBLE, letter.findViewById(R.id.img_fav).getVisibility());
        // A search screen built afterwards reads the flag from the database, so its first row
        // already shows the filled star.
        SearchLatterActivity search = Robolectric.buildActivity(SearchLatterActivity.class).setup().get();
        View row = Ui.row((RecyclerView) search.findViewById(R.id.list), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_fav).getVisibility());

        letter.findViewById(R.id.img_fav).performClick();
        Ui.confirm();
        assertEquals(View.VISIBLE, letter.findViewById(R.id.img_unfav).getVisibility());
        assertEquals("0", database.isFav(SICK));
    }

    @Test
    public void shareSendsTheLettersText() {
        ContentActivity letter = open(SICK);
        letter.findViewById(R.id.img_share).performClick();
        // The share chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(letter).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SICK, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(database.getContant(SICK), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Enters edit mode, replaces the text and saves. A null name skips the naming dialog, for
     * inputs that are refused before it opens.
     */
    private void saveAs(ContentActivity letter, String text, String name) {
        letter.findViewById(R.id.img_edit).performClick();
        ((EditText) letter.findViewById(R.id.edt_contant)).setText(text);
        letter.findViewById(R.id.img_save).performClick();
        if (name != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
            dialog.findViewById(R.id.txt_ok).performClick();
        }
    }

    @Test
    public void savingAnEditAsksANameAndStoresANewLetter() {
        ContentActivity letter = open(SICK);
        // The name is given with spaces around it and is stored trimmed, as "Leave".
        saveAs(letter, "My own leave letter", " Leave ");
        assertEquals("Save Sucessfully...", ShadowToast.getTextOfLatestToast());
        assertEquals("My own leave letter", database.getContant_MyCreation("Leave"));
        assertEquals(View.VISIBLE, letter.findViewById(R.id.txt_contant).getVisibility());
        // The shipped letter itself is untouched, because the edit went to my_creation only.
        assertTrue(database.getContant(SICK).startsWith("To\nThe Principal"));
    }

    @Test
    public void emptyLetterEmptyNameAndUsedNameEachStayUnsaved() {
        ContentActivity letter = open(SICK);
        // Whitespace-only text counts as empty.
        saveAs(letter, "  ", null);
        assertEquals("Letter is empty, please enter some text", ShadowToast.getTextOfLatestToast());
        saveAs(letter, "Text", " ");
        assertEquals("Please enter letter name.", ShadowToast.getTextOfLatestToast());
        database.insertMyCreation("Taken", "Old text");
        // A name already in my_creation is refused, so the old text and the single saved row stay.
        saveAs(letter, "New text", "Taken");
        assertEquals("Already exist letter name !", ShadowToast.getTextOfLatestToast());
        assertEquals("Old text", database.getContant_MyCreation("Taken"));
        assertEquals(1, database.getMyCreationList().size());
    }

    @Test
    public void secondStartKeepsAFavouriteMadeBefore() throws Exception {
        database.setFav(SICK);
        ((MyAppplication) RuntimeEnvironment.getApplication()).onCreate();
        // Running the start again must keep the existing copied file; a fresh copy would read this
        // favourite back as "0".
        assertEquals("1", database.isFav(SICK));
        assertEquals(12, database.getalllattertitle().size());
    }
}
