/*
 * Defines the binding type for the on-scene assessment photo fragment layout. It holds nine
 * bindable click listener fields and final references to ten views, which a subclass passes to the
 * constructor. Callers obtain an instance through the static inflate or bind factories, all of
 * which name the same layout resource, and then install listeners through the abstract setters.
 * Each getter returns the field that the setters write, so it yields null until its matching
 * setter has run.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Instances are not constructed directly: the data binding runtime creates them through
 * inflateInternal or bind using the layout id.
 */
public abstract class FragmentChupAnhGiamDinhHienTruongBinding extends ViewDataBinding {
  // variables
    @Bindable
    protected View.OnClickListener mOnClickBack;
    @Bindable
    protected View.OnClickListener mOnClickKhongGian;
    @Bindable
    protected View.OnClickListener mOnClickDiaDiem;
    @Bindable
    protected View.OnClickListener mOnClickBienBao;
    @Bindable
    protected View.OnClickListener mOnClickLanDuong;
    @Bindable
    protected View.OnClickListener mOnClickDauVet;
    @Bindable
    protected View.OnClickListener mOnClickVitri;
    @Bindable
    protected View.OnClickListener mOnClickSoBo;
    @Bindable
    protected View.OnClickListener mOnClickAnhKhac;
    /**
     * The view references are final and set once in the constructor, so a binding always points at
     * the views of the root it was created for.
     */
    public final LinearLayout anhlienquankhac;
    public final LinearLayout bienbao;
    public final LinearLayout dauvethientruong;
    public final LinearLayout diadiem;
    public final ImageButton ibBack;
    public final LinearLayout khonggian;
    public final LinearLayout landuong;
    public final LinearLayout llBack;
    public final LinearLayout sobotaisan;
    public final LinearLayout vitrivacham;

    /**
     * The view parameters are in alphabetical order of field name, not layout order, and a
     * subclass must pass its mapped views in exactly this order, because each one lands in the
     * field at the same position.
     */
    protected FragmentChupAnhGiamDinhHienTruongBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout anhlienquankhac, LinearLayout bienbao, LinearLayout dauvethientruong, LinearLayout diadiem, ImageButton ibBack
        , LinearLayout khonggian, LinearLayout landuong, LinearLayout llBack, LinearLayout sobotaisan, LinearLayout vitrivacham
    ) {
        // The local field count is the number of observable fields the base class tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.anhlienquankhac = anhlienquankhac;
        this.bienbao = bienbao;
        this.dauvethientruong = dauvethientruong;
        this.diadiem = diadiem;
        this.ibBack = ibBack;
        this.khonggian = khonggian;
        this.landuong = landuong;
        this.llBack = llBack;
        this.sobotaisan = sobotaisan;
        this.vitrivacham = vitrivacham;
    }
    /**
     * The setter is abstract because storing the value, marking its dirty bit and requesting a
     * rebind are done in the subclass.
     */
    public abstract void setOnClickBack(@Nullable View.OnClickListener onClickBack);
    /**
     * Returns the last listener stored, or null if none has been set.
     */
    @Nullable
    public View.OnClickListener getOnClickBack() {
        return mOnClickBack;
    }
    public abstract void setOnClickKhongGian(@Nullable View.OnClickListener onClickKhongGian);
    @Nullable
    public View.OnClickListener getOnClickKhongGian() {
        return mOnClickKhongGian;
    }
    public abstract void setOnClickDiaDiem(@Nullable View.OnClickListener onClickDiaDiem);
    @Nullable
    public View.OnClickListener getOnClickDiaDiem() {
        return mOnClickDiaDiem;
    }
    public abstract void setOnClickBienBao(@Nullable View.OnClickListener onClickBienBao);
    @Nullable
    public View.OnClickListener getOnClickBienBao() {
        return mOnClickBienBao;
    }
    public abstract void setOnClickLanDuong(@Nullable View.OnClickListener onClickLanDuong);
    @Nullable
    public View.OnClickListener getOnClickLanDuong() {
        return mOnClickLanDuong;
    }
    public abstract void setOnClickDauVet(@Nullable View.OnClickListener onClickDauVet);
    @Nullable
    public View.OnClickListener getOnClickDauVet() {
        return mOnClickDauVet;
    }
    public abstract void setOnClickVitri(@Nullable View.OnClickListener onClickVitri);
    @Nullable
    public View.OnClickListener getOnClickVitri() {
        return mOnClickVitri;
    }
    public abstract void setOnClickSoBo(@Nullable View.OnClickListener onClickSoBo);
    @Nullable
    public View.OnClickListener getOnClickSoBo() {
        return mOnClickSoBo;
    }
    public abstract void setOnClickAnhKhac(@Nullable View.OnClickListener onClickAnhKhac);
    @Nullable
    public View.OnClickListener getOnClickAnhKhac() {
        return mOnClickAnhKhac;
    }
    @NonNull
    public static FragmentChupAnhGiamDinhHienTruongBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component from DataBindingUtil, so this overload
        // behaves like the component overload with that default.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChupAnhGiamDinhHienTruongBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // root and attachToRoot follow LayoutInflater rules: with a parent and true, the new view
        // is added to that parent.
        return androidx.databinding.ViewDataBinding.<FragmentChupAnhGiamDinhHienTruongBinding>inflateInternal(inflater, com.peltedor.bvgi.eclaim.R.layout.fragment_chup_anh_giam_dinh_hien_truong, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentChupAnhGiamDinhHienTruongBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChupAnhGiamDinhHienTruongBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // With no parent, the root view's layout_ attributes have nothing to resolve against, and
        // the view is returned unattached.
        return androidx.databinding.ViewDataBinding.<FragmentChupAnhGiamDinhHienTruongBinding>inflateInternal(inflater, com.peltedor.bvgi.eclaim.R.layout.fragment_chup_anh_giam_dinh_hien_truong, null, false, component);
    }
    public static FragmentChupAnhGiamDinhHienTruongBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChupAnhGiamDinhHienTruongBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // Looks up or creates the binding for a view already inflated from this layout; the cast
        // relies on the layout id matching this binding type.
        return (FragmentChupAnhGiamDinhHienTruongBinding)bind(component, view, com.peltedor.bvgi.eclaim.R.layout.fragment_chup_anh_giam_dinh_hien_truong);
    }
}
