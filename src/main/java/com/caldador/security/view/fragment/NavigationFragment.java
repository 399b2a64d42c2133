/*
 * Shows a fixed navigation menu in a ListView and hands each tapped entry's item id to an
 * INavigation listener. The calls must run in order: onCreate creates the adapter and reads the
 * update flag, then onViewCreated builds the item list and attaches the adapter to the list. The
 * listener is set from outside with setNavigationListener; until it is set, taps are ignored. The
 * remaining lifecycle overrides only call through to the superclass.
 */
package com.caldador.security.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldador.security.Iface.INavigation;
import com.caldador.security.R;
import com.caldador.security.entity.UIBean.NavigateItem;
import com.caldador.security.entity.UIBean.NavigateItemType;
import com.caldador.security.upgrade.UpgradeChecker;
import com.caldador.security.view.adapter.NavigationAdapter;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragment extends ActivityAwareFragment implements View.OnClickListener,AdapterView.OnItemClickListener
{

	private String tag = "NavigationFragment" ;
	private Activity activity ;
	private NavigationAdapter adapter ;
	private ListView listView ;
	private List<NavigateItem> navigateItems ;
	INavigation listener ;
	private boolean hasUpdate = false ;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// If getActivity() returns null here, activity keeps its previous value, which is null on
		// a fresh instance, and that value is passed to the adapter and the upgrade checker.
		if (getActivity() != null)
			activity = getActivity() ;
		adapter = new NavigationAdapter(activity) ;
		// The update flag is read once per fragment creation, so the Update entry shows the state
		// from that moment and not a live value.
		hasUpdate = UpgradeChecker.getInstance(activity).hasUpdate() ;
	}

	public void setNavigationListener(INavigation listener){
		this.listener = listener ;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fg_navigation,container,false);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
		super.onViewCreated(view,savedInstanceState);
		listView = (ListView)view.findViewById(R.id.list) ;
		listView.setOnItemClickListener(this);
		// The list is rebuilt every time the view is recreated, which makes navigateItems always
		// match the adapter's current items.
		this.navigateItems = buildNavigateItems() ;
		adapter.setItems(navigateItems);
		listView.setAdapter(adapter);
	}

	private List<NavigateItem> buildNavigateItems(){
		List<NavigateItem> items = new ArrayList<NavigateItem>();
		items.add(new NavigateItem(NavigateItemType.Booster, R.string.menu_text_booster,R.drawable.ic_booster));
		items.add(new NavigateItem(NavigateItemType.Batter, R.string.menu_text_battery,R.drawable.ic_battery));
		items.add(new NavigateItem(NavigateItemType.PhoneBooster, R.string.menu_text_phoneboost,R.drawable.ic_phone_boost));
		items.add(new NavigateItem(NavigateItemType.CPUCOOL, R.string.menu_text_cpu, R.drawable.nav_cool));
		// Only the SdScan entry uses the four-argument constructor with an extra true flag; all
		// other entries use the three-argument form.
		items.add(new NavigateItem(NavigateItemType.SdScan, R.string.menu_text_scan, R.drawable.ic_scan,true));
		items.add(new NavigateItem(NavigateItemType.Setting, R.string.menu_text_setting,R.drawable.ic_setting));
		items.add(new NavigateItem(NavigateItemType.FeedBack, R.string.menu_text_feedback, R.drawable.ic_feedback));
		items.add(new NavigateItem(NavigateItemType.Share, R.string.menu_text_share, R.drawable.ic_share));
		// Here the hasUpdate flag comes before the string and icon ids, so the Update entry uses a
		// different constructor from the others.
		items.add(new NavigateItem(NavigateItemType.Update,hasUpdate, R.string.menu_text_update, R.drawable.ic_about));
		return items ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter position is used to look up the item, so list order must stay the same as in
		// buildNavigateItems.
		NavigateItem navigationItem = (NavigateItem)adapter.getItem(position);
		if (listener != null)
			listener.onclick(navigationItem.getItemId());
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent() ;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

}
