package com.tortator.writing.letter.student.post.application.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.example.appcenter.utils.SharedPrefs;
import com.tortator.writing.letter.student.post.application.R;

import java.util.ArrayList;

/**
 * Process-wide lists and flags, and the small helpers every screen shares.
 */
public class Share {

    /**
     * Filled at start by ImportDatabase.getalllattertitle() and getMainCategoryList().
     */
    public static ArrayList<String> alllattertitle = new ArrayList<>();
    public static ArrayList<String> mainCategoryList = new ArrayList<>();

    /**
     * Set when a letter opened from a list is left with Back, so FavouriteActivity opens on its
     * favourites tab once.
     */
    public static boolean BACKPRESS = false;

    /**
     * The tab FavouriteActivity shows: FAV_FRA or MYCREATION_FRA.
     */
    public static String WHEREFAV = "";
    public static final String FAV_FRA = "FavFragment";
    public static final String MYCREATION_FRA = "MyletterFragment";

    /**
     * Hides the action bar, if the theme gives one: each screen draws its own header.
     */
    public static void removeTitlebar(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /**
     * True until a purchase has saved "is_ads_removed".
     */
    public static boolean isNeedToAdShow(Context context) {
        return !SharedPrefs.getBoolean(context, "is_ads_removed");
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
