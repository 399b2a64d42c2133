package com.caldador.security.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid of app icons that does not scroll, so that child i is always item i.
 */
public class BatteryGridManager extends GridLayoutManager {
    public BatteryGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
