package com.caldador.security.activity;

import android.app.Activity;
import android.os.Bundle;

import com.caldador.security.view.ShortCutView;

/**
 * Target of the one-tap home-screen shortcut: shows ShortCutView's spin and closes at its end.
 */
public class ShortCutAnimActivity extends Activity implements ShortCutView.OneTapAniCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShortCutView view = new ShortCutView(this);
        setContentView(view);
        view.setInterface(this);
        view.startAnimation();
    }

    @Override
    public void start() {
    }

    @Override
    public void end() {
        finish();
    }
}
