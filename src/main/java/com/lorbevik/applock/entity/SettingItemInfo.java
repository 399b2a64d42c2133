/*
 * Holds one settings row as two string resource ids, a title and a content text, both replaceable
 * through setters. ItemContent names the resource ids for individual rows. Their resource names
 * share prefixes with the GroupContent titles: relock, passcode, intruder selfie and locker
 * feedback.
 */
package com.lorbevik.applock.entity;

import com.lorbevik.applock.ResourceIds;

public class SettingItemInfo {
	// item的标题
    private int titleId;
    // item的内容
    private int contentId;
    
    public int getContent() {
		return contentId;
	}
    
    public void setContent(int content){
    	this.contentId = content;
    }
    
    /**
     * Both arguments are resource ids rather than strings, so a row stores no text of its own.
     * Example: passing ItemContent.SCREEN_OFF as title keeps that id until setTitle replaces it.
     */
    public SettingItemInfo(int title, int content) {
		this.titleId = title;
		this.contentId = content;
	}
    public int getTitle() {
		return titleId;
	}
    /**
     * Replacing the id only changes what getTitle returns; anything already displayed is not
     * refreshed by this class.
     */
    public void setTitle(int title){
    	this.titleId = title;
    }
   /**
    * 
    * item组的属性配置
    *
    */
    public static class ItemContent {
        // 锁屏后重新加锁
        public static final int SCREEN_OFF = ResourceIds.StringIds.relock_screen_off;
        // 退出应用后重新加锁
        public static final int QUITTING = ResourceIds.StringIds.relock_quitting;
        // 更改密码
        public static final int CHANGE_PASSWORD = ResourceIds.StringIds.passcode_change_password;
        // 更改为PIN的密码类型
        public static final int CHANGE_PASSWORD_PIN = ResourceIds.StringIds.passcode_change_password_pin;
        // 更改pattern的密码类型
        public static final int CHANGE_PASSWORD_PATTERN = ResourceIds.StringIds.passcode_change_password_pattern;
        // 安全问题
        public static final int QUESTION = ResourceIds.StringIds.passcode_question;
        // 指纹解锁
        public static final int FINGERPRINT = ResourceIds.StringIds.passcode_fingerprint;
        // 不正确的尝试
        public static final int INCORRECT_ATTEMPTS = ResourceIds.StringIds.intruder_selfie_incorrect_attempts;
        // 入侵者照片 
        public static final int INTRUDER_PHOTOS = ResourceIds.StringIds.intruder_selfie_intruder_photos;
        // 评分
        public static final int RATE_STARS = ResourceIds.StringIds.locker_feedback_rate_stars;
        // 给个意见
        public static final int FEEDBACK = ResourceIds.StringIds.locker_feedback;
    }
}
