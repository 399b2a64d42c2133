/*
 * Single-instance enum holding one reusable custom Toast. init must run before display, since
 * display uses the views that init inflates; each init replaces the toast and its views.
 */
package org.norralor.notiaggregatelib.mgr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.norralor.notiaggregatelib.R;

/**
 * 自定义 Toast，底部居中显示通知内容
 */

public enum ToastMgr {
    builder;

    private Toast mToast; // 自定义的toast
    private ImageView mIconView;
    private TextView mTips;

    public void init(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.toast_item, null);
        mIconView = (ImageView) view.findViewById(R.id.show_icon);
        mTips = (TextView) view.findViewById(R.id.show_tips);
        mToast = new Toast(ctx);
        mToast.setView(view);
    }

    public void display(CharSequence text, Drawable icon) {
        // Empty text or a missing icon shows nothing.
        if (text.length() == 0 || icon == null) {
            return;
        }
        mTips.setText(text);
        mIconView.setImageDrawable(icon);
        // Shown bottom-centred, raised 200 pixels from the bottom edge.
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        mToast.show(); // 显示
    }
}
