package com.caldador.security.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.entity.info.ScanResultInfo;
import com.caldador.security.utils.DeviceUtils;

import java.util.List;

/**
 * The cards of the scan result page, one per problem (the types of Constant.ResultType). A card
 * with a fix button reports to the OnProcessDangerListener (fix or ignore); the privacy, history,
 * clipboard and junk cards report a tap on the card to the OnRecycleViewItemClickListener.
 */
public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.CardHolder> {

    public interface OnRecycleViewItemClickListener {
        void onItemClick(View view, String type);
    }

    public interface OnProcessDangerListener {
        void onFinshed(String type, int position);

        void onIgnore(String type, int position);
    }

    private static final int HEAD = 0, PRIVACY = 1, OTHER = 2;

    private final Context context;
    private final List<ScanResultInfo> datas;
    private final AppEntity.ProcessType processType;
    private OnRecycleViewItemClickListener itemClickListener;
    private OnProcessDangerListener dangerListener;
    private boolean itemCanClick = true;

    public ScanResultAdapter(Context context, List<ScanResultInfo> datas, AppEntity.ProcessType processType) {
        this.context = context;
        this.datas = datas;
        this.processType = processType;
    }

    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnProcessDangerListener(OnProcessDangerListener listener) {
        this.dangerListener = listener;
    }

    public void setItemCanClick(boolean itemCanClick) {
        this.itemCanClick = itemCanClick;
    }

    public void setPrivacyItemData(List<AppInfo> apps, int position) {
        datas.get(position).setObject(apps);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        String type = datas.get(position).getType();
        if ("PRIVACY".equals(type)) {
            return PRIVACY;
        }
        if ("BROWSING".equals(type) || "SEARCH".equals(type) || "CLIPBOARD".equals(type) || "GARBAGE".equals(type)) {
            return OTHER;
        }
        return HEAD;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scan_result, parent, false);
        if (viewType == PRIVACY) {
            return new PrivacyViewHolder(view);
        }
        return viewType == OTHER ? new OtherViewHolder(view) : new HeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        final ScanResultInfo info = datas.get(position);
        final String type = info.getType();
        Object object = info.getObject();
        holder.mProgress.setProgress(0);
        holder.mIcon.setImageResource(R.drawable.scan_result_icon);
        holder.mTitle.setText(titleOf(type));
        holder.mDesc.setText(descOf(type));
        holder.mItemNum.setText("");
        if (object instanceof AppInfo) {
            AppInfo app = (AppInfo) object;
            holder.mTitle.setText(app.getAppName() != null ? app.getAppName() : app.getPackageName());
            if ("TROJAN_FILE".equals(type)) {
                holder.mItemNum.setText(app.getFilePath());
            }
        } else if (object instanceof List) {
            holder.mItemNum.setText(String.valueOf(((List<?>) object).size()));
        } else if (object instanceof Long) {
            holder.mItemNum.setText(DeviceUtils.formatSizeWithUnit((Long) object));
        } else if (object instanceof String) {
            holder.mItemNum.setText((String) object);
        }
        if (holder instanceof PrivacyViewHolder && object instanceof List) {
            holder.mItemNum.setText(((List<?>) object).size() + context.getString(R.string.result_privacy_num));
        }

        int fix = fixOf(type);
        holder.mFix.setVisibility(fix == 0 ? View.GONE : View.VISIBLE);
        if (fix != 0) {
            holder.mFix.setText(fix);
        }
        boolean ignorable = "TROJAN".equals(type) || "USEAGE".equals(type) || "APPLOCK_TWO".equals(type);
        holder.mIgnore.setVisibility(ignorable ? View.VISIBLE : View.GONE);
        holder.mFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCanClick && dangerListener != null) {
                    dangerListener.onFinshed(type, holder.getAdapterPosition());
                }
            }
        });
        holder.mIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCanClick && dangerListener != null) {
                    dangerListener.onIgnore(type, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(holder.getItemViewType() == HEAD ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCanClick && itemClickListener != null) {
                    itemClickListener.onItemClick(v, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private static int titleOf(String type) {
        switch (type) {
            case "PROTECTION": return R.string.result_card_protection;
            case "USEAGE": return R.string.result_card_usage;
            case "TROJAN": case "TROJAN_FILE": return R.string.result_card_trojan;
            case "VULNERABILITY": return R.string.result_card_vulnerability;
            case "PRIVACY": return R.string.result_card_privacy;
            case "BROWSING": return R.string.browsing_history;
            case "SEARCH": return R.string.search_history;
            case "CLIPBOARD": return R.string.result_card_clipboard;
            case "GARBAGE": return R.string.result_card_garbage;
            case "PERMISSION": return R.string.result_card_permission;
            case "APPLOCK_ONE": case "APPLOCK_TWO": return R.string.result_card_applock;
            default: return R.string.result_card_virus;
        }
    }

    private static int descOf(String type) {
        switch (type) {
            case "PROTECTION": return R.string.result_card_protection_desc;
            case "USEAGE": case "APPLOCK_TWO": return R.string.result_card_usage_desc;
            case "TROJAN": return R.string.result_card_trojan_desc;
            case "TROJAN_FILE": return R.string.result_card_trojan_file_desc;
            case "VULNERABILITY": return R.string.result_card_vulnerability_desc;
            case "PERMISSION": return R.string.result_card_permission_desc;
            case "APPLOCK_ONE": return R.string.result_card_applock_desc;
            case "VIRUS": return R.string.result_card_virus_desc;
            default: return R.string.result_card_tap_desc;
        }
    }

    private static int fixOf(String type) {
        switch (type) {
            case "PROTECTION": case "APPLOCK_ONE": return R.string.result_card_enable;
            case "USEAGE": case "APPLOCK_TWO": return R.string.result_card_allow;
            case "TROJAN": return R.string.result_card_uninstall;
            case "TROJAN_FILE": return R.string.result_card_delete;
            case "VULNERABILITY": return R.string.result_card_fix;
            default: return 0;
        }
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public TextView mTitle, mDesc, mItemNum;
        public ProgressBar mProgress;
        public Button mFix, mIgnore;

        CardHolder(View view) {
            super(view);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
            mDesc = (TextView) view.findViewById(R.id.tv_desc);
            mItemNum = (TextView) view.findViewById(R.id.tv_num);
            mProgress = (ProgressBar) view.findViewById(R.id.progress_clean);
            mFix = (Button) view.findViewById(R.id.btn_fix);
            mIgnore = (Button) view.findViewById(R.id.btn_ignore);
        }
    }

    /** A card with a fix button; its progress runs while the fix is applied. */
    public static class HeadViewHolder extends CardHolder {
        HeadViewHolder(View view) {
            super(view);
        }
    }

    /** The privacy card: the number of risky apps. */
    public static class PrivacyViewHolder extends CardHolder {
        PrivacyViewHolder(View view) {
            super(view);
        }
    }

    /** A history, clipboard or junk card; its progress runs while it is cleaned. */
    public static class OtherViewHolder extends CardHolder {
        public ProgressBar mProgressClean;

        OtherViewHolder(View view) {
            super(view);
            mProgressClean = mProgress;
        }
    }
}
