/*
 * A two-button dialog that forwards OK and Cancel to a LeaveListener and then closes itself.
 */
package com.lorbevik.applock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorbevik.applock.ResourceIds;

public class LeaveDialog extends Dialog implements View.OnClickListener {
    private Button okButton, cancelButton;
    private LeaveListener listener;

    public LeaveDialog(Context context, LeaveListener listener) {
        super(context, ResourceIds.StyleIds.upgrade_dialog_style);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_dialog_leave);

        bindViews();

        // Touches outside the dialog no longer close it. Back still cancels it through the Dialog
        // default, and that path calls neither listener method.
        this.setCanceledOnTouchOutside(false);
    }

    private void bindViews() {
        okButton = (Button) this.findViewById(ResourceIds.ViewIds.btn_ok);
        cancelButton = (Button) this.findViewById(ResourceIds.ViewIds.btn_cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.ViewIds.btn_ok) {
            // The listener runs before dismiss(), while the dialog is still showing. The listener
            // must be non-null, because it is called without a check.
            listener.onOk();
            dismiss();
        } else if (id == ResourceIds.ViewIds.btn_cancel) {
            listener.onCancel();
            dismiss();
        }
    }

    public interface LeaveListener {
        public void onOk();

        public void onCancel();
    }
}
