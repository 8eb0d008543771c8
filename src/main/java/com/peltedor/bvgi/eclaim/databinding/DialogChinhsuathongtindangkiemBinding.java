/*
 * Exposes the views of the dialog_chinhsuathongtindangkiem layout as final fields and holds four
 * click-listener properties, with static factories that inflate the layout or wrap an
 * already-inflated view. Each overload without a component argument forwards to its deprecated
 * sibling, passing DataBindingUtil.getDefaultComponent(). Inflation goes through
 * ViewDataBinding.inflateInternal with this layout's resource id. The listener setters are
 * abstract, so a stored listener reaches a view only when the concrete binding's next binding pass
 * applies it.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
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
 * Instances come only from the factories below or a subclass. The view fields are assigned once in
 * the constructor and cannot change afterwards.
 */
public abstract class DialogChinhsuathongtindangkiemBinding extends ViewDataBinding {
  @NonNull
  public final Button btDongy;

  @NonNull
  public final Button btTuchoi;

  @NonNull
  public final EditText edDenNgay;

  @NonNull
  public final EditText edNamSanXuat;

  @NonNull
  public final EditText edSoDangKiem;

  @NonNull
  public final EditText edTuNgay;

  @NonNull
  public final LinearLayout llThongtingiaypheplaixe;

  @NonNull
  public final TextView tvNamsx;

  @NonNull
  public final TextView tvTenchuxegiaypheplaixe;

  @NonNull
  public final TextView tvThoihanhieuluccuabanglaitungay;

  @NonNull
  public final TextView tvThongtingiaypheplaixe;

  /**
   * Holds the last listener passed to setOnCLickCancel. It is null until set, and the getter
   * returns it unchanged.
   */
  @Bindable
  protected View.OnClickListener mOnCLickCancel;

  @Bindable
  protected View.OnClickListener mOnClickAgree;

  @Bindable
  protected View.OnClickListener mOnClickTuNgay;

  @Bindable
  protected View.OnClickListener mOnClickDenNgay;

  /**
   * Each view argument is stored as given. Several arguments share a type, so a swapped pair would
   * still compile but would wire the wrong view to the wrong field.
   */
  protected DialogChinhsuathongtindangkiemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btDongy, Button btTuchoi, EditText edDenNgay,
      EditText edNamSanXuat, EditText edSoDangKiem, EditText edTuNgay,
      LinearLayout llThongtingiaypheplaixe, TextView tvNamsx, TextView tvTenchuxegiaypheplaixe,
      TextView tvThoihanhieuluccuabanglaitungay, TextView tvThongtingiaypheplaixe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDongy = btDongy;
    this.btTuchoi = btTuchoi;
    this.edDenNgay = edDenNgay;
    this.edNamSanXuat = edNamSanXuat;
    this.edSoDangKiem = edSoDangKiem;
    this.edTuNgay = edTuNgay;
    this.llThongtingiaypheplaixe = llThongtingiaypheplaixe;
    this.tvNamsx = tvNamsx;
    this.tvTenchuxegiaypheplaixe = tvTenchuxegiaypheplaixe;
    this.tvThoihanhieuluccuabanglaitungay = tvThoihanhieuluccuabanglaitungay;
    this.tvThongtingiaypheplaixe = tvThongtingiaypheplaixe;
  }

  /**
   * Abstract: implementations store the listener and schedule a rebind instead of calling
   * setOnClickListener here. The view keeps its old listener until bindings execute.
   */
  public abstract void setOnCLickCancel(@Nullable View.OnClickListener OnCLickCancel);

  @Nullable
  public View.OnClickListener getOnCLickCancel() {
    return mOnCLickCancel;
  }

  public abstract void setOnClickAgree(@Nullable View.OnClickListener OnClickAgree);

  @Nullable
  public View.OnClickListener getOnClickAgree() {
    return mOnClickAgree;
  }

  public abstract void setOnClickTuNgay(@Nullable View.OnClickListener OnClickTuNgay);

  @Nullable
  public View.OnClickListener getOnClickTuNgay() {
    return mOnClickTuNgay;
  }

  public abstract void setOnClickDenNgay(@Nullable View.OnClickListener OnClickDenNgay);

  @Nullable
  public View.OnClickListener getOnClickDenNgay() {
    return mOnClickDenNgay;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it; with true it is added.
   */
  @NonNull
  public static DialogChinhsuathongtindangkiemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChinhsuathongtindangkiemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChinhsuathongtindangkiemBinding>inflateInternal(inflater, R.layout.dialog_chinhsuathongtindangkiem, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout's root gets no layout parameters from a container.
   */
  @NonNull
  public static DialogChinhsuathongtindangkiemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChinhsuathongtindangkiemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChinhsuathongtindangkiemBinding>inflateInternal(inflater, R.layout.dialog_chinhsuathongtindangkiem, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The cast assumes the binding found for the
   * view belongs to dialog_chinhsuathongtindangkiem.
   */
  public static DialogChinhsuathongtindangkiemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChinhsuathongtindangkiemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogChinhsuathongtindangkiemBinding)bind(component, view, R.layout.dialog_chinhsuathongtindangkiem);
  }
}
