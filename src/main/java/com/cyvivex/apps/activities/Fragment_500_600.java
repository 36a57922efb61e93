/*
 * Lists entries of the shared MainNavigationlActivity.trickArray through a TricksListAdapter built
 * with 100 and 500. Each onResume attaches a new adapter and click listener, and onPause saves the
 * scroll state that the next onResume restores. A tap stores row position plus 500 in the static
 * MainNavigationlActivity.trickPositionSelected and opens TrickDetailActivity.
 */
package com.cyvivex.apps.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvivex.apps.R;

public class Fragment_500_600 extends Fragment {

    View rootView;
    ViewGroup myContainer;
    LayoutInflater myInflater;

    ListView listViewTricks;
    TricksListAdapter trickListAdapter;

    /**
     * Scroll state from onPause; kept only in this field, so it lasts as long as this fragment
     * instance.
     */
    Parcelable state;

    public Fragment_500_600(){}

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){

        myContainer = container;
        myInflater = inflater;
        rootView = inflater.inflate(R.layout.listview_for_fragments, container, false);
        listViewTricks = (ListView) rootView.findViewById(R.id.listViewTricks);
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        try{
            trickListAdapter = new TricksListAdapter(getActivity(), MainNavigationlActivity.trickArray, 100, 500);
            listViewTricks.setAdapter(trickListAdapter);

            // Null on the first resume; restore after setAdapter, because setting an adapter
            // resets the list position.
            if(state!=null)
                listViewTricks.onRestoreInstanceState(state);

            listViewTricks.setOnItemClickListener(new ListView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int trickPositionSelected, long id){

                    // Positions start at 0, so the offset is added: the first row stores 500 and
                    // the 50th stores 549; the intent carries no extras, so this field is the only
                    // record of the choice.
                    MainNavigationlActivity.trickPositionSelected = trickPositionSelected+500;

                    Intent toTrickDetail = new Intent(getActivity(), TrickDetailActivity.class);
                    toTrickDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(toTrickDetail);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(){
        state = listViewTricks.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("500 - 600");
    }
}
