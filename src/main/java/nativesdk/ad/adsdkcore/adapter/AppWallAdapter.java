/*
 * Fills a RecyclerView with ad entries, one row per AdInfo, each showing an icon, a title and an
 * install-or-launch button. The view holder styles the button and sizes the icon and button once,
 * when it is created, according to the adapter's style. bindHolder then fills in each row's data
 * and tags the row with a position number. The row's click handler reads that tag and hands the
 * ad, its position and the fragment's show type to the fragment. Clicks on the button are
 * forwarded to the row, so both take the same route.
 */
package nativesdk.ad.adsdkcore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import nativesdk.ad.adsdk.common.utils.L;
import nativesdk.ad.adsdk.common.utils.Utils;
import nativesdk.ad.adsdk.database.AdInfo;
import nativesdk.ad.adsdk.modules.activityad.imageloader.widget.BasicLazyLoadImageView;
import nativesdk.ad.adsdk.utils.PreferenceUtils;
import nativesdk.ad.adsdkcore.R;
import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;
import nativesdk.ad.adsdkcore.utils.AdPositionHelper;
import nativesdk.ad.adsdkcore.utils.AppWallStrings;
import nativesdk.ad.adsdkcore.widget.WidgetStyler;

public class AppWallAdapter extends RecyclerView.Adapter<AppWallAdapter.AppViewHolder> {
    private List<AdInfo> items;
    private Context context;
    private BaseAppWallFragment fragment;
    /**
     * Picks the row sizing and the position offset; only 0 and 1 are handled in this class.
     */
    private int style=0;

    public AppWallAdapter(Context context, BaseAppWallFragment fragment, List<AdInfo> items, int style){
        this.context = context;
        this.fragment = fragment;
        this.items = items;
        this.style = style;
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches holder views
     * itself.
     */
    public AppViewHolder createHolder(ViewGroup parent, int viewType){
        //inflate view
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_layout, parent,false);
        //create viewHolder
        return  new AppViewHolder(view);

    }

    public void bindHolder(AppViewHolder holder, final int position){
        // A null entry leaves the holder untouched, so a recycled row keeps whatever it last
        // showed.
        final AdInfo info = items.get(position);

        if(info!=null){
            holder.icon.requestDisplayURL(info.icon);
            holder.description.setText(info.title);
            if(style == 0){
                // Tags are one-based: in style 0, position 0 gets tag 1; in style 1, position 0
                // gets tag 7.
                holder.itemView.setTag(position+1);
            }else if(style == 1){
                // style 1 positions follow the first six
                holder.itemView.setTag(position+1+6);
            }
            // The listener is rebuilt on every bind so it holds this row's AdInfo, and it reads
            // the position from the tag when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad position is built from the fragment's ad level, its show type and the
                    // row tag, and "apx" is passed alongside.
                    int adLevel = AdPositionHelper.getAdLevel(fragment);
                    L.d("button position: "+((Integer) v.getTag()).intValue());
                    fragment.JumpToMarketOrLaunchApp(info,
                            Utils.newInstanceAdPosition(adLevel, fragment.getShowType(), (Integer) v.getTag()),
                            "apx");
                }
            });
            // Checked on every bind because install state can change between binds; this replaces
            // the text set in the holder constructor.
            if(Utils.isAppInstalled(context, info.pkgname)){
                holder.installButton.setText(R.string.launch);
            }else {
                holder.installButton.setText(R.string.install);
            }
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return items==null?0:items.size();
    }

    /**
     * Inner, not static, so the constructor can read the adapter's context and style.
     */
    class AppViewHolder extends RecyclerView.ViewHolder{
        BasicLazyLoadImageView icon;
        TextView description;
        Button installButton;

        public AppViewHolder(final View itemView) {
            super(itemView);

            icon = (BasicLazyLoadImageView)itemView.findViewById(R.id.iv_icon);
            description = (TextView)itemView.findViewById(R.id.tv_descirption);
            installButton = (Button)itemView.findViewById(R.id.btn_install);
            installButton.setTextColor(PreferenceUtils.getMarketStyle(context,"install_text_color"));
            installButton.setText(AppWallStrings.getInstance(context).getInstallText());
            installButton.setMaxLines(1);
            // A stored value of 0 means no drawable is configured, so the bundled asset image is
            // used instead.
            int backgroundRes = PreferenceUtils.getMarketStyle(context,"install_text_background_drawable");
            if(backgroundRes != 0){
                installButton.setBackgroundResource(backgroundRes);
            }else {
                WidgetStyler.setAssetBackground(context,installButton, "apx_appwall_adress_button_type1.png");
            }
            // The button forwards its click to the row, so it reaches the listener set in
            // bindHolder.
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.performClick();
                }
            });
            // These param objects are changed in place before the row is first laid out, so no
            // setLayoutParams call follows.
            ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
            ViewGroup.LayoutParams buttonParams = installButton.getLayoutParams();

            // Style 1 is the compact row: a 60dp icon, a 60x25dp button and 10sp text. Style 0
            // uses an 86dp icon, an 80x34dp button and 12sp text.
            if(AppWallAdapter.this.style == 1){
                iconParams.width = Utils.dp2px(context,60);
                iconParams.height= Utils.dp2px(context,60);
                installButton.setTextSize(10);
                buttonParams.width = Utils.dp2px(context, 60);
                buttonParams.height = Utils.dp2px(context,25);
            }else if(AppWallAdapter.this.style == 0){
                iconParams.width = Utils.dp2px(context,86);
                iconParams.height= Utils.dp2px(context,86);
                installButton.setTextSize(12);
                buttonParams.width = Utils.dp2px(context, 80);
                buttonParams.height = Utils.dp2px(context,34);
            }

        }
    }


}
