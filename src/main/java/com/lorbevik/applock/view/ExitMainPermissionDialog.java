/*
 * A two-button confirmation dialog that reports its outcome once per dismissal through
 * DismissListener. Pressing OK sets the confirmed flag before dismissing. The dismiss listener
 * registered in onCreate passes that flag to the callback and then clears it. Showing the dialog
 * reports event "0" to EventReporter, OK reports "1" and Cancel reports "2".
 */
package com.lorbevik.applock.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.util.EventReporter;

public class ExitMainPermissionDialog extends Dialog implements View.OnClickListener {

    private Button okButton, cancelButton;
    private DismissListener callback;
    /**
     * This is true only between an OK click and the following dismiss callback, which resets it.
     */
    private boolean confirmed = false;

    public ExitMainPermissionDialog(Context context, DismissListener callback) {
        super(context, ResourceIds.StyleIds.upgrade_dialog_style);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_dialog_exit_main_permission);

        bindViews();

        // Every dismissal, including Back or an outside touch, goes through this listener, so the
        // callback receives false unless OK was pressed first.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.onDismissed(confirmed);
                // The flag is reset so that showing the same instance again starts out
                // unconfirmed.
                confirmed = false;
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // The event is reported after super.show() returns, so it is sent only once the show call
        // has completed.
        EventReporter.reportEvent("0");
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
            // The flag is set before dismiss() so that the dismiss listener reports true for this
            // click.
            confirmed = true;
            dismiss();
            EventReporter.reportEvent("1");
        } else if (id == ResourceIds.ViewIds.btn_cancel) {
            dismiss();
            EventReporter.reportEvent("2");
        }
    }

    public interface DismissListener {
        public void onDismissed(boolean confirmed);
    }
}
