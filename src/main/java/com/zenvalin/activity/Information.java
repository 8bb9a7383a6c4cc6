package com.zenvalin.activity;

/**
 * Holder that pairs an icon resource id with a title.
 */
public class Information {

    //information icon
    public int iconId;

    //information title
    public String title;

}
