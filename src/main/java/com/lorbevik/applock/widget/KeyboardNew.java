package com.lorbevik.applock.widget;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevik.applock.Iterface.IInputingCallBack;
import com.lorbevik.applock.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * PIN pad: keys 1 to 9, 0 and delete. Each key view carries its digit as tag ("0".."9", "delete").
 */
public class KeyboardNew extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the keys; the Indicator registers itself here.
     */
    public interface OnKeyListener {
        void onDigit(int digit);

        void onDelete();
    }

    private final List<TextView> keys = new ArrayList<TextView>();
    private TextView deleteKey;
    private boolean vibratorEnable = false;
    private IInputingCallBack inputingCallBack;
    private OnKeyListener keyListener;

    public KeyboardNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] rows = {"123", "456", "789", " 0<"};
        for (String row : rows) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int i = 0; i < row.length(); i++) {
                char c = row.charAt(i);
                View key;
                if (c == '<') {
                    deleteKey = new TextView(context);
                    deleteKey.setTag("delete");
                    deleteKey.setGravity(Gravity.CENTER);
                    deleteKey.setText(ResourceIds.StringIds.locker_delete);
                    deleteKey.setOnClickListener(this);
                    key = deleteKey;
                } else {
                    TextView text = new TextView(context);
                    text.setGravity(Gravity.CENTER);
                    text.setTextSize(28);
                    if (c != ' ') {
                        text.setText(String.valueOf(c));
                        text.setTag(String.valueOf(c));
                        text.setOnClickListener(this);
                        keys.add(text);
                    }
                    key = text;
                }
                line.addView(key, new LayoutParams(0, dp(48), 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setOnKeyListener(OnKeyListener listener) {
        keyListener = listener;
    }

    public void setVibratorEnable(boolean enable) {
        vibratorEnable = enable;
    }

    public void setInputingInterface(IInputingCallBack callBack) {
        inputingCallBack = callBack;
    }

    public void setKeyColor(int color) {
        for (TextView key : keys) {
            key.setTextColor(color);
        }
        deleteKey.setTextColor(color);
    }

    /**
     * The drawable behind the delete key's word.
     */
    public void setDeleteIcon(int drawableRes) {
        deleteKey.setBackgroundResource(drawableRes);
    }

    @Override
    public void onClick(View v) {
        if (vibratorEnable) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(30);
            }
        }
        Object tag = v.getTag();
        if ("delete".equals(tag)) {
            if (keyListener != null) {
                keyListener.onDelete();
            }
            return;
        }
        if (inputingCallBack != null) {
            inputingCallBack.onInputting();
        }
        if (keyListener != null) {
            keyListener.onDigit(Integer.parseInt((String) tag));
        }
    }
}
