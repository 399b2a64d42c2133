/*
 * Dialog that offers a battery clean-up and then runs a chain of view animations. During the chain
 * it scans running apps, shows their icons in a three-column grid, kills background apps, and
 * shows the estimated remaining battery time before dismissing itself. The clean button starts the
 * chain: fade out the offer, scan, load icons on a worker thread, come back to the main thread
 * through the handler, fade in the scanning view, kill apps, slide the grid items out, cross-fade
 * to the result view, then pulse it and dismiss. The adapter and the decoration are inner classes
 * that read appInfos and moreAppCount directly, so both must be filled before showResults attaches
 * the adapter.
 */
package com.caldador.security.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.utils.AppIconUtil;
import com.common.lib.utils.SharedPrefUtil;
import com.google.android.gms.fc.sdk.FastCharge;
import com.caldador.security.R;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.BatteryGridManager;

import java.util.ArrayList;
import java.util.List;

import battery.yellow.mobi.library.BatteryHelper;
import battery.yellow.mobi.library.data.AppInfo2;
import battery.yellow.mobi.library.kill.AppKillManager;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;

public class FastChargerDialog extends Dialog implements View.OnClickListener{

    private Context context = null;
    private LinearLayout clean_layout;
    private LinearLayout cleaning_layout;
    private LinearLayout cleaned_layout;
    private LinearLayout content_layout;
    private RelativeLayout cancel_layout;
    private AlphaAnimation cleaningFadeIn;
    private AlphaAnimation cleanedFadeIn;
    private AlphaAnimation cleanedFadeOut;
    private TextView app_num_text;
    private TextView time_text;
    private RecyclerView mRecyclerView;
    private FastChargerScanAdapter mScanAdapter;
    /**
     * Bound to the Looper of the thread that builds the dialog. Message 0 from the icon-loading
     * thread runs showResults on that thread, so views are only touched there; the handler also
     * runs the delayed steps.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showResults();
                    break;
            }
        }

    };
    /**
     * Filled by the scan callback and read by buildAppInfos.
     */
    List<String> packageNames = new ArrayList<>();
    /**
     * Holds the total number of scanned packages, not just the icons shown, and the last grid cell
     * displays it.
     */
    private int moreAppCount;
    private Button btn_clean;
    /**
     * Holds at most nine entries, whose icons are loaded off the main thread; this list backs the
     * adapter.
     */
    private List<AppInfo> appInfos = new ArrayList<>();
    private ImageView finished_image;
    public FastChargerDialog(Context context) {
        super(context, R.style.dialog_fast_charger_style);
        this.context = context;

    }

    /**
     * Must be set before the clean button is pressed, because onClick calls onOpen on it directly.
     */
    private OnOpenListener onOpenListener;
    public void setOnOpenListener(OnOpenListener onOpenListener){
        this.onOpenListener = onOpenListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be in place before initViews, which finds every child view by id.
        this.setContentView(R.layout.dialog_fast_charger);
        initViews();
    }

    private void initViews() {
        content_layout = (LinearLayout) findViewById(R.id.ll_content);
        clean_layout = (LinearLayout) findViewById(R.id.ll_clean);
        cleaning_layout = (LinearLayout) findViewById(R.id.ll_cleaning);
        cleaned_layout = (LinearLayout) findViewById(R.id.ll_cleaned);
        cancel_layout = (RelativeLayout) findViewById(R.id.rl_cancel);
        btn_clean = (Button) findViewById(R.id.btn_clean);
        app_num_text = (TextView) findViewById(R.id.tv_app_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        finished_image = (ImageView) findViewById(R.id.iv_finished);
        time_text = (TextView)findViewById(R.id.tv_time);
        cancel_layout.setOnClickListener(this);
        btn_clean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        // The animations are rebuilt on every click, and their listeners form the chain. The end
        // of cleanOut loads packages, the end of cleaningFadeIn kills apps, the end of
        // cleanedFadeOut shows the result view, and the end of cleanedFadeIn schedules the pulse.
        // fillAfter keeps each view at its final alpha.
        AlphaAnimation cleanOut = new AlphaAnimation(1, 0);
        cleanOut.setDuration(500);
        cleanOut.setFillAfter(true);
        cleanedFadeOut = new AlphaAnimation(1, 0);
        cleanedFadeOut.setDuration(500);
        cleanedFadeOut.setFillAfter(true);
        cleaningFadeIn = new AlphaAnimation(0, 1);
        cleaningFadeIn.setDuration(300);
        cleaningFadeIn.setFillAfter(true);

        cleanedFadeIn = new AlphaAnimation(0, 1);
        cleanedFadeIn.setDuration(500);
        cleanedFadeIn.setFillAfter(true);

        cleanOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadPackageNames();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        cleaningFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The offer layout has already faded to zero alpha. Making it INVISIBLE as the
                // scanning view appears also stops it from receiving touches.
                clean_layout.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runCleanup();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

            cleanedFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The first two entries are shown as hours and minutes; for example, [3, 25]
                    // becomes "3H25Mins ".
                    List time = BatteryHelper.getRemainingTime();
                    String hour = time.get(0) + "H";
                    String mins = time.get(1) + "Mins ";
                    String timeStr = hour + mins;
                    time_text.setText(timeStr);
                    cleaning_layout.setVisibility(View.GONE);
                    cleaned_layout.setVisibility(View.VISIBLE);
                    cleaned_layout.startAnimation(cleanedFadeIn);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        cleanedFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits one second after the result view is fully shown before the pulse, which in
                // turn ends by dismissing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playCompletionAnimation();
                    }

                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



        // The setup above runs for every click, cancel included, but only the clean branch starts
        // an animation.
        switch (v.getId()){
            case R.id.rl_cancel:
                DeviceUtils.updateFastChargeTime();
                dismiss();
                break;
            case R.id.btn_clean:
                // Disabling the button keeps a second tap from restarting the chain while it runs.
                btn_clean.setEnabled(false);
                btn_clean.setClickable(false);
                clean_layout.startAnimation(cleanOut);
                // Enables the fast charge switch, notifies the listener and logs the click with
                // "0".
                FastCharge.setUserSwitchEnable(context, true);
                onOpenListener.onOpen();
                ResultSafeEvents.logDialogClick("0");
                break;
        }
    }

    private void loadPackageNames() {
        // Collects each scanned app's package name, then calls buildAppInfos from inside the
        // callback.
        BatteryHelper.scanRunningApps(new BatteryHelper.AppListCallback() {
            @Override
            public void onAppsLoaded(List<AppInfo2> list) {
                for (AppInfo2 app : list) {
                    packageNames.add(app.getPackageName());
                }
                buildAppInfos();
            }

        });
    }

    private void buildAppInfos() {
        // Only indices 0–8 become AppInfo entries, while moreAppCount ends at the total. For
        // example, 12 names give nine entries and a moreAppCount of 12. With no names, appInfos
        // stays empty and moreAppCount keeps its earlier value, which starts at 0.
        if (packageNames != null && packageNames.size() > 0) {
            for (int i =0; i< packageNames.size();i++){
                AppInfo info = new AppInfo();
                info.setPackageName(packageNames.get(i));
                moreAppCount = i + 1;
                if (i<9){
                    appInfos.add(info);
                }
            }
        }
        loadAppIcons();
    }

    private void loadAppIcons() {
        // Icon lookups run on a new thread so the main thread is not blocked. The views are
        // updated only after message 0 reaches the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < appInfos.size(); i++){
                    appInfos.get(i).setAppIcon(AppIconUtil.getAppIcon(context,appInfos.get(i).getPackageName()));
                }
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void showResults() {
        app_num_text.setText(8 + moreAppCount + " ");
        // Three-column grid; GridItemDecoration splits the gap dimension into halves. The adapter
        // is created here, after appInfos is filled, and the scanning view then fades in; the end
        // of that fade starts the kill.
        final int spanCount = 3;
        final int space = (int) context.getResources().getDimension(R.dimen.fast_charger_item_gap);
        BatteryGridManager layoutManager = new BatteryGridManager(context, spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridItemDecoration(space));
        mScanAdapter = new FastChargerScanAdapter(context);
        mRecyclerView.setAdapter(mScanAdapter);

        cleaning_layout.setVisibility(View.VISIBLE);
        cleaning_layout.startAnimation(cleaningFadeIn);
    }

    /**
     * Adapter view types, passed as ordinals: LAST for the final position and NORMAL for all
     * others.
     */
    public enum itemType{
        NORMAL,LAST
    }

    private void runCleanup() {
        BatteryHelper.killBackgroundApps(new AppKillManager.KillCallback() {
            @Override
            public void onFinished() {
                // Saves the finish time under "battery_clean_time" before the item slide-out and
                // the cross-fade to the result view begin.
                SharedPrefUtil.putLong(context, "battery_clean_time", System.currentTimeMillis());

                animateItems();

                cleaning_layout.startAnimation(cleanedFadeOut);
            }
        });
    }

    /**
     * Calls animateItem for positions 0 through rows+1, and each call walks down the rows. For
     * example, nine items give rows = 3 and visibleItemCount = 5, so positions 0–4 are used.
     */
    public void animateItems() {
        final int dataSize = appInfos.size();
        final int rows = (dataSize + 2) / 3;
        final int visibleItemCount = rows - 1 + 3;
        for (int i = 0; i < visibleItemCount; i++) {
            animateItem(i, 0, rows, dataSize);
        }
    }

    public void animateItem(final int position, final int row, final int rows, final int dataSize) {
        // At each row, the child index is row*2+position, and it is animated only if it falls
        // within that row's three slots and the child exists. With nine items this reaches each
        // index 0–8 exactly once (index 3 from position 1 at row 1, index 8 from position 4 at row
        // 2). The cell at row r, column c gets delay (r+c)*150 ms, which produces a diagonal wave.
        int firstPosition = row * 2 + position;
        if (row < rows) {
            if (firstPosition >= row * 3 &&
                    firstPosition < (row + 1) * 3 &&
                    mRecyclerView != null &&
                    mRecyclerView.getChildAt(firstPosition) != null) {
                View v = mRecyclerView.getChildAt(firstPosition);
                AnimatorSet set = new AnimatorSet();
                // Slides the view left by twice its width while fading it to transparent, both
                // over 300 ms.
                ObjectAnimator left = ObjectAnimator.ofFloat(v, "translationX",
                        v.getTranslationX(), v.getTranslationX() - (v.getWidth() * 2));
                ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
                set.setStartDelay(position * 150);
                set.setDuration(300);
                set.playTogether(left, alpha);
                if (firstPosition == (dataSize - 1)) {
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                set.start();
            }
            // The recursion stops once row reaches rows.
            animateItem(position, row + 1, rows, dataSize);
        }
    }

    private void playCompletionAnimation() {
        // Keyframes pulse the result view to 115% and then to 109% over 800 ms. The dialog
        // dismisses half a second after the pulse ends.
        ObjectAnimator cleanedscaleX = ObjectAnimator
                .ofFloat(cleaned_layout, "scaleX", 1.0f, 1.15f ,1.0f ,1.09f ,1.0f);
        ObjectAnimator cleanedscaleY = ObjectAnimator
                .ofFloat(cleaned_layout, "scaleY", 1.0f, 1.15f ,1.0f ,1.09f ,1.0f);
        cleanedscaleX.setDuration(800);
        cleanedscaleY.setDuration(800);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(cleanedscaleX).with(cleanedscaleY);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }

                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }


    /**
     * Non-static inner class, so it reads the dialog's appInfos and moreAppCount directly; the
     * item count equals the size of appInfos.
     */
    public class FastChargerScanAdapter extends RecyclerView.Adapter {

        private final LayoutInflater mInflater;
        private Context context = null;
        private View itemView;

        public FastChargerScanAdapter(Context context){
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return appInfos.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // viewType is the itemType ordinal returned by getItemViewType.
            if (viewType == itemType.NORMAL.ordinal()) {
                itemView = mInflater.inflate(R.layout.item_fast_charger, parent, false);
                holder = new NormalViewHolder(itemView);
            } else {
                itemView = mInflater.inflate(R.layout.item_fast_charger_more, parent, false);
                holder = new LastViewHolder(itemView);
            }
            return holder;


        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A normal cell shows the icon of its entry, and the last cell shows "+moreAppCount"
            // instead; for example, 12 scanned apps give "+12".
            if (holder instanceof NormalViewHolder) {
                ((NormalViewHolder) holder).appIcon.setImageDrawable(appInfos.get(position).getAppIcon(context));

            } else if (holder instanceof LastViewHolder) {
                ((LastViewHolder) holder).moreAppNum.setText("+" + moreAppCount);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The final entry uses the "more" layout. With nine entries, eight icons show and the
            // ninth cell shows the count; with one entry, only the count appears.
            return position == appInfos.size() - 1 ? itemType.LAST.ordinal() : itemType.NORMAL.ordinal();
        }

        private class NormalViewHolder extends RecyclerView.ViewHolder {
            private ImageView appIcon;

            public NormalViewHolder(View v) {
                super(v);
                appIcon = (ImageView) v.findViewById(R.id.item_battery_img);

            }

        }

        private class LastViewHolder extends RecyclerView.ViewHolder {
            private TextView moreAppNum;

            public LastViewHolder(View v) {
                super(v);
                moreAppNum = (TextView)v.findViewById(R.id.tv_num);
            }

        }
    }

    /**
     * Gives every item half the gap on each side and pads the grid by the same half. With a gap of
     * 16, halfSpace is 8: neighbours end up 8+8 = 16 apart, and the outer edges also get 8 padding
     * + 8 = 16.
     */
    public class GridItemDecoration extends RecyclerView.ItemDecoration {
        private int halfSpace;

        public GridItemDecoration(int space) {
            this.halfSpace = space / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // The padding check means setPadding runs only once, not on every offset pass. Turning
            // clipToPadding off lets items draw inside the padding.
            if (parent.getPaddingLeft() != halfSpace) {
                parent.setPadding(halfSpace,
                        halfSpace,
                        halfSpace,
                        halfSpace);
                parent.setClipToPadding(false);
            }

            // set gap: top、bottom、left、right
            outRect.top = halfSpace;
            outRect.bottom = halfSpace;
            outRect.left = halfSpace;
            outRect.right = halfSpace;
        }
    }
    /**
     * Called when the user taps the clean button.
     */
    public interface OnOpenListener{
        void onOpen();
    }
}
