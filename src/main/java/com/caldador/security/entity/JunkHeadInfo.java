/*
 * Describes one heading in a junk list: the total, the title, the image id and the entries under
 * it, plus a chosen flag that starts true and a finished flag that only scanOver() can set. total
 * is a plain value that the caller keeps current through setTotal() and is never summed from the
 * entries here.
 */
package com.caldador.security.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.caldador.booster.junkclean.data.JunkEntry;

public class JunkHeadInfo {
    private boolean isOver=false;
    private Integer imgId;
    private long total;
    private String title;
    private boolean isChoosed=true;
    /**
     * The list created here is replaced by the constructor's argument, and that argument is stored
     * as given, not copied.
     */
    public List<JunkEntry> junkInfoList = new CopyOnWriteArrayList<>();

    public JunkHeadInfo(long total,String title,Integer imgId,List<JunkEntry> junkInfoList) {
        this.total = total;
        this.junkInfoList=junkInfoList;
        this.title=title;
        this.imgId=imgId;
    }

    public Integer getImgId() {
        return imgId;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Once set there is no method to clear it, so a heading that has finished stays finished.
     */
    public void scanOver(){
        isOver = true;
    }

    public boolean getIsOver(){
        return isOver;
    }

    public long getTotal(){
        return total;
    }

    public String getTitle() {
        return title;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
