package com.android.xici.download;

/**
 * Plain holder with public fields; every field stays null until a caller assigns it.
 */
public final class ItemInfo {
    public String title;
    public String url;
    public String content, date, author;
}
