/*
 * Inflates getLayoutId(), hands the root to initView and keeps it so that findView can search it
 * later.
 */
package com.talveren.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类: 加载布局后调用 initView
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected View findView(int id) {
        // rootView is null before onCreateView, so findView must not be called earlier.
        return rootView.findViewById(id);
    }
}
