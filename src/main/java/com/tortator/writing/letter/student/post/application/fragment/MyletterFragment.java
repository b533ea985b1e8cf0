/*
 * Follows the favourites tab's pattern but is fed by the saved letters in my_creation. Each view
 * creation reads the titles afresh, fills the list and switches between the list and the not-found
 * view. It also drives FavouriteActivity's shared delete icon, which must be assigned before this
 * view is built. Whichever of the two tab views is created last leaves its setting on that icon.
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
 * FavouriteActivity's first tab: the letters the user saved. The static views point at the newest
 * instance's, for MainAdapter and FavouriteActivity to switch to the not-found view.
 */
public class MyletterFragment extends Fragment {

    public static RecyclerView list_my;
    public static RelativeLayout lout_notfound_my;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myletter, container, false);
        list_my = view.findViewById(R.id.list_my);
        lout_notfound_my = view.findViewById(R.id.lout_notfound_my);
        list_my.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Titles arrive ordered by their id in my_creation.
        ArrayList<String> myList = new ImportDatabase(getActivity()).getMyCreationList();
        list_my.setAdapter(new MainAdapter(getActivity(), myList, "MyCreation"));
        // The delete icon shows only when there is at least one saved letter; INVISIBLE keeps its
        // place in the header.
        if (myList.size() > 0) {
            list_my.setVisibility(View.VISIBLE);
            lout_notfound_my.setVisibility(View.GONE);
            FavouriteActivity.img_delete_.setVisibility(View.VISIBLE);
        } else {
            list_my.setVisibility(View.GONE);
            lout_notfound_my.setVisibility(View.VISIBLE);
            FavouriteActivity.img_delete_.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
