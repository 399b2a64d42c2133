/*
 * Shows several card models as swipeable pages inside one card slot. When the view is created,
 * setupPager builds a view for each child model through the matching card class and stores those
 * views in cardViews. It then installs an adapter that serves the stored views by position. A page
 * listener keeps the shared PagerCardData's card type equal to the type of the visible page, and
 * it swaps the indicator dot images so that only the current page's dot shows as selected.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldador.security.R;
import com.caldador.security.view.card.model.BaseCardData;
import com.caldador.security.view.card.model.GeneralCardData;
import com.caldador.security.view.card.model.IgnoreCardData;
import com.caldador.security.view.card.model.PagerCardData;
import com.caldador.security.view.card.model.ScanSummaryCardData;
import com.caldador.security.view.card.model.ScanWeekCardData;
import com.caldador.security.view.card.model.ScoreCardData;

import java.util.ArrayList;
import java.util.List;

public class CardPagerItem extends BaseCard<PagerCardData> {
    /**
     * Filled once in setupPager and reused by the adapter for the pager's lifetime; index i holds
     * the view for model.getCards().get(i).
     */
    private List<View> cardViews = new ArrayList<View>();

    public CardPagerItem(Context context, PagerCardData model) {
        super(context, model);
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void onCardRefresh() {
    }

    @Override
    protected void createView(ViewGroup container) {
        view = inflater.inflate(R.layout.item_card_viewpager, container, false);
        setupPager();
    }

    /**
     * Each branch casts to the data class that matches the card type and builds that card's view
     * without a parent container; any type not listed here yields null.
     */
    private View createCardView(BaseCardData data) {
        View v = null;
        switch (data.getCardType()) {
            case IgnoreCard:
                IgnoreCardData ignoreCardData = (IgnoreCardData) data;
                v = (new IgnoreCardItem(context, ignoreCardData)).getView(null);
                break;
            case GeneralCard:
                GeneralCardData generalCardData = (GeneralCardData) data;
                v = (new GeneralCardItem(context, generalCardData)).getView(null);
                break;

            case ScanSummerCard:
                ScanSummaryCardData scanSummaryCardData = (ScanSummaryCardData) data;
                v = (new PhoneStateCard(context, scanSummaryCardData)).getView(null);
                break;

            case ScanWeekCard:
                ScanWeekCardData scanWeekCardData = (ScanWeekCardData) data;
                v = (new SummaryCard(context, scanWeekCardData)).getView(null);
                break;
            case ScoreCard:
                ScoreCardData scoreCardData = (ScoreCardData) data;
                v = (new RateCard(context, scoreCardData)).getView(null);
                break;
        }
        return v;
    }

    private void setupPager() {
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.item_viewpager);
        // One view is built per child card, in the same order as the model's list, so page
        // positions line up with card indexes.
        for (BaseCardData obj : model.getCards()) {
            cardViews.add(createCardView(obj));
        }
        // Reading element 0 requires a non-empty card list; it makes the pager card report the
        // first page's type before any swipe happens.
        model.setCardType(model.getCards().get(0).getCardType());
        viewPager.setAdapter(new CardPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the outer model's type in step with the visible page, e.g. after a swipe
                // to position 2 it takes the third card's type.
                model.setCardType(model.getCards().get(position).getCardType());
                LinearLayout pointContainer = (LinearLayout) view.findViewById(R.id.ll_point);
                for (int i = 0; i < cardViews.size(); i++) {
                    ImageView point = (ImageView) pointContainer.getChildAt(i);
                    // Stops at the first missing dot, so a container with fewer dots than pages
                    // leaves the remaining pages without an update instead of failing.
                    if (point == null) {
                        break;
                    }
                    if (i == position) {
                        point.setImageResource(R.drawable.selected_point);
                    } else {
                        point.setImageResource(R.drawable.unselected_point);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class CardPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public int getCount() {
            return cardViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the container; it stays in cardViews and is added
            // again when the page comes back into range.
            container.removeView(cardViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(cardViews.get(position));
            return cardViews.get(position);
        }
    }
}
