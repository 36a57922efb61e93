/*
 * Pages favourite CardItems through a ViewPager with copy and share buttons and no voting, so
 * there are no hack ids or page listeners. addCardItem fills two index-aligned lists;
 * instantiateItem fills a view slot and destroyItem clears it. Copy and share act on the pager's
 * current item and find its card through position tags. The favourite button only shows a toast.
 */
package com.cyvivex.apps.cardlibrary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivex.apps.R;
import com.cyvivex.apps.utils.CustomToast;
import com.cyvivex.apps.utils.LayoutImage;
import com.thefinestartist.Base;
import com.thefinestartist.utils.content.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapterFavourite extends PagerAdapter implements CardAdapter,View.OnClickListener {

    /**
     * mData and mViews are indexed by page position, and addCardItem grows both together.
     */
    private List<CardItem> mData;
    private List<CardView> mViews;
    /**
     * This field, cardView and the button fields are reassigned by each instantiateItem and refer
     * to the most recently created page.
     */
    LinearLayout linearLayout;
    CardView cardView;
    /**
     * Stays 0 until an instantiated card reports a nonzero elevation, then stays fixed.
     */
    private float mBaseElevation;
    private ViewPager viewPager;
    private Typeface typeface;
    private ImageView copy_text;
    private ImageView favourite;
    private ImageView share;
    LayoutImage layout_to_image;
    /**
     * The pager is kept so onClick can read its current item and search it by tag.
     */
    public CardPagerAdapterFavourite(ViewPager viewPager) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        this.viewPager = viewPager;
    }

    /**
     * A null view slot is appended with each item so both lists keep the same indices.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * Returns null for a position whose page is not instantiated.
     */
    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * The inflated root view is the page key, so an identity check is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.favourite_adpater, container, false);
        linearLayout = (LinearLayout) view.findViewById(R.id.invisible);
        cardView = (CardView) view.findViewById(R.id.cardView);
        // Tags such as myview2 and linear2 let the share action find the current page's card and
        // button row.
        cardView.setTag("myview" + position);
        linearLayout.setTag("linear" + position);
        typeface = Typeface.createFromAsset(Base.getAssets(), "fonts/MuseoSans.otf");
        copy_text = (ImageView) view.findViewById(R.id.copy_text);
        favourite= (ImageView) view.findViewById(R.id.favourite);
        share = (ImageView) view.findViewById(R.id.share);
        container.addView(view);
        // bind runs after the view is attached and uses the button fields set just above.
        bind(mData.get(position), view);
        // Only a nonzero elevation is taken, so later cards retry while it is still 0.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // The maximum is the base elevation times MAX_ELEVATION_FACTOR, for example 3 gives 24.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing the slot makes getCardViewAt return null for that position.
        container.removeView((View) object);
        mViews.set(position, null);
    }

    /**
     * Unlike the upvote adapter's bind, the title carries no page-number prefix.
     */
    private void bind(CardItem item, View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        contentTextView.setTypeface(typeface);
        titleTextView.setTypeface(typeface);
        titleTextView.setText(item.getTitle());
        contentTextView.setText(item.getText());
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
       // One adapter-wide handler serves these buttons on every page and tells them apart by view
       // id.
       share.setOnClickListener(this);
        favourite.setOnClickListener(this);
        copy_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.copy_text:{
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)ContextUtil.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text of the pager's current item, not of the page whose button was
                // tapped.
                android.content.ClipData clip = ClipData.newPlainText("label", "" + mData.get(viewPager.getCurrentItem()).getText());
                clipboard.setPrimaryClip(clip);
                new CustomToast(ContextUtil.getApplicationContext()).setCustomToast(ContextUtil.getApplicationContext(),"Copied to Clipboard.");
            }
            break;
            case R.id.share:{
                final View linear = viewPager.findViewWithTag("linear" + viewPager.getCurrentItem());
                // Hides the button row so it is left out of the captured image.
                linear.setVisibility(View.INVISIBLE);
                View u = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
                layout_to_image = new LayoutImage(Base.getContext());
                // Captures the current page's card as a bitmap, which is then stored through the
                // media store.
                Bitmap bitmap = layout_to_image.getViewBitmap(u);
                // insertImage returns null when the image cannot be stored, and then nothing is shared.
                String pathofBmp = MediaStore.Images.Media.insertImage(ContextUtil.getContentResolver(),
                        bitmap, ".hacks", null);
                // insertImage returns null when the image cannot be stored, and then nothing is
                // shared.
                if (pathofBmp != null) {
                    Uri uri = Uri.parse(pathofBmp);
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sharingIntent.setType("image/png");
                    // The send intent is started directly, without a chooser.
                    Base.getContext().startActivity(sharingIntent);
                }
                // Restores the button row after 1500 ms, whether or not a share was started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear.setVisibility(View.VISIBLE);
                    }
                },1500);
            }
            break;
            case R.id.favourite:{
                // Items here are already favourites, so this button only shows a toast.
                new CustomToast(ContextUtil.getApplicationContext()).setCustomToast(ContextUtil.getApplicationContext(),"Already Your Favourite.");
            }
            break;

        }


    }


}
