/*
 * Binds a list of titles to rows and gives those rows different behaviour depending on the isfrom
 * mode string passed by the owning screen. An empty mode shows each title's favourite state from
 * ImportDatabase and lets the user toggle it. "Favourite" and "MyCreation" hide those icons and
 * let a long press unfavourite or delete the entry, while "Maincategory" opens SubcategoryActivity
 * on tap. Content taps go through the app-wide interstitial in MyAppplication and open
 * ContentActivity either at once or when the ad closes. Removals and setFilter update views owned
 * by other screens through their static or public fields.
 */
package com.tortator.writing.letter.student.post.application.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortator.writing.letter.student.post.application.MyAppplication;
import com.tortator.writing.letter.student.post.application.R;
import com.tortator.writing.letter.student.post.application.activity.ContentActivity;
import com.tortator.writing.letter.student.post.application.activity.FavouriteActivity;
import com.tortator.writing.letter.student.post.application.activity.SearchLatterActivity;
import com.tortator.writing.letter.student.post.application.activity.SubcategoryActivity;
import com.tortator.writing.letter.student.post.application.database.ImportDatabase;
import com.tortator.writing.letter.student.post.application.fragment.FavFragment;
import com.tortator.writing.letter.student.post.application.fragment.MyletterFragment;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyHolder> {
    Activity activity;
    /**
     * Held by reference to the caller's list, so removals below also change that list, until
     * setFilter replaces it with a copy.
     */
    ArrayList arrayList;
    /**
     * isfrom must be non-null, since every mode check calls equals on it; isfav holds the last
     * database answer read while binding.
     */
    String isfrom = "", isfav;
    MyHolder holder;
    ImportDatabase importDatabase;
    /**
     * All rows share one builder; each click sets the message and both buttons again before
     * create, so the dialog acts on the row that was pressed.
     */
    AlertDialog.Builder builder;

    public MainAdapter(Activity activity, ArrayList arrayList, String isfrom) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.isfrom = isfrom;
        // Every favourite, unfavourite and delete call in this adapter goes through this one
        // ImportDatabase instance.
        importDatabase = new ImportDatabase(activity);
        builder = new AlertDialog.Builder(activity);

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(activity);
        view = inflater.inflate(R.layout.listitem, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The field keeps only the most recently bound holder; the listeners below capture the
        // parameter, so each one acts on its own row.
        this.holder = holder;
        // pos is the position at bind time. After a removal, notifyDataSetChanged binds every row
        // again, which refreshes the captured positions: with [A, B, C], unfavouriting B removes
        // index 1, and the rebind gives C the new pos 1.
        final int pos = position;

        // Each row shows its element's toString, and that same string is the key passed to every
        // database call for the row.
        holder.txt_title.setText(arrayList.get(position).toString());

        // In these two modes both favourite icons stay hidden, which leaves the long press as the
        // way to unfavourite or delete.
        if (isfrom.equals("MyCreation") || isfrom.equals("Favourite")) {
            holder.img_fav.setVisibility(View.GONE);
            holder.img_unfav.setVisibility(View.GONE);
        }

        if (isfrom.equals("")) {
            // The database answers with a string; only "1", in any case, counts as a favourite,
            // and any other value shows the unfavourited icon.
            isfav = importDatabase.isFav(arrayList.get(position).toString());
            if (isfav.equalsIgnoreCase("1")) {
                holder.img_fav.setVisibility(View.VISIBLE);
                holder.img_unfav.setVisibility(View.GONE);
            } else {
                holder.img_unfav.setVisibility(View.VISIBLE);
                holder.img_fav.setVisibility(View.GONE);

            }
        }


        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.setMessage("Are you sure you want to unfavourite it ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        // In Favourite mode the row is dropped from the list as well as from the
                        // database, and an empty list switches FavFragment's static views to the
                        // not-found layout. In any other mode only the icons swap, and only when
                        // setUnFav reports success.
                        if (isfrom.equals("Favourite")) {
                            importDatabase.setUnFav(arrayList.get(pos).toString());
                            arrayList.remove(pos);
                            notifyDataSetChanged();
                            if (arrayList.size() <= 0) {
                                FavFragment.list.setVisibility(View.GONE);
                                FavFragment.lout_notfound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (importDatabase.setUnFav(arrayList.get(pos).toString())) {
                                holder.img_unfav.setVisibility(View.VISIBLE);
                                holder.img_fav.setVisibility(View.GONE);
                            }
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.setTitle("English Application Writing");
                alert.show();


            }
        });


        holder.img_unfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking a favourite needs no confirmation; the icons swap only when setFav
                // returns true, so a failed write leaves the row unchanged.
                if (importDatabase.setFav(arrayList.get(pos).toString())) {
                    holder.img_unfav.setVisibility(View.GONE);
                    holder.img_fav.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.lout_list_row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isfrom.equals("MyCreation")) {

                    builder.setMessage("Are you sure you want to Delete it ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The trimmed displayed title is the delete key; the row at pos is
                            // then removed from the list.
                            importDatabase.DeleteMyCreation(holder.txt_title.getText().toString().trim());
                            arrayList.remove(pos);
                            notifyDataSetChanged();
                            // Fewer than four entries left shows FavouriteActivity's ad
                            // placeholder: deleting one of four leaves three and shows it. An
                            // empty list also switches MyletterFragment to its not-found layout
                            // and hides the delete icon.
                            if(arrayList.size()<4){
                                FavouriteActivity.fl_adplaceholder.setVisibility(View.VISIBLE);
                            }
                            if (arrayList.size() <= 0) {
                                MyletterFragment.list_my.setVisibility(View.GONE);
                                MyletterFragment.lout_notfound_my.setVisibility(View.VISIBLE);
                                FavouriteActivity.img_delete_.setVisibility(View.INVISIBLE);
                                FavouriteActivity.fl_adplaceholder.setVisibility(View.VISIBLE);
                                
                            }

                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.setTitle("English Application Writing");
                    alert.show();

                } else if (isfrom.equals("Favourite")) {

                    builder.setMessage("Are you sure you want to unfavourite it ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            if (isfrom.equals("Favourite")) {
                                importDatabase.setUnFav(arrayList.get(pos).toString());
                                arrayList.remove(pos);
                                notifyDataSetChanged();
                                // Same threshold as the delete path, applied to the favourites
                                // list and FavFragment's views.
                                if(arrayList.size()<4){
                                    FavouriteActivity.fl_adplaceholder.setVisibility(View.VISIBLE);
                                }
                                if (arrayList.size() <= 0) {
                                    FavFragment.list.setVisibility(View.GONE);
                                    FavFragment.lout_notfound.setVisibility(View.VISIBLE);
                                    FavouriteActivity.img_delete_.setVisibility(View.INVISIBLE);
                                    FavouriteActivity.fl_adplaceholder.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (importDatabase.setUnFav(arrayList.get(pos).toString())) {
                                    holder.img_unfav.setVisibility(View.VISIBLE);
                                    holder.img_fav.setVisibility(View.GONE);
                                }

                            }


                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.setTitle("English Application Writing");
                    alert.show();

                }
                // Returning true consumes the long press in every mode, so a plain click is not
                // also delivered for the same press.
                return true;
            }
        });
        holder.lout_list_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isfrom.equals("MyCreation")) {

                    // A false result from requestNewInterstitial opens the content at once; a true
                    // result leaves the opening to the ad listener below.
                    if (!MyAppplication.getInstance().requestNewInterstitial()) {
                        Intent intent = new Intent(activity, ContentActivity.class);
                        intent.putExtra("title", holder.txt_title.getText().toString().trim());
                        intent.putExtra("isfrom", "MyCreation");
                        activity.startActivity(intent);
                    } else {
                        // Open the content once the interstitial has been closed
                        MyAppplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // Clearing the listener and dropping the used ad and its request
                                // before LoadAds lets the app start a fresh request for the next
                                // tap.
                                MyAppplication.getInstance().mInterstitialAd.setAdListener(null);
                                MyAppplication.getInstance().mInterstitialAd = null;
                                MyAppplication.getInstance().ins_adRequest = null;
                                MyAppplication.getInstance().LoadAds();
                                Intent intent = new Intent(activity, ContentActivity.class);
                                intent.putExtra("title", holder.txt_title.getText().toString().trim());
                                intent.putExtra("isfrom", "MyCreation");
                                activity.startActivity(intent);
                            }


                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);

                            }
                        });
                    }

                }


                // The tapped title goes in the "title" extra, which SubcategoryActivity reads as
                // its database query key.
                if (isfrom.equals("Maincategory")) {
                    Intent intent1 = new Intent(activity, SubcategoryActivity.class);
                    intent1.putExtra("title", holder.txt_title.getText().toString().trim());
                    intent1.putExtra("isfrom", "Maincategory");
                    activity.startActivity(intent1);
                }

                // Rows from general lists open ContentActivity with the same "Favourite" isfrom
                // value as rows from the favourites list.
                if (isfrom.equals("") || isfrom.equals("Favourite")) {

                    if (!MyAppplication.getInstance().requestNewInterstitial()) {
                        Intent intent = new Intent(activity, ContentActivity.class);
                        intent.putExtra("title", holder.txt_title.getText().toString().trim());
                        intent.putExtra("isfrom", "Favourite");
                        activity.startActivity(intent);
                    } else {
                        MyAppplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                MyAppplication.getInstance().mInterstitialAd.setAdListener(null);
                                MyAppplication.getInstance().mInterstitialAd = null;
                                MyAppplication.getInstance().ins_adRequest = null;
                                MyAppplication.getInstance().LoadAds();
                                Intent intent = new Intent(activity, ContentActivity.class);
                                intent.putExtra("title", holder.txt_title.getText().toString().trim());
                                intent.putExtra("isfrom", "Favourite");
                                activity.startActivity(intent);
                            }


                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);

                            }
                        });
                    }

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which reflects removals and the last setFilter.
        return arrayList.size();
    }


    public void setFilter(ArrayList<String> newList) {
        // A new list detaches the adapter from both newList and the list given to the constructor,
        // so later removals change neither.
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();


        // This depends on SearchLatterActivity's views, so setFilter only works in an adapter
        // made by that screen.
        if (arrayList.size() > 0) {
            ((SearchLatterActivity) activity).allletter_list.setVisibility(View.VISIBLE);
            ((SearchLatterActivity) activity).lout_notfound.setVisibility(View.GONE);
        } else {
            ((SearchLatterActivity) activity).allletter_list.setVisibility(View.GONE);
            ((SearchLatterActivity) activity).lout_notfound.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Looks up each row's views once per inflated row, so binding only sets text, visibility and
     * listeners.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout lout_list_row;
        TextView txt_title;
        ImageView img_unfav, img_fav, img_next;

        public MyHolder(View view) {
            super(view);
            lout_list_row = view.findViewById(R.id.lout_list_row);
            img_unfav = view.findViewById(R.id.img_unfav);
            img_fav = view.findViewById(R.id.img_fav);
            img_next = view.findViewById(R.id.img_next);
            txt_title = view.findViewById(R.id.txt_title);

        }

    }
}
