/*
 * Builds the app wall screen in code on behalf of a host support Fragment, receiving the host's
 * lifecycle calls through DexFragmentInterface. onCreate builds a vertical layout and makes it the
 * host activity's whole content view. The layout holds a header with the market name, which closes
 * the activity when tapped, then a strip of three tab buttons, a thin indicator and a ViewPager.
 * The pager pages between FeatureFragment, GameFragment and AppFragment. Tapping a tab sets the
 * pager page. A page change moves the indicator, reports the one-based page to AnalyticsMgr and
 * calls that page fragment's onResume. onResume and onBackPressed use the pager, so onCreate must
 * run first.
 */
package nativesdk.ad.adsdkcore.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import nativesdk.ad.adsdk.analytics.AnalyticsMgr;
import nativesdk.ad.adsdk.common.utils.L;
import nativesdk.ad.adsdk.common.utils.Utils;
import nativesdk.ad.adsdk.modules.activityad.AppFragment;
import nativesdk.ad.adsdk.modules.activityad.BaseAppFragment;
import nativesdk.ad.adsdk.modules.activityad.DexFragmentInterface;
import nativesdk.ad.adsdk.modules.activityad.FeatureFragment;
import nativesdk.ad.adsdk.modules.activityad.GameFragment;
import nativesdk.ad.adsdk.utils.PreferenceUtils;
import nativesdk.ad.adsdkcore.utils.AppWallStrings;
import nativesdk.ad.adsdkcore.widget.IndicatorView;
import nativesdk.ad.adsdkcore.widget.WidgetStyler;

/**
 * Acts as the click listener for its own three tab buttons.
 */
public class AvAdFragment implements View.OnClickListener, DexFragmentInterface {

    private LinearLayout rootLayout;
    private LinearLayout tabContainer;
    private Button featureTab;
    private Button gameTab;
    private Button appTab;
    private ViewPager viewPager;
    private IndicatorView indicator;
    /**
     * The host fragment supplies the activity and the fragment manager that the pages live in.
     */
    private Fragment fragment;
    private TabsPagerAdapter pagerAdapter;

    public AvAdFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private Activity getHostActivity(){
        return fragment.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Drawing system bar backgrounds and clearing the translucent flags lets the status and
        // navigation bar colors set in buildLayout take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if(getHostActivity()!=null){
            buildLayout(getHostActivity());
            // Pages are managed by the activity's support fragment manager, not by the host
            // fragment's child manager.
            pagerAdapter = new TabsPagerAdapter(fragment.getActivity().getSupportFragmentManager());
            viewPager = new ViewPager(getHostActivity());
            // FragmentPagerAdapter needs the pager to have a view id, because it attaches page
            // fragments to the container with that id.
            viewPager.setId(WidgetStyler.generateViewId());
            L.d("mViewPager", viewPager.getId());
            // A limit of 3 is more than the two neighbours a three-page pager can have, so all
            // three page fragments stay alive.
            viewPager.setOffscreenPageLimit(3);
            // Added after buildLayout, so the pager sits below the header, tabs and indicator in
            // the vertical root.
            rootLayout.addView(viewPager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                    // Analytics pages are one-based: page 0 is reported as 1.
                    AnalyticsMgr.getInstance().setCurPage(viewPager.getCurrentItem()+1);
                    // getItem returns the cached instance, so onResume is called on the page
                    // fragment that is already showing.
                    pagerAdapter.getItem(position).onResume();
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null because buildLayout puts the views directly on the activity with
        // setContentView.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        L.d("AvAdFragment: ", "onActivityCreated");
    }

    @Override
    public void onResume() {
        AnalyticsMgr.getInstance().setCurPage(viewPager.getCurrentItem()+1);
    }

    @Override
    public void onPause() {
        L.d("AvAdFragment: ", "onPause");
    }

    @Override
    public void onStop() {
        L.d("AvAdFragment: ", "onStop");
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public boolean onBackPressed(){
        // The cast requires the current page fragment to be a BaseAppFragment, and its answer
        // decides whether the back press is consumed.
        return((BaseAppFragment)pagerAdapter.getItem(viewPager.getCurrentItem())).onBackPressed();
    }

    private void buildLayout(Context context) {
        if (context == null) {
            return;
        }
        rootLayout = new LinearLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // This replaces the activity's entire content with the root layout.
        fragment.getActivity().setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fitting system windows pads the root so its content stays clear of the colored
            // system bars.
            rootLayout.setFitsSystemWindows(true);
            rootLayout.setClipToPadding(true);
            int statusColor = PreferenceUtils.getMarketStyle(getHostActivity(), "wall_status_color");
            int navigationColor = PreferenceUtils.getMarketStyle(getHostActivity(), "wall_navigation_color");
            // A stored value of 0 means no color is configured, so the system default bar color is
            // kept.
            if (statusColor != 0 ) {
                getHostActivity().getWindow().setStatusBarColor(statusColor);
            }
            if(navigationColor != 0){
                getHostActivity().getWindow().setNavigationBarColor(navigationColor);
            }
        }
        LinearLayout marketTitle = new LinearLayout(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marketTitle.setBackgroundColor(PreferenceUtils.getMarketStyle(getHostActivity(), "market_name_background_color"));
        rootLayout.addView(marketTitle, titleLayoutParams);
        //get market name
        String marketName = context.getSharedPreferences("sdk_preference", Context.MODE_PRIVATE)
                .getString("market", "Market");

        // A transparent Button with the back arrow drawn to the left of the text works as the
        // header's back control.
        Button marketName_textView = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin=Utils.dp2px(context, 10);
        marketName_textView.setLayoutParams(layoutParams);

        Drawable backImage = WidgetStyler.loadAssetDrawable(context, "apx_appwall_back_button.png");

        marketName_textView.setGravity(Gravity.CENTER);

        marketName_textView.setBackgroundColor(Color.TRANSPARENT);
        marketName_textView.setCompoundDrawablesWithIntrinsicBounds(backImage,
                null, null, null);
        marketName_textView.setText(marketName);
        marketName_textView.setTextSize(18);
        marketName_textView.setTextColor(PreferenceUtils.getMarketStyle(getHostActivity(), "market_name_text_color"));
        marketName_textView.setCompoundDrawablePadding(Utils.dp2px(context,10));
        marketName_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().finish();
            }
        });
        marketTitle.addView(marketName_textView);
        LinearLayout tabTitles = new LinearLayout(context);
        // The tab strip is fixed at 25dp high.
        rootLayout.addView(tabTitles, LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 25));
        tabTitles.setOrientation(LinearLayout.VERTICAL);
        tabTitles.setBackgroundColor(PreferenceUtils.getMarketStyle(getHostActivity(), "table_background_color"));
        // An alpha of 100 out of 255 makes the strip background about 39% opaque.
        tabTitles.getBackground().setAlpha(100);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, 0, 0, 0);

        featureTab=new Button(getHostActivity());
        styleTab(context, featureTab);
        // Tab titles are read by index 0, 1 and 2, matching the page order in TabsPagerAdapter, so
        // the list needs at least three entries.
        featureTab.setText((CharSequence) AppWallStrings.getInstance(getHostActivity()).getTabTitles().get(0));
        featureTab.setMaxLines(1);

        gameTab=new Button(context);
        styleTab(context, gameTab);
        gameTab.setText((CharSequence) AppWallStrings.getInstance(getHostActivity()).getTabTitles().get(1));
        gameTab.setMaxLines(1);

        appTab=new Button(context);
        styleTab(context, appTab);
        appTab.setText((CharSequence) AppWallStrings.getInstance(getHostActivity()).getTabTitles().get(2));
        appTab.setMaxLines(1);

        // Configured colors replace the white set in styleTab.
        featureTab.setTextColor(PreferenceUtils.getMarketStyle(getHostActivity(), "table_text_color"));
        gameTab.setTextColor(PreferenceUtils.getMarketStyle(getHostActivity(), "table_text_color"));
        appTab.setTextColor(PreferenceUtils.getMarketStyle(getHostActivity(), "table_text_color"));

        tabContainer.addView(featureTab);
        tabContainer.addView(gameTab);
        tabContainer.addView(appTab);
        tabTitles.addView(tabContainer);

        // A 4dp strip under the tabs, moved by the pager's onPageScrolled callback.
        indicator = new IndicatorView(context);
        indicator.setBackgroundColor(Color.WHITE);
        indicator.getBackground().setAlpha(100);
        rootLayout.addView(indicator, LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context,4));

    }

    private void styleTab(Context context, Button tab) {
        // A width of 0 with weight 1 makes the three tabs share the row equally.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParams.weight=1;
        tab.setLayoutParams(tabParams);
        tab.setTextColor(Color.WHITE);
        tab.setTextSize(14);
        tab.setPadding(0, Utils.dp2px(context,0), 0, Utils.dp2px(context,0));
        tab.setBackgroundColor(Color.TRANSPARENT);
        tab.setOnClickListener(this);
    }

    private void selectTab(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        // Each button is matched to a page by equality: feature is page 0, game is 1 and app is 2.
        if (v.equals(featureTab)){
            selectTab(0);
        } else if (v.equals(gameTab)) {
            selectTab(1);
        } else if (v.equals(appTab)) {
            selectTab(2);
        }
    }



    public class TabsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page fragments are created lazily and cached by index, in the same order as
         * fragmentClasses.
         */
        Fragment[] fragments = new Fragment[3];
        Class<?>[] fragmentClasses = new Class[]{FeatureFragment.class, GameFragment.class, AppFragment.class};

        public TabsPagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        @Override
        public Fragment getItem(int position) {
            L.d("AvAdFragment: ", "getItem: " + position);
            if (fragments[position] == null) {
                try {
                    // The fragment is created through its no-argument constructor. If that fails,
                    // the stack trace is printed and null is returned.
                    fragments[position] = (Fragment) fragmentClasses[position].newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return fragments[position];
        }


        @Override
        public int getCount() {
            // Fixed at 3 to match the sizes of both arrays.
            return 3;
        }
    }
}
