/*
 * Starts the main screen's ripple effect by passing a view from the activity to a scaling
 * animation model. The activity serves both as the host and as the view interface.
 */
package com.caldador.security.activity.presenter;

import com.caldador.security.activity.MainActivity;
import com.caldador.security.activity.presenter.Iface.IAnimaModel;
import com.caldador.security.activity.presenter.Iface.IAnimaView;
import com.caldador.security.activity.presenter.animation.RippleAnimaModel;

public class AnimaPresenter {
    MainActivity activity;
    IAnimaView view;
    IAnimaModel model;

    public AnimaPresenter(MainActivity activity){
        this.activity = activity;
        this.view = activity;
        this.model = new RippleAnimaModel();
    }

    /** Runs the model's animation on the view's ripple. */
    public void startRipple(){
        model.animaRipple(view.getRipple());
    }
}
