/*
 * Confirmation dialog with two buttons, keep enabled and disable, whose clicks go to a
 * ClickListenerInterface set by the caller. The content is built in onCreate. The layout is
 * inflated, both buttons are wired, and the window is sized to 90% of the screen width and 40% of
 * the screen height, all when the dialog is first created.
 */
package org.norralor.notiaggregatelib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.norralor.notiaggregatelib.R;

public class SettingConfirmDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListener;

    public SettingConfirmDialog(Context context) {
        super(context, R.style.SettingCheckDialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setupContentView();
    }


    public void setupContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.setting_check_dialog, null);
        setContentView(view);
        TextView keepEnable = (TextView) view.findViewById(R.id.keep_enable);
        TextView disable = (TextView) view.findViewById(R.id.disable);

        // Both buttons share one listener class, which tells them apart by view id.
        keepEnable.setOnClickListener(new ConfirmClickListener());
        disable.setOnClickListener(new ConfirmClickListener());

        Window window = getWindow();
        WindowManager.LayoutParams lp = null;

        if (window != null) {
            lp = window.getAttributes();
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        if (lp != null) {
            // For example, a 1080 x 1920 px display gives a 972 x 768 px window.
            lp.width = (int) (dm.widthPixels * 0.9);
        }

        if (lp != null) {
            lp.height = (int) (dm.heightPixels * 0.4);
        }

        if (window != null) {
            window.setAttributes(lp);
        }

    }


    /**
     * Must be set before either button is clicked, because the click handler calls the listener
     * without a null check.
     */
    public void setClickListener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Being a non-static inner class, it reads the dialog's clickListener at click time, so a
     * listener set after the dialog is shown still takes effect.
     */
    private class ConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.keep_enable) {
                clickListener.doConfirm();
            }
            if (id == R.id.disable) {
                clickListener.doCancel();
            }
        }
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }
}
