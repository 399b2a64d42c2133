/*
 * Contract for a screen that exposes the view to be rippled.
 */
package com.caldador.security.activity.presenter.Iface;

import android.view.View;

public interface IAnimaView {

    View getRipple();
}
