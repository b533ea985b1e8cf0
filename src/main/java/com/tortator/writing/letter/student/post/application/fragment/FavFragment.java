/*
 * Builds the tab's view from a fresh read of the favourite titles, so changes made elsewhere
 * appear whenever the view is recreated. Besides its own list and not-found view, it sets
 * FavouriteActivity's shared delete icon, which must already be assigned when this runs.
 * MyletterFragment sets the same icon, so whichever tab view was created last decides its state.
 */
package com.tortator.writing.letter.student.post.application.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortator.writing.letter.student.post.application.R;
import com.tortator.writing.letter.student.post.application.activity.FavouriteActivity;
import com.tortator.writing.letter.student.post.application.adapter.MainAdapter;
import com.tortator.writing.letter.student.post.application.database.ImportDatabase;

import java.util.ArrayList;

/**
 * FavouriteActivity's second tab: the favourite letters. The static views point at the newest
 * instance's, for MainAdapter and FavouriteActivity to switch to the not-found view.
 */
public class FavFragment extends Fragment {

    public static RecyclerView list;
    public static RelativeLayout lout_notfound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav, container, false);
        list = view.findViewById(R.id.list);
        lout_notfound = view.findViewById(R.id.lout_notfound);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A new helper is made for each view creation and opens the copied file on demand.
        ArrayList<String> favList = new ImportDatabase(getActivity()).getFavouriteList();
        list.setAdapter(new MainAdapter(getActivity(), favList, "Favourite"));
        // An empty list shows the not-found view and hides the delete icon with INVISIBLE, so the
        // icon keeps its space in the header.
        if (favList.size() > 0) {
            list.setVisibility(View.VISIBLE);
            lout_notfound.setVisibility(View.GONE);
            FavouriteActivity.img_delete_.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.GONE);
            lout_notfound.setVisibility(View.VISIBLE);
            FavouriteActivity.img_delete_.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
