/*
 * Declares the typed view references and click-listener properties for the
 * dialog_chinhsuathongtin_gplx layout. It also provides static factories that inflate or bind that
 * layout and cast the result to this type. A concrete subclass passes the views in constructor
 * order and implements the five abstract setters; the getters simply return the protected fields
 * those setters write. The factories without a component argument pass DataBindingUtil's default
 * component to their component-taking counterparts, so every path ends in inflateInternal or bind
 * with the same layout resource.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public abstract class DialogChinhsuathongtinGplxBinding extends ViewDataBinding {
  /**
   * The subclass attaches onClickAgree to this button and onCLickCancel to btTuchoi.
   */
  @NonNull
  public final Button btDongy;

  @NonNull
  public final Button btTuchoi;

  @NonNull
  public final EditText edBangLaiSo;

  /**
   * edDenNgay, edNgaySinh and edTuNgay receive the DenNgay, Birthday and TuNgay listeners in the
   * subclass. The other EditText fields get no listener from either class.
   */
  @NonNull
  public final EditText edDenNgay;

  @NonNull
  public final EditText edDiaChi;

  @NonNull
  public final EditText edHangBangLai;

  @NonNull
  public final EditText edNgaySinh;

  @NonNull
  public final EditText edTenChuXe;

  @NonNull
  public final EditText edTuNgay;

  @NonNull
  public final LinearLayout llThongtingiaypheplaixe;

  /**
   * Neither class sets anything on this view; it is only exposed as a reference.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvBanglaichuxe;

  @NonNull
  public final TextView tvDiachichuxe;

  @NonNull
  public final TextView tvNgaysinhchuxe;

  @NonNull
  public final TextView tvTenchuxegiaypheplaixe;

  @NonNull
  public final TextView tvThoihanhieuluccuabanglaitungay;

  @NonNull
  public final TextView tvThongtingiaypheplaixe;

  /**
   * There are five listener properties, one for each abstract setter. The subclass sets a separate
   * dirty bit for each one when it is written.
   */
  @Bindable
  protected OnClickListener mOnCLickCancel;

  @Bindable
  protected OnClickListener mOnClickAgree;

  @Bindable
  protected OnClickListener mOnClickTuNgay;

  @Bindable
  protected OnClickListener mOnClickDenNgay;

  @Bindable
  protected OnClickListener mOnClickBirthday;

  /**
   * Every view argument is stored unchanged. The subclass casts each one from a slot of its mapped
   * array, so the parameter order here must match the slot order there.
   */
  protected DialogChinhsuathongtinGplxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btDongy, Button btTuchoi, EditText edBangLaiSo, EditText edDenNgay,
      EditText edDiaChi, EditText edHangBangLai, EditText edNgaySinh, EditText edTenChuXe,
      EditText edTuNgay, LinearLayout llThongtingiaypheplaixe, Spinner spinner,
      TextView tvBanglaichuxe, TextView tvDiachichuxe, TextView tvNgaysinhchuxe,
      TextView tvTenchuxegiaypheplaixe, TextView tvThoihanhieuluccuabanglaitungay,
      TextView tvThongtingiaypheplaixe) {
    // The subclass passes 0 for _localFieldCount, because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btDongy = btDongy;
    this.btTuchoi = btTuchoi;
    this.edBangLaiSo = edBangLaiSo;
    this.edDenNgay = edDenNgay;
    this.edDiaChi = edDiaChi;
    this.edHangBangLai = edHangBangLai;
    this.edNgaySinh = edNgaySinh;
    this.edTenChuXe = edTenChuXe;
    this.edTuNgay = edTuNgay;
    this.llThongtingiaypheplaixe = llThongtingiaypheplaixe;
    this.spinner = spinner;
    this.tvBanglaichuxe = tvBanglaichuxe;
    this.tvDiachichuxe = tvDiachichuxe;
    this.tvNgaysinhchuxe = tvNgaysinhchuxe;
    this.tvTenchuxegiaypheplaixe = tvTenchuxegiaypheplaixe;
    this.tvThoihanhieuluccuabanglaitungay = tvThoihanhieuluccuabanglaitungay;
    this.tvThongtingiaypheplaixe = tvThongtingiaypheplaixe;
  }

  /**
   * Abstract so that the subclass, besides storing the value, can record the change and schedule a
   * rebind.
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

  public abstract void setOnClickTuNgay(@Nullable OnClickListener onClickTuNgay);

  @Nullable
  public OnClickListener getOnClickTuNgay() {
    return mOnClickTuNgay;
  }

  public abstract void setOnClickDenNgay(@Nullable OnClickListener onClickDenNgay);

  @Nullable
  public OnClickListener getOnClickDenNgay() {
    return mOnClickDenNgay;
  }

  public abstract void setOnClickBirthday(@Nullable OnClickListener onClickBirthday);

  @Nullable
  public OnClickListener getOnClickBirthday() {
    return mOnClickBirthday;
  }

  @NonNull
  public static DialogChinhsuathongtinGplxBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DialogChinhsuathongtinGplxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on this layout resource producing a binding of this class.
    return (DialogChinhsuathongtinGplxBinding)inflateInternal(inflater, R.layout.dialog_chinhsuathongtin_gplx, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChinhsuathongtinGplxBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogChinhsuathongtinGplxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent itself.
    return (DialogChinhsuathongtinGplxBinding)inflateInternal(inflater, R.layout.dialog_chinhsuathongtin_gplx, null, false, component);
  }

  public static DialogChinhsuathongtinGplxBinding bind(@NonNull View view) {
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
  public static DialogChinhsuathongtinGplxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from dialog_chinhsuathongtin_gplx, since the binding is resolved
    // against that layout id.
    return (DialogChinhsuathongtinGplxBinding)bind(component, view, R.layout.dialog_chinhsuathongtin_gplx);
  }
}
