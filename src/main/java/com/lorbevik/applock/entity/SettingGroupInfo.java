/*
 * Pairs a string resource id for a settings group title with the list of items shown under it. The
 * list is held by reference, so later changes the caller makes to it are seen here. GroupContent
 * names the resource ids used as group titles.
 */
package com.lorbevik.applock.entity;

import com.lorbevik.applock.ResourceIds;

import java.util.List;

public class SettingGroupInfo {
	// 组的名称
    private int groupNameId;
    // 该 组 下的 item
    private List<SettingItemInfo> items;
    
    public SettingGroupInfo(int groupNameId,List<SettingItemInfo> items){
    	this.groupNameId=groupNameId;
    	this.items=items;
    }
    
    public List<SettingItemInfo> getItems() {
		return items;
	}

    public int getGroupName() {
		return groupNameId;
	}
    
    public void setGroupName(int groupNameId){
    	this.groupNameId = groupNameId;
    }
    
    public void setItems(List<SettingItemInfo> items){
    	this.items=items;
    }
	// 各设置组的名称
    public static class GroupContent {
        /**
         * These are string resource ids, not text, and must be resolved through Resources before
         * display.
         */
        public static final int RECLOK_MODE = ResourceIds.StringIds.relock_mode;
        public static final int PASS_CODE = ResourceIds.StringIds.passcode;
        public static final int INTRUDER_SELFIE = ResourceIds.StringIds.intruder_selfie;
        public static final int FEED_BACK = ResourceIds.StringIds.locker_feedback;
    }
}
