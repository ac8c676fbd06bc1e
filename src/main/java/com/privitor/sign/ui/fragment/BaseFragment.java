/*
 * Base fragment that inflates the layout from initView and binds its views with ButterKnife in
 * onCreateView. It then runs initData from onViewCreated, so subclasses can use the bound views
 * there. It unbinds in onDestroyView and lazily creates one RxPermissions per fragment.
 */
package com.privitor.sign.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Base of the fragments: inflates initView(), binds the views, then calls initData() once the
 * view exists. The bindings are released with the view.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView. It is non-null only while a view exists.
     */
    private Unbinder mUnbinder;
    private RxPermissions mRxPermissions;

    /** The layout of this fragment. */
    protected abstract int initView();

    protected abstract void initData(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initView(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, not once per fragment, so initData must cope with running
        // again after the view is recreated.
        initData(savedInstanceState);
    }

    public RxPermissions getRxPermissions() {
        // Created on first use and reused after that, so every permission request from this
        // fragment goes through one instance.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        return mRxPermissions;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so that a later onDestroyView without a new bind does not unbind twice.
            mUnbinder = null;
        }
    }
}
