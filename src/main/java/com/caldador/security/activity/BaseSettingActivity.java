/*
 * Builds a settings screen out of row descriptions that a subclass supplies. onCreate inflates a
 * layout holding a toolbar and a row container, titles the toolbar from getSettingName, then calls
 * initContentView and initData. initData asks getSetItem for the rows, inflates one view per row
 * into the container and passes each view with its item to setItemAction, so the subclass can
 * attach behaviour. refreshView empties the container and repeats those two steps, and mData keeps
 * the list from the latest pass.
 */
package com.caldador.security.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldador.security.Iface.SettingInterface;
import com.caldador.security.R;
import com.caldador.security.entity.AppEntity.AppSetItem;
import com.caldador.security.utils.DeviceUtils;

import java.util.List;

 /**
 * @Description: Abstract Class of App Settings Activity.
 */
public abstract class BaseSettingActivity extends ThemableActivity implements SettingInterface {
	/**
	 * Read once from the device when the class loads, so subclasses can compare it against
	 * Build.VERSION_CODES values without repeating the lookup.
	 */
	protected static final int API =  Build.VERSION.SDK_INT;
	
	/**
	 * Set to this only after super.onCreate returns, so it is still null in any code that
	 * super.onCreate itself runs.
	 */
	protected Context mContext;

	/**
	 * Set to this together with mContext, so the same timing applies.
	 */
	protected Activity mActivity;
	
	/**
	 * Null until initData runs, and null again whenever getSetItem returns null.
	 */
	protected List<AppSetItem> mData = null;
	
	@Override
    protected boolean isHaveToolbar() {
        return true;
    }
	
	/**
	 * Order matters. The toolbar and container come from setContentView, and initData appends rows
	 * into that container.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and window setup in the superclasses must finish before setContentView
		// inflates the layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting_general_container);
		this.mContext = this;
		this.mActivity = this;
		initHeadView();
		initContentView();
		initData();
	}

	@Override
	public void initHeadView() {
		// Toolbar Settings
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		// The title is read once here, so refreshView does not update it.
		toolbar.setTitle(getSettingName());
		// getSupportActionBar returns the toolbar only after this call, so the next line depends
		// on this order.
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Supplies the toolbar title text.
	 */
	public abstract String getSettingName() ;
	
	@Override
	public abstract void initContentView();
	
	/**
	 * Clears the container first so that initData does not append a second copy of every row.
	 */
	public void refreshView(){
		// Only the container's children are removed, so the toolbar and the rest of the layout
		// stay in place.
		LinearLayout layout = (LinearLayout) findViewById(R.id.container);
		layout.removeAllViews();
		initContentView();
		initData();
	}
	
	@Override
	public abstract List<AppSetItem> getSetItem();
	
	@Override
	public abstract void setItemAction(LinearLayout item, AppSetItem setItem);
	
	
	
    /**
     * Inflates one row for setItem and appends it to the container. A negative title, icon or
     * message id hides that view.
     */
    private LinearLayout addAppSetItem(AppSetItem setItem) {
    	// Each call looks the container up again and appends to it, so rows appear in the order
    	// addAppSetItem is called.
    	LinearLayout layout = (LinearLayout) findViewById(R.id.container);
        layout.setVerticalScrollBarEnabled(false);
        
        // The inflater comes from mContext, so this method must not run before onCreate has set
        // mContext.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout item = null;

        switch (setItem.mGapType) {
            case GAPLINE:
                item = (LinearLayout)inflater.inflate(R.layout.div_gap_line, null);
                break;
            case GPAGROUP:
                item = (LinearLayout)inflater.inflate(R.layout.div_gap_group, null);
                break;
            case NONE:
                item = (LinearLayout)inflater.inflate(R.layout.div_gap_none, null);
                break;
        }

        // The row type decides which layout is inflated. TOGGLE, TOGGLECHECK and MORE share the
        // same icon and message handling.
        switch (setItem.mType) {
            case TOGGLE:
                item = (LinearLayout) inflater.inflate(R.layout.setting_toggle_item, null);
                item.findViewById(R.id.layout_item).setBackgroundResource(R.drawable.item_bg_selector);
                ((TextView)item.findViewById(R.id.content_title)).setText(setItem.mTitleId);
                // A negative mIconId hides the icon. Otherwise the icon is shown again with the
                // given resource, which matters when a view's visibility was changed before.
                if(setItem.mIconId < 0) {
                    item.findViewById(R.id.content_img).setVisibility(View.GONE);
                } else {
                    item.findViewById(R.id.content_img).setVisibility(View.VISIBLE);
                    ((ImageView)item.findViewById(R.id.content_img)).setImageResource(setItem.mIconId);
                }
                TextView messageTextView = (TextView)item.findViewById(R.id.content_message);
                // A negative mMessage hides the message. For example, -1 gives GONE, while a valid
                // string id is shown as the text.
                if(setItem.mMessage < 0) {
                    messageTextView.setVisibility(View.GONE);
                } else {
                    messageTextView.setText(setItem.mMessage);
                }
                // Greek ("el") uses a dedicated message size. COMPLEX_UNIT_PX matches the pixel
                // value returned by getDimension.
                String lang = DeviceUtils.getLanguage(mContext);
                if("el".equals(lang)){
                    messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.setting_item_message_el_language));
                }
                break;

            case TOGGLECHECK:
                item = (LinearLayout) inflater.inflate(R.layout.setting_toggle_check_item, null);
                item.findViewById(R.id.layout_item).setBackgroundResource(R.drawable.item_bg_selector);
                // The title is not set in this case. The shared title step after addView handles
                // it for every row type.
                TextView title = (TextView) item.findViewById(R.id.content_title);
                TextView message = (TextView) item.findViewById(R.id.content_message);
                if(setItem.mMessage < 0) {
                    message.setVisibility(View.GONE);
                } else {
                    message.setText(setItem.mMessage);
                }
                if(setItem.mIconId < 0) {
                    item.findViewById(R.id.content_img).setVisibility(View.GONE);
                } else {
                    item.findViewById(R.id.content_img).setVisibility(View.VISIBLE);
                    ((ImageView)item.findViewById(R.id.content_img)).setImageResource(setItem.mIconId);
                }
                String lang2 = DeviceUtils.getLanguage(mContext);
                if("el".equals(lang2)){
                    message.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.setting_item_message_el_language));
                }
                break;

            case MORE:
                item = (LinearLayout) inflater.inflate(R.layout.setting_more_item, null);
                item.findViewById(R.id.layout_item).setBackgroundResource(R.drawable.item_bg_selector);
                TextView title2 = (TextView) item.findViewById(R.id.content_title);
                TextView detail = (TextView) item.findViewById(R.id.content_detail);
                if(setItem.mIconId < 0) {
                    item.findViewById(R.id.content_img).setVisibility(View.GONE);
                } else {
                    item.findViewById(R.id.content_img).setVisibility(View.VISIBLE);
                    ((ImageView)item.findViewById(R.id.content_img)).setImageResource(setItem.mIconId);
                }
                TextView messageView = (TextView) item.findViewById(R.id.content_message);
                if(setItem.mMessage < 0) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setText(setItem.mMessage);
                }
                // With no mDesc, the detail and arrow are made INVISIBLE rather than GONE, so they
                // keep their space in the row.
                if(TextUtils.isEmpty(setItem.mDesc)) {
                    item.findViewById(R.id.content_detail).setVisibility(View.INVISIBLE);
                    item.findViewById(R.id.action_img).setVisibility(View.INVISIBLE);
                } else {
                    item.findViewById(R.id.action_img).setVisibility(View.VISIBLE);
                    item.findViewById(R.id.content_detail).setVisibility(View.VISIBLE);
                    ((TextView)item.findViewById(R.id.content_detail)).setText(setItem.mDesc);
                }
                String lang3 = DeviceUtils.getLanguage(mContext);
                if("el".equals(lang3)){
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.setting_item_message_el_language));
                }
                break;

            case MIDTEXT:
                item = (LinearLayout) inflater.inflate(R.layout.setting_mid_text_item, null);
                item.findViewById(R.id.layout_item);
                TextView title3 = (TextView) item.findViewById(R.id.content_title);
                break;

            default:
                item = null;
                break;
        }

        // The row joins the container before its title and divider are adjusted, so those changes
        // apply to the view that is already shown.
        layout.addView(item);

        // Title visibility is applied after the row is added, for every row type.
        if(setItem.mTitleId < 0) {
            item.findViewById(R.id.content_title).setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly so that a title hidden by an earlier setting does not stay
            // hidden.
            item.findViewById(R.id.content_title).setVisibility(View.VISIBLE);
            ((TextView)item.findViewById(R.id.content_title)).setText(setItem.mTitleId);
        }
        // Disabled items hide their gap_line divider.
        if(!setItem.mEnable) {
        	 item.findViewById(R.id.gap_line).setVisibility(View.GONE);
        }
        return item;
    }
	
	/**
	 * If getSetItem returns null, the screen stays empty. Each row is built and then passed to
	 * setItemAction, in list order.
	 */
	public void initData(){
		// getSetItem is called again on every pass, so refreshView picks up whatever list the
		// subclass returns at that time.
		mData = getSetItem();
		if(mData != null){
			for(AppSetItem item : mData){
				// setItemAction receives the inflated row, so the subclass can find the toggle,
				// check box or detail views inside it.
				LinearLayout layout = addAppSetItem(item);
				setItemAction(layout, item);
			}
		}
	}

	/**
	 * Every menu item, including the home-as-up arrow, closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// finish only marks the activity to close. The superclass still handles the selection, and
		// its result is returned.
		finish();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onThemeSettings() {
		// Nothing is added to the superclass's theme handling here.
		super.onThemeSettings();
		
	}
	
}
