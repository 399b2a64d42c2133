package com.lorbevik.applock.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Head pages fade and shrink a little as they slide out.
 */
public class LockerPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - offset);
        float scale = 1f - 0.1f * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
