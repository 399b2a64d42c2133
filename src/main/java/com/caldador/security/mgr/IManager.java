package com.caldador.security.mgr;

/**
 * Lifecycle of the app's managers.
 */
public interface IManager {
	void init();

	void destory();
}
