/*
 * Shows a message as a small window added directly to the WindowManager at the bottom of the
 * screen, and removes it three seconds later. Layout parameters are built once in the constructor.
 * show() inflates and adds the view on the main thread and then calls hide(), which schedules the
 * removal.
 */
package mobi.norlevio.browserlibrary.push.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import mobi.norlevio.browserlibrary.R;

/**
 * 自定义 windowManager 对话框
 *
 */
public class ToastWindow {
    private Context context;
    private View toastView;

    private WindowManager windowManager;
    private WindowManager.LayoutParams     layoutParams;

    private String message;

    public ToastWindow(Context context, String message) {
        this.context = context;
        this.message = message;
        initLayoutParams();
    }

    private void initLayoutParams() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = (int) context.getResources().getDimension(R.dimen.toast_margin_bottom);
    }

    /**
     * Main-looper handler, so show() and the delayed removal touch views on the UI thread
     * whichever thread calls them.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                toastView = LayoutInflater.from(context).inflate(R.layout.layout_new_install_toast, null);
                TextView tvContent = (TextView)toastView.findViewById(R.id.tv_content);
                TextView tvContentone = (TextView)toastView.findViewById(R.id.tv_content_one);
                // The message must be non-null. When it equals the exit_protected string it goes
                // in the second text view and the first is hidden; any other text goes in the
                // first.
                if(message.equals(context.getResources().getString(R.string.exit_protected))) {
                    tvContentone.setText(message);
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setText(message);
                }

                windowManager.addView(toastView, layoutParams);
                hide();
            }
        });
    }

    public void hide() {
        // Does nothing until show()'s runnable has added the view, so calling it earlier schedules
        // no removal.
        if (toastView == null || toastView.getParent() == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after hide() and clears toastView once the view is removed.
                windowManager.removeView(toastView);
                toastView = null;
            }
        }, 3000);
    }
}
