/*
 * Fragment that shows ten category buttons from the activity_main layout and opens
 * HackFullActivity for the button pressed. Each click handler builds an explicit intent with the
 * same three extras: name is the category label, pos is the category index written as a String
 * from "0" to "9" in button order, and allhacks is the all_hacks field. The ten handlers differ
 * only in those two literals, so the name–pos pairs here are the only mapping from labels to
 * indexes.
 */
package com.cyvivex.apps.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvivex.apps.R;

public class MainCategoryActivity extends Fragment {
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Passed unchanged as the allhacks extra by every button; nothing in this class assigns it a
     * new value.
     */
    private String                        all_hacks  = "";
    RecyclerView                          recyclerView;
    boolean                               results    = false;
    private Toolbar toolbar;
    ViewGroup  myContainer;
    LayoutInflater  myInflater;
    View rootView;
    Button tech,food,health,solutions,money,life,survival,party,brainy,extras;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myContainer=container;
        myInflater=inflater;
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching here as well would add it twice.
        rootView = inflater.inflate(R.layout.activity_main,container, false);



        // Each ID must exist in activity_main: a missing one gives null here, and the
        // setOnClickListener call below would throw.
        tech=(Button)rootView.findViewById(R.id.technology);
        food=(Button)rootView.findViewById(R.id.food);
        health=(Button)rootView.findViewById(R.id.health);
        solutions=(Button)rootView.findViewById(R.id.solutions);
        money=(Button)rootView.findViewById(R.id.money);
        life=(Button)rootView.findViewById(R.id.life);
        survival=(Button)rootView.findViewById(R.id.survival);
        party=(Button)rootView.findViewById(R.id.party);
        brainy=(Button)rootView.findViewById(R.id.brainy);
        extras=(Button)rootView.findViewById(R.id.extras);


        // The application context only supplies the package for the explicit component.
        // startActivity is the fragment's own, so the launch goes through the host activity.
        tech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                intent1.putExtra("name","Technology");
                // pos travels as a String, so a receiver has to use getStringExtra; getIntExtra
                // would return its default. Technology is index 0.
                intent1.putExtra("pos","0");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                // The label text becomes the name extra verbatim, ampersand included, and pairs
                // with pos 1.
                intent1.putExtra("name","Food & Drinks");
                intent1.putExtra("pos","1");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                intent1.putExtra("name","Health & Fitness");
                // Health & Fitness is index 2; the indexes follow the button order in this method,
                // not the order of the buttons on screen.
                intent1.putExtra("pos","2");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        solutions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                intent1.putExtra("name","Solutions");
                // Solutions is index 3. Changing one index means checking every other handler,
                // since each index must stay unique across the ten.
                intent1.putExtra("pos","3");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                intent1.putExtra("name","Money Savers");
                // Money Savers is index 4.
                intent1.putExtra("pos","4");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                intent1.putExtra("name","Life Tips");
                // Life Tips is index 5.
                intent1.putExtra("pos","5");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        survival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                intent1.putExtra("name","Survival");
                // Survival is index 6.
                intent1.putExtra("pos","6");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                intent1.putExtra("name","Party");
                // Party is index 7.
                intent1.putExtra("pos","7");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        brainy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                intent1.putExtra("name","Brainy");
                // Brainy is index 8.
                intent1.putExtra("pos","8");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        extras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity().getApplicationContext(), HackFullActivity.class);
                intent1.putExtra("name","Extras");
                // Extras is index 9, the last one; a new category would take "10" and a new
                // handler of the same shape.
                intent1.putExtra("pos","9");
                intent1.putExtra("allhacks",all_hacks);
                startActivity(intent1);
            }
        });
        // The handlers capture this fragment and call getActivity() only when clicked, so they
        // rely on the fragment still being attached at click time.
        return rootView;
    }
}
