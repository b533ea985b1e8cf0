/*
 * Wraps the copied SQLite file. List reads share one query helper that takes the first column of
 * every row, and single-value reads take the first of those or an empty string. Writes use
 * ContentValues updates, inserts and deletes on the writable handle, and every lookup, flag
 * change, update and delete matches rows by title. createDataBase must run before the first query.
 * Otherwise opening creates an empty file, onCreate adds no tables, and the later copy is skipped
 * because the file already exists. The two title loaders also replace the shared lists in Share
 * with new list objects.
 */
package com.tortator.writing.letter.student.post.application.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortator.writing.letter.student.post.application.common.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The letters database shipped in assets, copied once into the app's databases folder. Table
 * "letters" holds the built-in letters with their category and favourite flag, and table
 * "my_creation" the letters the user saved. Every method opens the copy itself, so a fresh instance
 * works without openDataBase.
 */
public class ImportDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "letters.db";
    private final Context context;

    public ImportDatabase(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Copies the shipped database in on first run. An existing copy is kept, since favourites and
     * saved letters live in it.
     */
    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        // A fresh install may have no databases folder yet, and FileOutputStream cannot create it.
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 at the end of the asset, which stops the chunked copy through the
        // 8192-byte buffer.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }

    public void openDataBase() {
        getWritableDatabase();
    }

    /**
     * Empty, like onUpgrade, because the tables come from the copied asset file and the
     * constructor always passes version 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ArrayList<String> getStrings(String sql, String... args) {
        ArrayList<String> list = new ArrayList<>();
        // Arguments bind to the ? placeholders in order; a call without any passes an empty array.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    private String getString(String sql, String arg) {
        ArrayList<String> list = getStrings(sql, arg);
        // No matching row gives an empty string rather than null, so getContant on an unknown
        // title returns "".
        return list.isEmpty() ? "" : list.get(0);
    }

    public ArrayList<String> getalllattertitle() {
        Share.alllattertitle = getStrings("SELECT title FROM letters ORDER BY id");
        return Share.alllattertitle;
    }

    public ArrayList<String> getMainCategoryList() {
        // Each category appears once, ordered by its lowest letter id. For example, ids 1 to 3 in
        // A, 4 in B and 5 in A give A, then B.
        Share.mainCategoryList = getStrings("SELECT category FROM letters GROUP BY category ORDER BY MIN(id)");
        return Share.mainCategoryList;
    }

    public ArrayList<String> getFavouriteList() {
        return getStrings("SELECT title FROM letters WHERE fav = 1 ORDER BY id");
    }

    public ArrayList<String> getSubCategoryList(String category) {
        return getStrings("SELECT title FROM letters WHERE category = ? ORDER BY id", category);
    }

    public ArrayList<String> getMyCreationList() {
        return getStrings("SELECT title FROM my_creation ORDER BY id");
    }

    public String getContant(String title) {
        return getString("SELECT content FROM letters WHERE title = ?", title);
    }

    public String getContant_MyCreation(String title) {
        return getString("SELECT content FROM my_creation WHERE title = ?", title);
    }

    /**
     * "1" for a favourite, else "0".
     */
    public String isFav(String title) {
        // Only a stored 1 counts. An unknown title reads as "" and therefore gives "0".
        return getString("SELECT fav FROM letters WHERE title = ?", title).equals("1") ? "1" : "0";
    }

    private boolean setFavFlag(int fav, String where, String... args) {
        ContentValues values = new ContentValues();
        values.put("fav", fav);
        // update returns the number of matched rows, so false means no title matched, or, for
        // UnfavoriteAll, no favourite existed.
        return getWritableDatabase().update("letters", values, where, args) > 0;
    }

    public boolean setFav(String title) {
        return setFavFlag(1, "title = ?", title);
    }

    public boolean setUnFav(String title) {
        return setFavFlag(0, "title = ?", title);
    }

    public boolean UnfavoriteAll() {
        return setFavFlag(0, "fav = 1");
    }

    /**
     * True while no saved letter has this name.
     */
    public boolean checkTitle(String name) {
        return getStrings("SELECT title FROM my_creation WHERE title = ?", name).isEmpty();
    }

    public void insertMyCreation(String title, String content) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        getWritableDatabase().insert("my_creation", null, values);
    }

    public boolean UpdateContant(String title, String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        // Only the content column changes; the result is false when no saved letter has this
        // title.
        return getWritableDatabase().update("my_creation", values, "title = ?", new String[]{title}) > 0;
    }

    public void DeleteMyCreation(String title) {
        getWritableDatabase().delete("my_creation", "title = ?", new String[]{title});
    }

    public boolean DeleteAllMyCreation() {
        // Returns true even when the table was already empty.
        getWritableDatabase().delete("my_creation", null, null);
        return true;
    }
}
