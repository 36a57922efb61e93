/*
 * Pages a list of CardItems through a ViewPager, inflating one card per page and wiring upvote,
 * copy, share and favourite buttons. addCardItem fills three index-aligned lists (items, card
 * views, hack ids); instantiateItem fills a view slot and destroyItem clears it. The upvote toggle
 * state lives in adapter-wide fields shared by every page, and a per-page OnPageChangeListener
 * resets it from the local database when that page is selected. The vote, copy and share actions
 * read the ViewPager's current item rather than the page the tapped button sits on. The upvote
 * path sends a request through UpvoteHack and records or deletes the hack id through
 * DatabaseHandler.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivex.apps.R;
import com.cyvivex.apps.activities.HackFullActivity;
import com.cyvivex.apps.database.DatabaseHandler;
import com.cyvivex.apps.pojo.HackList;
import com.cyvivex.apps.utils.CustomToast;
import com.cyvivex.apps.utils.LayoutImage;
import com.cyvivex.apps.utils.UpvoteHack;
import com.thefinestartist.Base;
import com.thefinestartist.utils.content.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter, View.OnClickListener {

    /**
     * mData, mViews and allHackIds are parallel lists indexed by page position, and addCardItem
     * grows all three together.
     */
    private List<CardItem> mData;
    /**
     * A slot holds null while its page is not instantiated.
     */
    private List<CardView> mViews;
    /**
     * This field and cardView are reassigned by each instantiateItem, so they refer to the most
     * recently created page, not the shown one.
     */
    LinearLayout linearLayout;
    CardView cardView;
    DatabaseHandler upvoteHandler;
    /**
     * Stays 0 until an instantiated card reports a nonzero elevation, then stays fixed at that
     * value.
     */
    private float mBaseElevation;
    private ViewPager viewPager;
    private Typeface typeface;
    /**
     * The three button fields are overwritten per page and are read by bind right after
     * instantiateItem sets them.
     */
    private ImageView copy_text;
    private ImageView favourite;
    private ImageView share;
    LayoutImage layout_to_image;
    /**
     * showingFirst and upvoted form the upvote toggle, shared by all pages; the selected page's
     * listener resets showingFirst and reloads upvoted.
     */
    private boolean showingFirst = true;
    private List<String> allHackIds = new ArrayList<>();
    private boolean upvoted = false;
    private boolean isShowingFirst = true;

    /**
     * The pager is kept so actions can read getCurrentItem and so page listeners can be added and
     * removed.
     */
    public CardPagerAdapter(ViewPager viewPager) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        this.viewPager = viewPager;
        upvoteHandler = new DatabaseHandler(Base.getContext());
    }

    /**
     * A null view slot, the item and its id are appended together so all three lists keep the same
     * indices; the upvote path parses hackId as an int.
     */
    public void addCardItem(CardItem item, String hackId) {
        mViews.add(null);
        mData.add(item);
        allHackIds.add(hackId);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * Returns null for a position whose page is not currently instantiated.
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
     * instantiateItem returns the inflated root view itself as the page key, so an identity check
     * is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter, container, false);
        linearLayout = (LinearLayout) view.findViewById(R.id.invisible);
        cardView = (CardView) view.findViewById(R.id.cardView);
        // The tags let the share action find this page's card and button row by the pager's
        // current index; for example, page 3 becomes myview3 and linear3.
        cardView.setTag("myview" + position);
        linearLayout.setTag("linear" + position);
        // The font is loaded from assets again for every page created.
        typeface = Typeface.createFromAsset(Base.getAssets(), "fonts/MuseoSans.otf");
        copy_text = (ImageView) view.findViewById(R.id.copy_text);
        favourite = (ImageView) view.findViewById(R.id.favourite);
        share = (ImageView) view.findViewById(R.id.share);
        // The view is attached before bind runs, and bind looks up children within the view
        // itself.
        container.addView(view);
        // bind receives a 1-based position for the title prefix, so page 0 is shown as 1.
        bind(mData.get(position), view, (position+1));
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Every card gets the same maximum, for example a base elevation of 4 gives 32.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page listener that updateView stored as the upvote icon's tag is fetched here and
        // removed from the pager, which stops it reacting for a discarded view.
        container.removeView((View) object);
        viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) ((View) object).findViewById(R.id.upvote).getTag());
        mViews.set(position, null);
    }

    /**
     * Fills one page's texts and listeners; position arrives 1-based, so updateView gets position
     * - 1 to match ViewPager indices.
     */
    private void bind(final CardItem item, View view, int position) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        final TextView votes = (TextView) view.findViewById(R.id.upvotecount);
        TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        final ImageView upvote_image = (ImageView) view.findViewById(R.id.upvote);
        // The marked branch runs only when showingFirst is true and upvoted is false; any other
        // tap takes the unmark branch. For example, with 10 votes the first tap shows (11) and the
        // next shows (10).
        upvote_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (showingFirst && !upvoted) {
                    upvote_image.setImageResource(R.drawable.ic_like_done);
                    showingFirst = false;
                    // upvoteHack acts only if the current item's id is not yet stored, so a stored
                    // id changes just the icon and count text.
                    upvoteHack(upvote_image);
                    votes.setText("(" + (item.getmHackupVotes() + 1) + ")");
                } else {
                    upvote_image.setImageResource(R.drawable.ic_like);
                    showingFirst = true;
                    upvoted = false;
                    // downVoteHack sends the -1 request only if the current item's id is stored in
                    // the database.
                    downVoteHack(upvote_image);
                    votes.setText("(" + item.getmHackupVotes() + ")");
                }
            }
        });
        // Each bound page adds a listener to the shared ViewPager, and destroyItem removes it. When
        // its own page is selected, the listener resets the toggle and redraws the page's icon from
        // the database state.
        updateView(upvote_image, position - 1);
        contentTextView.setTypeface(typeface);
        titleTextView.setTypeface(typeface);
        // The title is prefixed with the 1-based page number, for example "1 Title".
        titleTextView.setText(position + " " + item.getTitle());
        contentTextView.setText(item.getText());
        // The body text scrolls inside its own TextView.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        votes.setText("(" + item.getmHackupVotes() + ")");
        // One adapter-wide handler serves these three buttons on every page and tells them apart
        // by view id.
        share.setOnClickListener(this);
        favourite.setOnClickListener(this);
        copy_text.setOnClickListener(this);
    }

    /**
     * Builds the listener that keeps one page's upvote icon in step with the database each time
     * that page becomes selected.
     */
    private void updateView(final ImageView view, final int page) {
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {


            public void onPageScrollStateChanged(int state) {

            }

            public void onPageSelected(int position) {
                // Every bound page's listener receives each selection, so only the listener whose
                // index matches acts.
                if (position != page) {
                    return;
                }
                showingFirst = true;
                // The lookup uses the pager's current item; a stored id sets upvoted so the next
                // tap takes the unmark branch.
                if (upvoteHandler.CheckIsDataAlreadyInDBorNot(allHackIds.get(viewPager.getCurrentItem()))) {
                    Log.e("Status","Upvoted.");
                    upvoted = true;
                    view.setImageResource(R.drawable.ic_like_done);
                } else {
                    upvoted = false;
                    Log.e("Status","Not Upvoted.");
                    view.setImageResource(R.drawable.ic_like);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        };
        // The tag is where destroyItem finds the listener again to unregister it.
        view.setTag(listener);
        // The listener fires only on later selections, so until its page is selected the icon
        // keeps its layout image.
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * When the current item's id is not yet stored, sends a +1 request, shows a toast, and stores
     * the id and title so later checks treat it as upvoted.
     */
    private void upvoteHack(ImageView view) {
        if (!upvoteHandler.CheckIsDataAlreadyInDBorNot(allHackIds.get(viewPager.getCurrentItem()))) {
            view.setImageDrawable(ContextCompat.getDrawable(Base.getContext(), R.drawable.ic_like_done));
            UpvoteHack upvoteHack = new UpvoteHack(Base.getContext(), "" + allHackIds.get(viewPager.getCurrentItem()), 1);
            upvoteHack.sendRequest();
            new CustomToast(Base.getContext()).setCustomToast(Base.getContext(), "Upvoted.");
            HackList hackList = new HackList();
            // The stored id must parse as an int, otherwise parseInt throws NumberFormatException.
            hackList.setId(Integer.parseInt(allHackIds.get(viewPager.getCurrentItem())));
            hackList.setCategory(mData.get(viewPager.getCurrentItem()).getTitle());
            upvoteHandler.InsertUpvotedHacks(hackList);
        }
    }

    /**
     * When the current item's id is stored, sends a -1 request, shows a toast, and deletes the id.
     */
    private void downVoteHack(ImageView view) {
        if (upvoteHandler.CheckIsDataAlreadyInDBorNot(allHackIds.get(viewPager.getCurrentItem()))) {
            view.setImageDrawable(ContextCompat.getDrawable(Base.getContext(), R.drawable.ic_like));
            UpvoteHack upvoteHack = new UpvoteHack(Base.getContext(), "" + allHackIds.get(viewPager.getCurrentItem()), -1);
            upvoteHack.sendRequest();
            new CustomToast(Base.getContext()).setCustomToast(Base.getContext(), "Down Voted.");
            upvoteHandler.DeleteUpvotedHacks(allHackIds.get(viewPager.getCurrentItem()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_text: {
                ClipboardManager clipboard = (ClipboardManager) ContextUtil.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text of the pager's current item.
                ClipData clip = ClipData.newPlainText("label", "" + mData.get(viewPager.getCurrentItem()).getText());
                clipboard.setPrimaryClip(clip);
                new CustomToast(ContextUtil.getApplicationContext()).setCustomToast(ContextUtil.getApplicationContext(), "Copied to Clipboard.");
            }
            break;
            case R.id.share: {
                // Hides the button row so it does not appear in the captured bitmap.
                final View linear = viewPager.findViewWithTag("linear" + viewPager.getCurrentItem());
                linear.setVisibility(View.INVISIBLE);
                View u = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
                layout_to_image = new LayoutImage(Base.getContext());
                // Renders the current page's card into a bitmap, which is then saved to the media
                // store.
                Bitmap bitmap = layout_to_image.getViewBitmap(u);
                // insertImage returns null when the image cannot be stored, and then nothing is shared.
                String pathofBmp = MediaStore.Images.Media.insertImage(ContextUtil.getContentResolver(),
                        bitmap, ".hacks", null);
                if (pathofBmp != null) {
                    Uri uri = Uri.parse(pathofBmp);
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sharingIntent.setType("image/png");
                    ContextUtil.startActivity(Intent.createChooser(sharingIntent, "Send Via"));
                }
                // Shows the button row again after 1500 ms, whether or not a share was started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear.setVisibility(View.VISIBLE);
                    }
                }, 1500);
            }
            break;
            case R.id.favourite: {
                 /*To store favourite hacks in database*/
                new CustomToast(ContextUtil.getApplicationContext()).setCustomToast(ContextUtil.getApplicationContext(), "Added To Favourite.");
                HackList hackList = new HackList();
                // The item comes from the static HackFullActivity.pos, not from the pager's
                // current item.
                hackList.setCategory(mData.get(HackFullActivity.pos).getTitle());
                hackList.setContent(mData.get(HackFullActivity.pos).getText());
                DatabaseHandler handler = new DatabaseHandler(Base.getContext());
                // Each tap inserts another record.
                handler.InsertFavHack(hackList);
            }
            break;

        }


    }


}
