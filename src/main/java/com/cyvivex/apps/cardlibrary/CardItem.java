/*
 * Holds one card's title, body text and vote count, set once in the constructor and read by the
 * pager adapters when they bind a page.
 */
package com.cyvivex.apps.cardlibrary;

public class CardItem {

    private String mTitle;
    private String mText;
    private int mHackupVotes;


    public CardItem(String title, String text,int votes) {
        mTitle = title;
        mText = text;
        mHackupVotes = votes;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the count as given; the upvote toggle shows this value plus one while the icon is
     * marked.
     */
    public int getmHackupVotes() {
        return mHackupVotes;
    }
}
