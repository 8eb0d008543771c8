package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

/**
 * Binding for the layout dialog_chinhsuathongtin_giaydkxe. The view fields are fixed at
 * construction, and the three click listeners are bindable variables that the implementation
 * applies to views on the next binding pass.
 */
public abstract class DialogChinhsuathongtinGiaydkxeBinding extends ViewDataBinding {
  @NonNull
  public final Button btDongy;

  @NonNull
  public final Button btTuchoi;

  @NonNull
  public final EditText edTenChuXe;

  @NonNull
  public final LinearLayout llThongtingiaypheplaixe;

  @NonNull
  public final TextView tvTenchuxegiaypheplaixe;

  @NonNull
  public final TextView tvThongtingiaypheplaixe;

  @Bindable
  protected OnClickListener mOnCLickCancel;

  @Bindable
  protected OnClickListener mOnClickAgree;

  @Bindable
  protected OnClickListener mOnClickNgayDangKy;

  /**
   * The views are passed in already resolved by the subclass from the layout's binding array.
   * _localFieldCount is the number of observable fields this binding tracks.
   */
  protected DialogChinhsuathongtinGiaydkxeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btDongy, Button btTuchoi, EditText edTenChuXe,
      LinearLayout llThongtingiaypheplaixe, TextView tvTenchuxegiaypheplaixe,
      TextView tvThongtingiaypheplaixe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDongy = btDongy;
    this.btTuchoi = btTuchoi;
    this.edTenChuXe = edTenChuXe;
    this.llThongtingiaypheplaixe = llThongtingiaypheplaixe;
    this.tvTenchuxegiaypheplaixe = tvTenchuxegiaypheplaixe;
    this.tvThongtingiaypheplaixe = tvThongtingiaypheplaixe;
  }

  /**
   * Passing null is allowed and clears the listener on the bound view at the next binding pass.
   */
  public abstract void setOnCLickCancel(@Nullable OnClickListener onCLickCancel);

  @Nullable
  public OnClickListener getOnCLickCancel() {
    return mOnCLickCancel;
  }

  public abstract void setOnClickAgree(@Nullable OnClickListener onClickAgree);

  @Nullable
  public OnClickListener getOnClickAgree() {
    return mOnClickAgree;
  }

  /**
   * Only the value is stored here. Whether any view receives it depends on the implementation's
   * binding pass.
   */
  public abstract void setOnClickNgayDangKy(@Nullable OnClickListener onClickNgayDangKy);

  @Nullable
  public OnClickListener getOnClickNgayDangKy() {
    return mOnClickNgayDangKy;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static DialogChinhsuathongtinGiaydkxeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Avoid using
   * {@link DataBindingUtil#getDefaultComponent()} to maintain binding component hierarchy
   * .
   * Use this method where you need DataBindingComponent like in BindingAdapters or
   * multi-widget binding.
   */
  @Deprecated
  @NonNull
  public static DialogChinhsuathongtinGiaydkxeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal creates the binding registered for this layout id.
    return (DialogChinhsuathongtinGiaydkxeBinding)inflateInternal(inflater, R.layout.dialog_chinhsuathongtin_giaydkxe, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no parent layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static DialogChinhsuathongtinGiaydkxeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Avoid using
   * {@link DataBindingUtil#getDefaultComponent()} to maintain binding component hierarchy
   * .
   * Use this method where you need DataBindingComponent like in BindingAdapters or
   * multi-widget binding.
   */
  @Deprecated
  @NonNull
  public static DialogChinhsuathongtinGiaydkxeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogChinhsuathongtinGiaydkxeBinding)inflateInternal(inflater, R.layout.dialog_chinhsuathongtin_giaydkxe, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_chinhsuathongtin_giaydkxe layout, otherwise
   * binding fails.
   */
  public static DialogChinhsuathongtinGiaydkxeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Avoid using
   * {@link DataBindingUtil#getDefaultComponent()} to maintain binding component hierarchy
   * .
   * Use this method where you need DataBindingComponent like in BindingAdapters or
   * multi-widget binding.
   */
  @Deprecated
  public static DialogChinhsuathongtinGiaydkxeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogChinhsuathongtinGiaydkxeBinding)bind(component, view, R.layout.dialog_chinhsuathongtin_giaydkxe);
  }
}
