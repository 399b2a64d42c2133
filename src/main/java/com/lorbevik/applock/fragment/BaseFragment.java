package com.lorbevik.applock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after the host activity exists, so subclasses may use getActivity() and
        // getRootView() there.
        initData();
    }

    protected  View getRootView() {
        return rootView;
    }

    protected abstract void initData();

    protected abstract int getLayoutId();
}
