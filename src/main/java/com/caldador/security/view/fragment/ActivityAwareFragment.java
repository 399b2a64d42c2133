/*
 * Base fragment that sets a flag once its host activity's onActivityCreated has run; subclasses
 * inherit the flag as private state.
 */
package com.caldador.security.view.fragment;

import android.os.Bundle;

public abstract class ActivityAwareFragment extends BaseFragment
{

	private boolean activityCreated = false ;
	private boolean detached = false ;
	private boolean animating = true ;

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		this.activityCreated = true ;
	}
}
