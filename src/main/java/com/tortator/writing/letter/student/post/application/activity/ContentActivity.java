/*
 * Shows one letter, chosen by the `title` intent extra, and lets the user favourite, edit, save,
 * share or delete it. The `isfrom` extra picks the mode. With "MyCreation", the text comes from
 * the user's saved letters, the delete icon shows and the favourite icons stay hidden. With any
 * other value, the text comes from the built-in letters and one favourite icon shows. Edit swaps
 * the read-only text for an editor. Save then either overwrites a user letter in place or asks for
 * a new, unused name and stores a copy as a new user letter. Going back after opening from
 * "Favourite" sets `Share.BACKPRESS`.
 */
package com.tortator.writing.letter.student.post.application.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tortator.writing.letter.student.post.application.R;
import com.tortator.writing.letter.student.post.application.common.Share;
import com.tortator.writing.letter.student.post.application.database.ImportDatabase;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressLint("CutPasteId")
public class ContentActivity extends AppCompatActivity {

    /**
     * This activity opens its own database helper instead of using the one held by the
     * application.
     */
    ImportDatabase importDatabase;

    /**
     * `img_fav` is shown while the letter is a favourite, and tapping it unfavourites the letter.
     * `img_unfav` is shown while it is not, and tapping it favourites the letter. In built-in
     * mode, only one of the two is visible at a time.
     */
    ImageView img_fav, img_unfav, img_back, img_edit, img_save, img_share, img_delete;

    TextView txt_contant, txt_title;

    EditText edt_contant;

    /**
     * `isfrom` is compared against "MyCreation" and "Favourite". Any other value behaves as the
     * built-in letter view.
     */
    String title, content, isfav, isfrom;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The unfavourite and delete dialogs both reuse this one builder. Each click sets the message
     * and both buttons again before calling `create()`, so neither dialog keeps the other's text
     * or actions.
     */
    AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        Share.removeTitlebar(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ContentActivity.this);
        builder = new AlertDialog.Builder(this);
        // Both extras are read without checks, so callers must supply them. A missing `isfrom`
        // makes the `equals` call below throw.
        title = getIntent().getExtras().getString("title");
        isfrom = getIntent().getExtras().getString("isfrom");
        importDatabase = new ImportDatabase(ContentActivity.this);
        // Views must be bound before the visibility changes that follow.
        findID();
        if (isfrom.equals("MyCreation")) {
            content = importDatabase.getContant_MyCreation(title);
            img_delete.setVisibility(View.VISIBLE);
            img_fav.setVisibility(View.GONE);
            img_unfav.setVisibility(View.GONE);
        } else {
            content = importDatabase.getContant(title);
        }
        // The favourite state is read in both modes, but `Init` uses it only outside "MyCreation".
        isfav = importDatabase.isFav(title);
        Log.e("MM", "onCreate: " + isfav);
        // Runs last, because it needs `content`, `isfav` and the bound views.
        Init();
    }

    private void Init() {
        if (!isfrom.equals("MyCreation")) {
            // Only the exact value "1", in any letter case, counts as a favourite. Any other value
            // shows the unfavourite icon.
            if (isfav.equalsIgnoreCase("1")) {
                img_fav.setVisibility(View.VISIBLE);
            } else {
                img_unfav.setVisibility(View.VISIBLE);
            }
        }
        txt_title.setText(title);
        txt_contant.setText(content);
        // The editor is filled up front, so editing starts from the current text and sharing works
        // before any edit.
        edt_contant.setText(content);

        img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfavouriting asks for confirmation, while favouriting does not. In both cases
                // the icons swap only when the database call returns true.
                builder.setMessage("Are you sure you want to unfavourite it ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @SuppressLint("ResourceAsColor")
                            public void onClick(DialogInterface dialog, int id) {
                                if (importDatabase.setUnFav(title)) {
                                    img_unfav.setVisibility(View.VISIBLE);
                                    img_fav.setVisibility(View.GONE);
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("English Application Writing");
                alert.show();

            }
        });
        img_unfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (importDatabase.setFav(title)) {
                    img_unfav.setVisibility(View.GONE);
                    img_fav.setVisibility(View.VISIBLE);
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to edit mode by hiding the read-only text and the edit icon, and
                // showing the editor and the save icon.
                txt_contant.setVisibility(View.GONE);
                edt_contant.setVisibility(View.VISIBLE);
                img_edit.setVisibility(View.GONE);
                img_save.setVisibility(View.VISIBLE);
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the editor's text, not the displayed text, so unsaved edits are included.
                // For example, after typing "Dear Sir," without saving, "Dear Sir," is what gets
                // shared.
                shareContant(title, edt_contant.getText().toString());

            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.setMessage("Are you sure you want to Delete it ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @SuppressLint("ResourceAsColor")
                            public void onClick(DialogInterface dialog, int id) {
                                // After deleting, going back closes this screen. The delete icon
                                // shows only in "MyCreation" mode, so this path never sets
                                // `Share.BACKPRESS`.
                                importDatabase.DeleteMyCreation(title);
                                onBackPressed();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("English Application Writing");
                alert.show();
            }
        });
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as empty. Text that passes is saved as typed,
                // untrimmed.
                if (edt_contant.getText().toString().trim().equals("")) {
                    Toast.makeText(ContentActivity.this, "Letter is empty, please enter some text", Toast.LENGTH_SHORT).show();
                } else {
                    if (isfrom.equals("MyCreation")) {
                        // The user's own letters are overwritten in place under their existing
                        // title. The read view and the icons swap back only on success.
                        if (importDatabase.UpdateContant(title, edt_contant.getText().toString())) {
                            txt_contant.setText(edt_contant.getText());
                            txt_contant.setVisibility(View.VISIBLE);
                            edt_contant.setVisibility(View.GONE);
                            img_edit.setVisibility(View.VISIBLE);
                            img_save.setVisibility(View.GONE);
                            Toast.makeText(ContentActivity.this, "Save Sucessfully...", Toast.LENGTH_SHORT).show();

                        }
                    } else {

                        // A built-in letter is never overwritten. Instead, a dialog asks for a
                        // name and the edited text is stored as a new user letter.
                        final androidx.appcompat.app.AlertDialog dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ContentActivity.this).create();
                        LayoutInflater inflater = LayoutInflater.from(ContentActivity.this);
                        @SuppressLint("InflateParams") final
                        View dialogView = inflater.inflate(R.layout.custome_dialog_name, null);


                        final TextInputEditText edt_name = dialogView.findViewById(R.id.edt_name);


                        TextView txt_ok = dialogView.findViewById(R.id.txt_ok);

                        txt_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The trimmed name is used both for the check and for the insert.
                                // So "  Leave  " is checked and stored as "Leave".
                                if (!edt_name.getText().toString().trim().equals("")) {
                                    // A true result from `checkTitle` means the name is free. A
                                    // false result leads to the "already exist" message, and the
                                    // dialog stays open.
                                    if (importDatabase.checkTitle(edt_name.getText().toString().trim())) {
                                        // The view returns to read mode and the success message
                                        // shows without checking the result of `insertMyCreation`.
                                        txt_contant.setVisibility(View.VISIBLE);
                                        edt_contant.setVisibility(View.GONE);
                                        img_edit.setVisibility(View.VISIBLE);
                                        img_save.setVisibility(View.GONE);
                                        txt_contant.setText(edt_contant.getText());
                                        importDatabase.insertMyCreation(edt_name.getText().toString().trim(), edt_contant.getText().toString());
                                        Toast.makeText(ContentActivity.this, "Save Sucessfully...", Toast.LENGTH_LONG).show();
                                        // The dialog closes only on this path, so an empty or
                                        // taken name leaves it open for another try.
                                        dialogBuilder.dismiss();

                                    } else {
                                        Toast.makeText(ContentActivity.this, "Already exist letter name !", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(ContentActivity.this, "Please enter letter name.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        // The custom view must be set before `show()` so that the name field and
                        // OK button appear.
                        dialogBuilder.setView(dialogView);

                        dialogBuilder.show();
                    }
                }
            }
        });
    }

    private void findID() {
        txt_contant = findViewById(R.id.txt_contant);


        txt_title = findViewById(R.id.txt_title);
        edt_contant = findViewById(R.id.edt_contant);
        img_fav = findViewById(R.id.img_fav);
        img_unfav = findViewById(R.id.img_unfav);
        img_back = findViewById(R.id.img_back);
        img_edit = findViewById(R.id.img_edit);
        img_save = findViewById(R.id.img_save);
        img_share = findViewById(R.id.img_share);
        img_delete = findViewById(R.id.img_delete);
    }

    /**
     * Sends a plain-text share through the system chooser, with the title as the subject and the
     * given text as the body. The chooser is titled with the app name.
     */
    void shareContant(String Title, String contant)
    {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,Title);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, contant);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after the screen starts closing, and only when it was opened from
        // "Favourite". Nothing here clears it.
        if (isfrom.equals("Favourite")) {
            Share.BACKPRESS = true;
        }

    }
}
