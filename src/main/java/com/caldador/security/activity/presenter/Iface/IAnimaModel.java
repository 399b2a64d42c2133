/*
 * Contract for an object that runs a ripple animation on a given view.
 */
package com.caldador.security.activity.presenter.Iface;

import android.view.View;

public interface IAnimaModel {
    void animaRipple(View view);
}
