package com.peltedor.bvgi.eclaim.map.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the screens built on a data-binding layout. onCreateView inflates
 * getContentViewLayoutId() into mBinding, then lets the screen attach its listeners and fill its
 * data; subscribeToViewModel runs once the view exists. VM names the screen's view model type.
 */
public abstract class BaseDataBindingFragment<B extends ViewDataBinding, VM extends AndroidViewModel> extends Fragment {
    /**
     * The binding of the current view; set in onCreateView, before initListeners and initData.
     */
    protected B mBinding;

    /**
     * The data-binding layout of the screen, e.g. R.layout.fragment_bien_ban_giam_dinh.
     */
    protected abstract int getContentViewLayoutId();

    /**
     * Starts observing the view model; called from onViewCreated.
     */
    protected abstract void subscribeToViewModel();

    /**
     * Sets the click handlers on mBinding (the layouts' View.OnClickListener variables).
     */
    protected abstract void initListeners();

    /**
     * Fills the screen; runs after initListeners on every new view.
     */
    protected abstract void initData();

    /**
     * The context the screen works in; the fragment's own context unless a screen says otherwise.
     */
    public Context context() {
        return getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getContentViewLayoutId(), container, false);
        initListeners();
        initData();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscribeToViewModel();
    }
}
