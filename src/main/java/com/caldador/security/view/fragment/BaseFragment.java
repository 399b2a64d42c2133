/*
 * Common abstract base extending the support-library Fragment for the app's fragments.
 */
package com.caldador.security.view.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment
{
}
