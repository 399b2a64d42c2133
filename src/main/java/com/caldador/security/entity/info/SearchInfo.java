package com.caldador.security.entity.info;

/**
 * One search a browser keeps.
 */
public class SearchInfo {
    private String title;
    private String time;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setTime(String time) { this.time = time; }
}
