package com.caldador.security.view;

import android.app.Dialog;
import android.content.Context;

import com.caldador.security.Iface.IDialogCallBack;

/**
 * A dialog that answers its caller through an {@link IDialogCallBack}.
 */
public class CallBackDialog extends Dialog {
    protected IDialogCallBack callBack;

    public CallBackDialog(Context context, int themeResId, IDialogCallBack callBack) {
        super(context, themeResId);
        this.callBack = callBack;
    }
}
