package com.common.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * Replacement for the outside utility library's home-screen shortcut helper, over the support
 * library's ShortcutManagerCompat. A shortcut's id is its label.
 */
public class ShortCutEditor {
    private final Context context;

    public ShortCutEditor(Context context) {
        this.context = context;
    }

    /** The launcher's settings provider, which lists the shortcuts before Android 7.1. */
    public String getAuthority() {
        return "com.android.launcher3.settings";
    }

    public boolean hasShortcut(Context context, String name, String authority) {
        if (Build.VERSION.SDK_INT >= 25) {
            for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
                if (name.equals(info.getId())) {
                    return true;
                }
            }
            return false;
        }
        Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"title"}, "title=?",
                new String[]{name}, null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public void addShortcut(Context context, Class<?> target, int iconRes, String name) {
        Intent intent = new Intent(context, target).setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, name)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
