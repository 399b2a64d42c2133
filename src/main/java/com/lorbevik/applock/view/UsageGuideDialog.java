package com.lorbevik.applock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorbevik.applock.ResourceIds;

/**
 * Explains why the app lock needs usage access; OK hands on to the listener.
 */
public class UsageGuideDialog extends Dialog implements View.OnClickListener {

    public interface UsageGuideListener {
        void onConfirm();
    }

    private UsageGuideListener listener;

    public UsageGuideDialog(Context context) {
        super(context, ResourceIds.StyleIds.upgrade_dialog_style);
    }

    public void setListener(UsageGuideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_dialog_usage_guide);
        findViewById(ResourceIds.ViewIds.btn_ok).setOnClickListener(this);
        findViewById(ResourceIds.ViewIds.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == ResourceIds.ViewIds.btn_ok && listener != null) {
            listener.onConfirm();
        }
    }
}
