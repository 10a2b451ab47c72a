package com.ixrofen.client.mode;

/**
 * Screen size in pixels.
 */
public class BaseDisplayMetrics {

    public int widthPixels;

    public int heightPixels;
}
