/*
 * Runs the main screen. onCreate copies every trick from DataBaseAdapter into the static
 * trickArray, fills the drawer from the sections string array and, on a fresh start only, shows
 * section 0. selectSection turns a drawer position into a fragment by indexing a fixed array,
 * except position 12, which starts HackFullActivity with the favourites extra instead of swapping
 * the content. The drawer toggle is wired in onCreate, synced in onPostCreate and offered each
 * action-bar tap first.
 */
package com.cyvivex.apps.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvivex.apps.R;

import java.util.ArrayList;

/**
 * The main screen. It loads the tricks from life.db into trickArray, shows the categories first,
 * and reaches every section from a navigation drawer; each section sets its own title.
 */
public class MainNavigationlActivity extends AppCompatActivity {

    /**
     * Static so other screens can read it; onCreate replaces the whole list each time.
     */
    public static ArrayList<String> trickArray = new ArrayList<>();
    /**
     * The list-wide index of the trick that TrickDetailActivity opens with.
     */
    public static int trickPositionSelected;

    /**
     * The drawer's last entry, the favourites, opens in HackFullActivity.
     */
    private static final int FAVOURITES = 12;

    DrawerLayout drawerLayout;
    ListView drawerList;
    ActionBarDrawerToggle drawerToggle;
    String[] sectionNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_navigation);

        // The adapter is opened, read once and closed before any view work, so trickArray is full
        // before section 0 shows.
        DataBaseAdapter dataBaseAdapter = new DataBaseAdapter(this).open();
        trickArray = dataBaseAdapter.getAllEntries();
        dataBaseAdapter.close();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        sectionNames = getResources().getStringArray(R.array.sections);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sectionNames));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectSection(position);
            }
        });

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the FragmentManager restores the shown fragment itself, and selecting
        // again would replace it with a fresh one.
        if (savedInstanceState == null) {
            selectSection(0);
        }
    }

    /**
     * Shows the drawer's section at this position: the categories, the ten trick lists, Latest, or
     * the favourites.
     */
    void selectSection(int position) {
        drawerLayout.closeDrawer(drawerList);
        // Checked before the array is built, because the array has twelve entries for positions 0
        // to 11 and indexing it with 12 would throw.
        if (position == FAVOURITES) {
            Intent intent = new Intent(this, HackFullActivity.class);
            // The drawer label becomes the name extra, which HackFullActivity shows as its title.
            intent.putExtra("name", sectionNames[position]);
            intent.putExtra("favourites", true);
            startActivity(intent);
            return;
        }
        // The array order must match R.array.sections: position 0 is the categories, 1 to 10 the
        // trick ranges and 11 Latest. Every call builds new fragments.
        Fragment[] sections = {new MainCategoryActivity(), new Fragment_0_100(), new Fragment_100_200(),
                new Fragment_200_300(), new Fragment_300_400(), new Fragment_400_500(), new Fragment_500_600(),
                new Fragment_600_700(), new Fragment_700_800(), new Fragment_800_900(), new Fragment_900_1000(),
                new Fragment_Newest()};
        setTitle(sectionNames[position]);
        getFragmentManager().beginTransaction().replace(R.id.content_frame, sections[position]).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button to open or close the drawer; any other item falls
        // through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
