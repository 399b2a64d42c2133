/*
 * Carries the list of app entries for an app-lock card tagged AppLock. The list passed in is
 * stored by reference and returned as is.
 */
package com.caldador.security.view.card.model;

import com.lorbevik.applock.entity.AppInfo;

import java.util.List;

public class AppLockCardData extends BaseCardData{

	private List<AppInfo> appInfos;

	public AppLockCardData(List<AppInfo> appInfos) {
		this.appInfos = appInfos;
	}

	public List<AppInfo> getAppInfos() {
		return appInfos;
	}

	@Override
	public CardType getCardType() {
		return CardType.AppLock;
	}
}
