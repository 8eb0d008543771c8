package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

/**
 * Binding for fragment_chung_tu_thiet_hai_ve_nguoi. Only four click listeners are exposed, and
 * listChungtuthiethaivenguoi and llBack receive no listener.
 */
public abstract class FragmentChungTuThietHaiVeNguoiBinding extends ViewDataBinding {
  @NonNull
  public final Button chuxebatbuoc;

  @NonNull
  public final Button chuxetunguyen;

  @NonNull
  public final ImageButton ibBack;

  /**
   * Unlike the other chung tu bindings, this list field is named listChungtuthiethaivenguoi, so
   * code shared across these bindings cannot reach the list by a common field name.
   */
  @NonNull
  public final ListView listChungtuthiethaivenguoi;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final Button pvTaiNan;

  @Bindable
  protected OnClickListener mOnClickBack;

  @Bindable
  protected OnClickListener mOnClickChuXeBatBuoc;

  @Bindable
  protected OnClickListener mOnClickChuXeTuNguyen;

  @Bindable
  protected OnClickListener mOnClickPhamViTaiNanLaiXe;

  /**
   * The view parameters are stored in the given order, and the implementation must pass its
   * bindings array slots in this same order.
   */
  protected FragmentChungTuThietHaiVeNguoiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button chuxebatbuoc, Button chuxetunguyen, ImageButton ibBack,
      ListView listChungtuthiethaivenguoi, LinearLayout llBack, Button pvTaiNan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chuxebatbuoc = chuxebatbuoc;
    this.chuxetunguyen = chuxetunguyen;
    this.ibBack = ibBack;
    this.listChungtuthiethaivenguoi = listChungtuthiethaivenguoi;
    this.llBack = llBack;
    this.pvTaiNan = pvTaiNan;
  }

  /**
   * The implementation stores the listener and marks a dirty bit. Passing null removes the click
   * handler on the next rebind.
   */
  public abstract void setOnClickBack(@Nullable OnClickListener onClickBack);

  @Nullable
  public OnClickListener getOnClickBack() {
    return mOnClickBack;
  }

  public abstract void setOnClickChuXeBatBuoc(@Nullable OnClickListener onClickChuXeBatBuoc);

  @Nullable
  public OnClickListener getOnClickChuXeBatBuoc() {
    return mOnClickChuXeBatBuoc;
  }

  public abstract void setOnClickChuXeTuNguyen(@Nullable OnClickListener onClickChuXeTuNguyen);

  @Nullable
  public OnClickListener getOnClickChuXeTuNguyen() {
    return mOnClickChuXeTuNguyen;
  }

  public abstract void setOnClickPhamViTaiNanLaiXe(
      @Nullable OnClickListener onClickPhamViTaiNanLaiXe);

  @Nullable
  public OnClickListener getOnClickPhamViTaiNanLaiXe() {
    return mOnClickPhamViTaiNanLaiXe;
  }

  @NonNull
  public static FragmentChungTuThietHaiVeNguoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid a compile time dependency on Data
   * Binding support library module in your base classes. Any Binding class
   * that extends ViewDataBinding can be used with this method.
   * <p>
   * The DataBindingComponent instance is provided to support usecases where the
   * consuming app needs to hook into the binding closely. For most usecases
   * you should simply call inflate(LayoutInflater, ViewGroup, boolean) and the
   * default DataBindingComponent will be used by the the generated code.
   *
   * @deprecated
   */
  @NonNull
  @Deprecated
  public static FragmentChungTuThietHaiVeNguoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating with attachToRoot true adds the layout to root; the returned binding still wraps
    // the inflated layout root.
    return ViewDataBinding.<FragmentChungTuThietHaiVeNguoiBinding>inflateInternal(inflater, R.layout.fragment_chung_tu_thiet_hai_ve_nguoi, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChungTuThietHaiVeNguoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid a compile time dependency on Data
   * Binding support library module in your base classes. Any Binding class
   * that extends ViewDataBinding can be used with this method.
   * <p>
   * The DataBindingComponent instance is provided to support usecases where the
   * consuming app needs to hook into the binding closely. For most usecases
   * you should simply call inflate(LayoutInflater) and the
   * default DataBindingComponent will be used by the the generated code.
   *
   * @deprecated
   */
  @NonNull
  @Deprecated
  public static FragmentChungTuThietHaiVeNguoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChungTuThietHaiVeNguoiBinding>inflateInternal(inflater, R.layout.fragment_chung_tu_thiet_hai_ve_nguoi, null, false, component);
  }

  @NonNull
  public static FragmentChungTuThietHaiVeNguoiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid a compile time dependency on Data
   * Binding support library module in your base classes. Any Binding class
   * that extends ViewDataBinding can be used with this method.
   * <p>
   * The DataBindingComponent instance is provided to support usecases where the
   * consuming app needs to hook into the binding closely. For most usecases
   * you should simply call bind(View) and the
   * default DataBindingComponent will be used by the the generated code.
   *
   * @deprecated
   */
  @NonNull
  @Deprecated
  public static FragmentChungTuThietHaiVeNguoiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from fragment_chung_tu_thiet_hai_ve_nguoi, since the cast
    // depends on the binding found for that layout.
    return (FragmentChungTuThietHaiVeNguoiBinding)bind(component, view, R.layout.fragment_chung_tu_thiet_hai_ve_nguoi);
  }
}
