/*
 * Defines the binding type for the damage photo fragment layout. It holds five bindable click
 * listener fields and six final view references, which a subclass passes to the constructor.
 * Callers create an instance through the static inflate or bind factories, all of which target the
 * same layout resource, and then install listeners through the abstract setters. Each getter
 * returns the field that its setter fills, so it yields null until that setter has been called.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Instances are created by the data binding runtime from the layout id, not by calling the
 * constructor directly.
 */
public abstract class FragmentChupAnhTonThatBinding extends ViewDataBinding {
  // variables
    @Bindable
    protected View.OnClickListener mOnClickBack;
    @Bindable
    protected View.OnClickListener mOnClickChupAnhDonGian;
    @Bindable
    protected View.OnClickListener mOnClickChupAnhPhucTap;
    @Bindable
    protected View.OnClickListener mOnClickChupAnhTruoc;
    @Bindable
    protected View.OnClickListener mOnClickAnhTonThatChuaGui;
    /**
     * Five of these are click targets; llBack is also included, so it is reachable through the
     * binding as well.
     */
    public final Button chupanhdongian;
    public final Button chupanhphuctap;
    public final Button chupanhtruoc;
    public final Button dsAnhTonthatchuagui;
    public final ImageButton ibBack;
    public final LinearLayout llBack;

    /**
     * A subclass must pass its mapped views in this alphabetical order, because each parameter is
     * stored in the field at the same position.
     */
    protected FragmentChupAnhTonThatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button chupanhdongian, Button chupanhphuctap, Button chupanhtruoc, Button dsAnhTonthatchuagui
        , ImageButton ibBack, LinearLayout llBack
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chupanhdongian = chupanhdongian;
        this.chupanhphuctap = chupanhphuctap;
        this.chupanhtruoc = chupanhtruoc;
        this.dsAnhTonthatchuagui = dsAnhTonthatchuagui;
        this.ibBack = ibBack;
        this.llBack = llBack;
    }
    /**
     * Abstract so that a subclass can store the listener, mark its dirty bit and request a rebind.
     */
    public abstract void setOnClickBack(@Nullable View.OnClickListener onClickBack);
    /**
     * Returns null until setOnClickBack has stored a listener.
     */
    @Nullable
    public View.OnClickListener getOnClickBack() {
        return mOnClickBack;
    }
    public abstract void setOnClickChupAnhDonGian(@Nullable View.OnClickListener onClickChupAnhDonGian);
    @Nullable
    public View.OnClickListener getOnClickChupAnhDonGian() {
        return mOnClickChupAnhDonGian;
    }
    public abstract void setOnClickChupAnhPhucTap(@Nullable View.OnClickListener onClickChupAnhPhucTap);
    @Nullable
    public View.OnClickListener getOnClickChupAnhPhucTap() {
        return mOnClickChupAnhPhucTap;
    }
    public abstract void setOnClickChupAnhTruoc(@Nullable View.OnClickListener onClickChupAnhTruoc);
    @Nullable
    public View.OnClickListener getOnClickChupAnhTruoc() {
        return mOnClickChupAnhTruoc;
    }
    public abstract void setOnClickAnhTonThatChuaGui(@Nullable View.OnClickListener onClickAnhTonThatChuaGui);
    @Nullable
    public View.OnClickListener getOnClickAnhTonThatChuaGui() {
        return mOnClickAnhTonThatChuaGui;
    }
    @NonNull
    public static FragmentChupAnhTonThatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChupAnhTonThatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // Follows LayoutInflater rules: with a parent and attachToRoot set to true, the inflated
        // view is added to root.
        return androidx.databinding.ViewDataBinding.<FragmentChupAnhTonThatBinding>inflateInternal(inflater, com.peltedor.bvgi.eclaim.R.layout.fragment_chup_anh_ton_that, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentChupAnhTonThatBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChupAnhTonThatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates without a parent, so the result is unattached and its root layout_ attributes
        // are not applied.
        return androidx.databinding.ViewDataBinding.<FragmentChupAnhTonThatBinding>inflateInternal(inflater, com.peltedor.bvgi.eclaim.R.layout.fragment_chup_anh_ton_that, null, false, component);
    }
    public static FragmentChupAnhTonThatBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChupAnhTonThatBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The cast holds only when the view was inflated from fragment_chup_anh_ton_that.
        return (FragmentChupAnhTonThatBinding)bind(component, view, com.peltedor.bvgi.eclaim.R.layout.fragment_chup_anh_ton_that);
    }
}
