/*
 * Builds a result screen from a list of card data, one card view per item. getItemViewType returns
 * the position, so onCreateViewHolder receives the index, reads the card data there and picks a
 * card class by its card type. Each card builds its own view from the data it was given. Binding
 * only marks holders as not recyclable and widens the margins of the last item. A fast-charge
 * callback must be set before holders are created so that card receives it, and upadate swaps the
 * whole list and redraws.
 */
package com.caldador.security.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldador.security.R;
import com.caldador.security.view.card.AppLockCard;
import com.caldador.security.view.card.AdCard;
import com.caldador.security.view.card.BaseCard;
import com.caldador.security.view.card.BatteryCard;
import com.caldador.security.view.card.CardPagerItem;
import com.caldador.security.view.card.CommonCard;
import com.caldador.security.view.card.FastChrageCard;
import com.caldador.security.view.card.FunctionCard;
import com.caldador.security.view.card.GeneralCardItem;
import com.caldador.security.view.card.IgnoreCardItem;
import com.caldador.security.view.card.PhoneStateCard;
import com.caldador.security.view.card.RateCard;
import com.caldador.security.view.card.ShareCard;
import com.caldador.security.view.card.SummaryCard;
import com.caldador.security.view.card.model.BaseCardData;
import com.caldador.security.view.card.model.CommonCardData;
import com.caldador.security.view.card.model.GeneralCardData;
import com.caldador.security.view.card.model.IgnoreCardData;
import com.caldador.security.view.card.model.PagerCardData;
import com.caldador.security.view.card.model.ScanWeekCardData;
import com.caldador.security.view.card.model.ShareCardData;
import com.caldador.security.view.card.model.ScanSummaryCardData;
import com.caldador.security.view.card.model.ScoreCardData;
import com.caldador.security.view.card.model.BatteryCardData;
import com.caldador.security.view.card.model.AdvertiseCardData;
import com.caldador.security.view.card.model.FunctionCardData;
import com.caldador.security.view.card.model.FastChargerCardData;
import com.caldador.security.view.card.model.AppLockCardData;

import java.util.ArrayList;
import java.util.List;

import org.dragonboy.alog.ALog;

public class ProcessResultAdapter extends RecyclerView.Adapter {
    private final String TAG = "ProcessResultAdapter";
    /**
     * The constructor and upadate replace this list without copying it; the adapter reads
     * whichever list was last given.
     */
    List<BaseCardData> mCardData = new ArrayList<BaseCardData>();
    /**
     * Read only when a fast-charger card is created, so setting it afterwards does not reach cards
     * already built.
     */
    FastChrageCard.CardCallback mCardCallback;
    private LayoutInflater mInflater;
    private Context mContext = null;
    private Handler handler = new Handler();

    public ProcessResultAdapter(Context mContext, List<BaseCardData> mCardData) {
        this.mContext = mContext;
        this.mCardData = mCardData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because every position has its own view type, a holder is created for each position and
        // the card's data is fixed at that moment; binding later does not refresh it.
        mInflater = LayoutInflater.from(mContext);
        // view type is the item position, see getItemViewType
        BaseCardData data = mCardData.get(viewType);
        BaseCard card;
        switch (data.getCardType()) {
            case PagerCard:
                card = new CardPagerItem(mContext, (PagerCardData) data);
                break;

            case ShareCard:
                card = new ShareCard(mContext, (ShareCardData) data);
                break;
            case ScoreCard:
                card = new RateCard(mContext, (ScoreCardData) data);
                break;
            case AppLock:
                card = new AppLockCard(mContext, (AppLockCardData) data);
                break;
            case AdvertiseMent:
                card = new AdCard(mContext, (AdvertiseCardData) data);
                break;
            case CommonCard:
                card = new CommonCard(mContext, (CommonCardData) data);
                break;
            case GeneralCard:
                card = new GeneralCardItem(mContext, (GeneralCardData) data);
                break;
            case ScanWeekCard:
                card = new SummaryCard(mContext, (ScanWeekCardData) data);
                break;
            case ScanSummerCard:
                card = new PhoneStateCard(mContext, (ScanSummaryCardData) data);
                break;
            case IgnoreCard:
                card = new IgnoreCardItem(mContext, (IgnoreCardData) data);
                break;
            case Battery:
                card = new BatteryCard(mContext, (BatteryCardData) data);
                break;
            case FuncitonCard:
                card = new FunctionCard(mContext, (FunctionCardData) data);
                break;
            case FastCharger:
                card = new FastChrageCard(mContext, (FastChargerCardData) data, mCardCallback);
                break;
            default:
                card = null;
        }
        // The card builds its view against the list as parent, and the holder just wraps that
        // view.
        View v = card.getView(parent);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    public void setmCardCallback(FastChrageCard.CardCallback cardCallback) {
        this.mCardCallback = cardCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are kept out of the recycle pool, since each carries a view built for one
        // specific card.
        holder.setIsRecyclable(false);
        setLastItemMarginBottom(holder.itemView, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Unique per position; for example, 5 cards give types 0 to 4, which is what lets
        // onCreateViewHolder treat viewType as an index.
        return position;
    }

    @Override
    public int getItemCount() {
        return mCardData.size();
    }

    private void setLastItemMarginBottom(View view, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                .getLayoutParams();
        // All four margins read the same dimension, so the last card gets equal spacing on every
        // side.
        int leftMargin = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);
        int rightMargin = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);
        int bottomMargin = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);
        int topMargin = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);
        // Only the last position gets the margins; with 5 cards, for example, that is position 4.
        // Other items keep the parameters they already have, which are still written back below.
        if (position == getItemCount() - 1) {
            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
        view.setLayoutParams(params);
    }

    /**
     * Logs the new size, keeps the given list as the source and redraws everything; the new list
     * must not be null, since its size is read first.
     */
    public void upadate(List<BaseCardData> data) {
        ALog.d(this.TAG, 4, "Ad_DataSet size " + data.size());
        this.mCardData = data;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
