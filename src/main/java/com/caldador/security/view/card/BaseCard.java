/*
 * Base for cards that pair a model of type T with a view built on demand. getView builds the view
 * through createView on the first call and runs onViewReady on every call.
 */
package com.caldador.security.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCard<T> {
    public View view;
    public Context context;

    protected LayoutInflater inflater;
    protected T model;

    public BaseCard(Context context,T model) {
        this.context = context;
        this.model = model;
        inflater = LayoutInflater.from(context);
    }

    public View getView(ViewGroup parent) {
        // Subclasses must assign view inside createView; otherwise it stays null and createView
        // runs again on each call.
        if(view==null){
            createView(parent);
        }
        onViewReady();
        return view;
    }
    protected abstract void onViewReady();
    protected abstract void onCardRefresh();
    protected abstract void createView(ViewGroup parent);
}
