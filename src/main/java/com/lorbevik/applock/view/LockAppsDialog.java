/*
 * A two-action dialog that forwards its cancel and delete choices to an optional ActionListener.
 * The listener is set through the chainable setActionListener. A click then calls the matching
 * listener method and closes the dialog, but only when a listener is present.
 */
package com.lorbevik.applock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lorbevik.applock.ResourceIds;

public class LockAppsDialog extends Dialog implements View.OnClickListener {
    private View cancelView;
    private View deleteView;
    /**
     * This is null until setActionListener is called. It has package access rather than private.
     */
    ActionListener actionListener;
    private Context context;

    public LockAppsDialog(Context context) {
        super(context, ResourceIds.StyleIds.upgrade_dialog_style);
        // This is set in the constructor, so it applies before onCreate runs. Only the two action
        // views or Back can close the dialog.
        setCanceledOnTouchOutside(false);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated without a parent and then installed as the content view.
        // bindViews searches this same view for the two action views.
        View contentView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_dialog_lock_apps, null);
        setContentView(contentView);

        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        cancelView = contentView.findViewById(ResourceIds.ViewIds.clean_dialog_cancel);
        deleteView = contentView.findViewById(ResourceIds.ViewIds.clean_dialog_delete);

        cancelView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    /**
     * It returns this to allow chaining, for example new
     * LockAppsDialog(ctx).setActionListener(l).show().
     */
    public LockAppsDialog setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ResourceIds.ViewIds.clean_dialog_cancel) {
            // If no listener has been set, both clicks do nothing and the dialog stays open.
            if (actionListener != null) {
                actionListener.onCancel();
                dismiss();
            }
        } else if (id == ResourceIds.ViewIds.clean_dialog_delete) {
            if (actionListener != null) {
                // The listener is notified before the dialog is dismissed.
                actionListener.onDelete();
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface ActionListener {
        public void onCancel();

        public void onDelete();
    }
}
