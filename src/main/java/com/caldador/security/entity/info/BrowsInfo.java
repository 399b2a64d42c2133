package com.caldador.security.entity.info;

/**
 * One row of a browser's history.
 */
public class BrowsInfo {
    private String bookmark;
    private String title;
    private String url;
    private String time;

    public void setBookmark(String bookmark) { this.bookmark = bookmark; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setTime(String time) { this.time = time; }
}
