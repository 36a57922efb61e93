/*
 * List adapter that shows a window of a shared trick list: getCount reports length rows, and row i
 * displays the string at index i+toAdd. Each row is inflated from each_trick_item and given the
 * font from assets.
 */
package com.cyvivex.apps.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvivex.apps.R;

import java.util.ArrayList;

public class TricksListAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<String> tricksArrayList;
    int length,toAdd;
    String favoriteMessages;
    SharedPreferences shfObject;

    /**
     * size and add set the window. For example, size 10 with add 20 shows entries 20 through 29;
     * size+add must not exceed the list size, or get throws.
     */
    public TricksListAdapter(Context context,ArrayList<String> mTricksArrayList,int size,int add) {
        mContext = context;
        tricksArrayList=mTricksArrayList;
        length=size;
        toAdd=add;
    }

    public int getCount() {
        return length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so each scrolled row
        // pays for an inflate and a font load.
        View eachTrickRow = inflater.inflate(R.layout.each_trick_item,parent,false);
        TextView textViewTrick = (TextView)eachTrickRow.findViewById(R.id.textViewTrick);

        String currentTrick = tricksArrayList.get(position+toAdd);

        // set font of trick text
        String fontPath = "fonts/comicbd.ttf";

        // Loading Font Face
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), fontPath);

        // Applying font
        textViewTrick.setTypeface(tf);
        textViewTrick.setText(currentTrick);

        return eachTrickRow;
    }
}
