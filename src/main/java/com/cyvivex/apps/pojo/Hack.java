/*
 * Holds one hack as parsed from the server's list. Every field is kept as text, the vote counts
 * included, so a caller must parse upvotes and downvotes before doing arithmetic. The getters and
 * setters do no checks, and an unset field is null.
 */
package com.cyvivex.apps.pojo;

/**
 * One hack of the server's list, every field as the text the server sends.
 */
public class Hack {

    private String id;
    private String hack;
    private String contributorid;
    private String categoryname;
    /**
     * Text, not a number: a value such as "14" needs parsing before it can be counted.
     */
    private String upvotes;
    private String downvotes;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHack() {
        return hack;
    }

    public void setHack(String hack) {
        this.hack = hack;
    }

    public String getContributorid() {
        return contributorid;
    }

    public void setContributorid(String contributorid) {
        this.contributorid = contributorid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getUpvotes() {
        return upvotes;
    }

    public void setUpvotes(String upvotes) {
        this.upvotes = upvotes;
    }

    public String getDownvotes() {
        return downvotes;
    }

    public void setDownvotes(String downvotes) {
        this.downvotes = downvotes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
