/*
 * Lists the notification history held by CacheManager below a header row, and clears it with a
 * staggered row animation followed by a tick-and-note result animation. onResume reloads the list,
 * rebuilds the adapter, and plays the result animation at once when the list is empty. The clean
 * button either starts the row animation or goes straight to the result. A local receiver for
 * "notificition.come" is registered in prepareContent and removed in onDestroy. The handler, timer
 * and listener helpers call back into the package-private and final methods here. The "label" and
 * "fromNoti" extras are read from both the first intent and any later one.
 */
package org.norralor.notiaggregatelib.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.norralor.notiaggregatelib.util.LogUtil;
import org.norralor.notiaggregatelib.view.SafeLinearLayoutManager;

public class NewNoticesSdkCleanAvtivity extends BaseNoticesActivity {
    /**
     * 列表容器
     */
    private RecyclerView historyList;
    /**
     * 插入数据集合
     */
    private List<HistoryBean> historyBeans = new ArrayList<>();
    private RelativeLayout historyContainer;
    private LinearLayout noDataContainer;

    private RelativeLayout settingContainer;

    private SafeLinearLayoutManager layoutManager;
    private HistoryAdapter historyAdapter;

    TextView resultNote;
    ImageView resultTick;
    RelativeLayout cleanTopLayout;
    RelativeLayout resultAnimationContainer;

    /**
     * Set to the display width in pixels each time the clean animation starts; it stays 0 before
     * then.
     */
    int screenWidth = 0;

    /**
     * Reset to 0 at the start of every clean animation.
     */
    int animIndex = 0;


    private AnimatorSet animatorSet;

    /**
     * Replaced on every readIntent call, and null when the intent has no "label" extra.
     */
    String label = null;

    /**
     * One instance is kept for the activity's lifetime, so onDestroy unregisters the same object
     * that prepareContent registered.
     */
    BroadcastReceiver cleanReceiver = new CleanUpdateReceiver(this);

    Handler handler = new CleanHandler(this, Looper.getMainLooper());

    /**
     * A snapshot of the list size taken in onResume.
     */
    int historyCount = 0;

    @Override
    void prepareContent() {
        // Local broadcasts stay inside this app's process; this registration pairs with
        // unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(cleanReceiver,
                new IntentFilter("notificition.come"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent(getIntent());

        //打开的次数
        AnalysisUtil.sendEvent("NotiCleanMainShowCount", null, null);

        //画面1被调起
        AnalysisUtil.sendEvent("app_notificationcleaner_page", "0", null);

    }

    /**
     * Each call overwrites label, so a later intent without the extra clears the earlier label.
     */
    private void readIntent(Intent newIntent) {
        label = newIntent.getStringExtra("label");

        // Defaults to false, so the notification-bar events are sent only when the extra is
        // explicitly true.
        boolean cameFromNoti = newIntent.getBooleanExtra("fromNoti", false);
        if (cameFromNoti) {
            //从通知栏进入
            AnalysisUtil.sendEvent("app_notificationcleaner_on_notification", "1", null);

            AnalysisUtil.sendEvent("NotiCleanNotiBarCleanClick", null, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent is passed in directly, because getIntent() still returns the first intent
        // unless setIntent is called.
        readIntent(intent);

        //打开的次数
        AnalysisUtil.sendEvent("NotiCleanMainShowCount", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both animations hide the settings entry, so it is shown again every time the page
        // resumes.
        settingContainer.setVisibility(View.VISIBLE);

        // Reloaded on every resume. A null result becomes an empty list so the size checks below
        // never meet null.
        historyBeans = CacheManager.getHistoryBeanList();
        if (historyBeans == null) {
            historyBeans = new ArrayList<>();
        }

        historyCount = historyBeans != null ? historyBeans.size() : 0;

        // Cleared so a clean that was interrupted by leaving the page does not leave the flag set.
        cleaning = false;
        if (0 == historyBeans.size()) {
            historyContainer.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.GONE);
        }

        // Builds a new layout manager and adapter each resume, so the list shows the reloaded
        // data.
        setupList(historyList);

        // With no history the page goes straight to the result animation, with no clean tap
        // needed.
        if (null != historyBeans && 0 == historyBeans.size()) {
            showResult();
        }

    }

    final void showResult() {
        startResultAnimation();
    }

    private void startResultAnimation() {
        // Read once here and handed to ResultAnimListener, which receives the animation callbacks.
        String componentName = AppPrefs.getResultComponentName(getApplicationContext());

        ObjectAnimator normalScaleXA = ObjectAnimator.ofFloat(resultTick, "scaleX",
                0.7f, 1.2f).setDuration(300);
        normalScaleXA.setInterpolator(new LinearInterpolator());

        ObjectAnimator normalScaleYA = ObjectAnimator.ofFloat(resultTick, "scaleY",
                0.7f, 1.2f).setDuration(300);
        normalScaleYA.setInterpolator(new LinearInterpolator());

        ObjectAnimator changeScaleXA = ObjectAnimator.ofFloat(resultTick, "scaleX",
                1.2f, 0.8f).setDuration(500);
        changeScaleXA.setInterpolator(new OvershootInterpolator());

        ObjectAnimator changeScaleYA = ObjectAnimator.ofFloat(resultTick, "scaleY",
                1.2f, 0.8f).setDuration(500);
        changeScaleYA.setInterpolator(new OvershootInterpolator());

        ObjectAnimator mainNoteA = ObjectAnimator.ofFloat(resultNote, "alpha", 0f, 1f)
                .setDuration(100);

        animatorSet = new AnimatorSet();
        // Timeline: both 0.7→1.2 scales run together over 0–300 ms, then both 1.2→0.8 overshoot
        // scales run over 300–800 ms, then the note fades in over 800–900 ms, 900 ms in all.
        animatorSet.play(changeScaleXA).with(changeScaleYA).after(normalScaleXA)
                .after(normalScaleYA).before(mainNoteA);

        animatorSet.addListener(new ResultAnimListener(this, componentName));

        // Hidden so the settings entry cannot be tapped while the result plays; onResume shows it
        // again.
        settingContainer.setVisibility(View.INVISIBLE);

        animatorSet.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出
            finish();
            // Cancelling still notifies ResultAnimListener, because Animator.cancel calls
            // onAnimationCancel and then onAnimationEnd.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
                animatorSet = null;
            }
            // Consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    void initViews() {
        // Clears both containers first, so calling initViews again does not stack a second copy of
        // each layout.
        toolbarRightContainer.removeAllViews();
        centerContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        cleanTopLayout = (RelativeLayout) inflater.
                inflate(R.layout.clean_activity_top, toolbarRightContainer, false);
        RelativeLayout centerLayout = (RelativeLayout) inflater.
                inflate(R.layout.new_clean_activity_middle, centerContainer, false);
        FrameLayout bottomFrameLayout = (FrameLayout) centerLayout.
                findViewById(R.id.clean_activity_bottom_container);

        toolbarRightContainer.addView(cleanTopLayout);
        centerContainer.addView(centerLayout);

        FrameLayout closeContainer = (FrameLayout) cleanTopLayout.
                findViewById(R.id.finish);
        closeContainer.setOnClickListener(new CleanCloseClickListener(this));

        historyList = (RecyclerView) centerLayout.
                findViewById(R.id.clean_activity_data_container);

        historyList.setOnTouchListener(new TouchBlockListener(this));

        Button cleanButton = (Button) bottomFrameLayout.
                findViewById(R.id.clean_activity_clean);
        cleanButton.setOnClickListener(new ActionClickListener(this));

        settingContainer = (RelativeLayout) cleanTopLayout.
                findViewById(R.id.go_setting);
        settingContainer.setOnClickListener(new SecondActionClickListener(this));

        resultAnimationContainer = (RelativeLayout) centerLayout.
                findViewById(R.id.clean_result_animation_container);
        resultTick = (ImageView) centerLayout.findViewById(R.id.clean_activity_result_tick);
        resultNote = (TextView) centerLayout.findViewById(R.id.clean_activity_result_note);
        // Looked up from the activity, which works only because centerLayout was already added to
        // centerContainer above.
        historyContainer = (RelativeLayout) findViewById(R.id.history_data_container);
        noDataContainer = (LinearLayout) findViewById(R.id.no_data_container);
    }

    private void setupList(RecyclerView historyListView) {
        layoutManager = new SafeLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        historyListView.setLayoutManager(layoutManager);

        // The list argument is not stored; the adapter reads the activity's historyBeans field on
        // every call, so it always sees the current list.
        historyAdapter = new HistoryAdapter(getApplicationContext(), historyBeans);
        historyListView.setAdapter(historyAdapter);
    }

    final void openSettings() {
        Intent intent = new Intent(
                NewNoticesSdkCleanAvtivity.this,
                NoticesSdkSettingActivity.class);
        startActivity(intent);
    }

    final void onCleanClick() {
        //画面1底部按钮被点击
        AnalysisUtil.sendEvent("NotiCleanMainClick", null, null);

        AnalysisUtil.sendEvent("app_notificationcleaner_page", "1", null);

        // With history present the rows are animated out; with none it jumps straight to the
        // result animation.
        if (historyBeans.size() != 0) {
            startCleanAnimation();
        } else {
            showResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).
                unregisterReceiver(cleanReceiver);
    }

    /**
     * True while the row animation runs; onResume sets it back to false.
     */
    boolean cleaning = false;

    private void startCleanAnimation() {
        settingContainer.setVisibility(View.INVISIBLE);

        cleaning = true;

        // getChildCount counts only rows currently attached to the RecyclerView, so rows scrolled
        // off screen are not collected or animated.
        int count = historyList.getChildCount();
        ArrayList<RelativeLayout> children = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = historyList.getChildAt(i);
            // Only RelativeLayout children are collected for the stagger; other child types are
            // skipped.
            if (view instanceof RelativeLayout) {
                children.add((RelativeLayout) view);
            }
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        animIndex = 0;
        // The first value is (rows + 2) × 100; for example, 5 collected rows give 700, and 100 is
        // passed as the second value.
        StaggerTimer staggerTimer = new StaggerTimer(this, (children.size() + 2) * 100,
                100, children);
        staggerTimer.start();

    }

    final void sendCleanBroadcast() {
        // An action with no extras, delivered only to receivers registered through
        // LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new
                Intent("notification_clean"));
    }

    final void refreshHistory() {
        // Guards against being called before setupList has created the adapter.
        if (null != historyAdapter) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    void logMessage(String msg) {
        LogUtil.d(NewNoticesSdkCleanAvtivity.class.getSimpleName(), msg);
    }

    /**
     * Shows one header row at position 0, then one row per history bean.
     */
    class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final NewNoticesSdkCleanAvtivity activity = NewNoticesSdkCleanAvtivity.this;
        /**
         * The header count of 1 sets both the header check in getItemViewType and the position
         * offset used in onBindViewHolder.
         */
        private int headerCount = 1;
        private LayoutInflater inflater;
        private Context context;

        public HistoryAdapter(Context context, List<HistoryBean> items) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        public int getHistoryCount() {
            return historyBeans.size();
        }

        @Override
        public int getItemViewType(int position) {
            getHistoryCount();
            // Position 0 gives type 0 (header); every later position gives type 1 (history row).
            return (headerCount != 0 && position < headerCount) ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 0:
                    holder = new HeaderViewHolder(inflater.inflate(
                            R.layout.new_clean_head, parent, false));
                    break;
                case 1:
                    holder = new HistoryViewHolder(inflater.inflate(
                            R.layout.clean_activity_data_container, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                // do nothing
            } else if (holder instanceof HistoryViewHolder) {

                // The header takes position 0, so position p maps to bean p − 1. For example, with
                // 3 beans the positions 1–3 map to indices 0–2.
                HistoryBean bean = historyBeans.get(position - 1);

                if (bean != null) {
                    String title = bean.title;
                    String content = bean.content;

                    // The drawable is fetched from the bean using the activity as context each
                    // time a row is bound.
                    Drawable icon = bean.getDrawable(NewNoticesSdkCleanAvtivity.this);
                    long time = bean.postTime;
                    // Treats postTime as milliseconds since the epoch and shows only the 24-hour
                    // time in the default locale; the date is dropped.
                    String data = new SimpleDateFormat(
                            "HH:mm", Locale.getDefault()).format(new Date(time));

                    ((HistoryViewHolder) holder).timeView.setText(data);
                    // When one text is null, the non-null one goes in the title view and the
                    // content view is hidden. When both are null, the title is cleared and the
                    // content view is hidden.
                    if (title == null || content == null) {
                        if (title == null && content == null) {
                            ((HistoryViewHolder) holder).contentView.setVisibility(View.GONE);
                            ((HistoryViewHolder) holder).titleView.setText(null);
                        }
                        if (title == null && content != null) {
                            ((HistoryViewHolder) holder).contentView.setVisibility(View.GONE);

                            ((HistoryViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                            ((HistoryViewHolder) holder).titleView.setText(content);
                        }

                        if (title != null && content == null) {
                            ((HistoryViewHolder) holder).contentView.setVisibility(View.GONE);

                            ((HistoryViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                            ((HistoryViewHolder) holder).titleView.setText(title);
                        }
                    } else {
                        ((HistoryViewHolder) holder).contentView.setVisibility(View.VISIBLE);
                        ((HistoryViewHolder) holder).contentView.setText(content);

                        ((HistoryViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                        ((HistoryViewHolder) holder).titleView.setText(title);
                    }

                    ((HistoryViewHolder) holder).iconView.setImageDrawable(icon);

                    ((HistoryViewHolder) holder).itemContainer.setOnClickListener(
                            new HistoryItemClickListener(this, bean));
                }
            }
        }

        @Override
        public int getItemCount() {
            // One header plus one row per bean. An empty list still gives 1, so the header always
            // shows.
            return headerCount + getHistoryCount();
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Caches the row's child views once per inflated row, so binding does not search the view
         * tree again.
         */
        class HistoryViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView contentView;
            TextView timeView;

            RelativeLayout itemContainer;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                itemContainer = (RelativeLayout) itemView.findViewById(R.id.clean_item_container);
                iconView = (ImageView) itemView.findViewById(R.id.show_icon);
                titleView = (TextView) itemView.findViewById(R.id.show_title);
                contentView = (TextView) itemView.findViewById(R.id.show_context);
                timeView = (TextView) itemView.findViewById(R.id.show_data);
            }
        }

    }

}
