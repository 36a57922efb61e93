/*
 * Inflates the card layout, raises the card's maximum elevation from its own elevation, and keeps
 * the CardView so getCardView can hand it out.
 */
package com.cyvivex.apps.cardlibrary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivex.apps.R;

public class CardFragment extends Fragment {

    private CardView mCardView;

    public CardFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adapter, container, false);

        mCardView = (CardView) view.findViewById(R.id.cardView);
        // The maximum is the layout elevation times MAX_ELEVATION_FACTOR; for example, an
        // elevation of 2 gives a maximum of 16.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);

        return view;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public CardView getCardView() {
        return mCardView;
    }
}
