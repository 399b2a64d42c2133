package org.norralor.notiaggregatelib.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One captured notification. The icon and the PendingIntent are not stored in the database, so a
 * bean read back from it has neither; its icon is then taken from the package.
 */
public class HistoryBean implements Serializable {
    public String packname;
    public int id;
    public long postTime;
    public String title;
    public String content;
    public transient PendingIntent pendingIntent;
    private transient Drawable drawable;
    private String key;
    private String tag;
    private int type;

    /**
     * May return null when the package is gone.
     */
    public Drawable getDrawable(Context context) {
        if (drawable == null && packname != null) {
            try {
                drawable = context.getPackageManager().getApplicationIcon(packname);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HistoryBean{" + packname + "," + id + "," + postTime + "," + title + "," + content + "}";
    }
}
