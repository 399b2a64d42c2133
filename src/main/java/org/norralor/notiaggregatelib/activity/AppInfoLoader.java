/*
 * Animator listener that, when the animation starts, shows the tips dialog's container and fills
 * its title, message and icon views with this app's label and icon. It looks up the three views
 * and writes them back into the activity's fields. It then searches the installed package list for
 * the entry whose name matches the activity's own package. The end callback takes no action.
 */
package org.norralor.notiaggregatelib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.norralor.notiaggregatelib.R;

class AppInfoLoader extends AnimatorListenerAdapter {
    final DialogTipsActivity activity;

    AppInfoLoader(DialogTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.containerLayout.setVisibility(View.VISIBLE);
        activity.titleText = (TextView) activity.findViewById(R.id.dialog_tips);
        activity.messageText = (TextView) activity.findViewById(R.id.app_name);
        activity.iconView = (ImageView) activity.findViewById(R.id.icon_container);
        // The lookup holds the lock on the DialogTipsActivity class object, so two instances that
        // start this animation at the same moment fill their views one after the other.
        synchronized (DialogTipsActivity.class) {
            PackageManager pm = activity.getApplicationContext().getPackageManager();
            List<PackageInfo> packageInfos = null;
            try {
                packageInfos = pm.getInstalledPackages(0);
            } catch (Exception e) {
                e.printStackTrace();
                // If the package list cannot be read, an empty list is used instead, so the loop
                // runs zero times and the views get an empty name and a null icon.
                packageInfos = new ArrayList<PackageInfo>();
            }
            Drawable icon = null;
            String appName = "";
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // Package names are compared ignoring case; when no entry matches, appName stays
                // empty and icon stays null.
                if (packageInfo.packageName.equalsIgnoreCase(activity.getPackageName())) {
                    try {
                        // loadLabel returns a CharSequence; if the cast to String throws,
                        // getApplicationLabel followed by toString is tried instead.
                        appName = (String) applicationInfo.loadLabel(pm);
                    } catch (Exception e) {
                        try {
                            appName = pm.getApplicationLabel(applicationInfo).toString();
                        } catch (Exception err) {
                            // When both label lookups fail, this entry is skipped before its icon
                            // is loaded, so the icon is not set from it.
                            continue;
                        }
                    }
                    icon = applicationInfo.loadIcon(pm);
                }
            }
            activity.messageText.setText(appName);
            // The dialog_tips resource is used as a format pattern, with the app name as its only
            // argument.
            activity.titleText.setText(String.format(activity.getApplicationContext().getString(R.string.dialog_tips), appName));
            activity.iconView.setImageDrawable(icon);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
