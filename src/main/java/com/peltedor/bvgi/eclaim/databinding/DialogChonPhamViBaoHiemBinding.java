/*
 * Exposes the views of the dialog_chon_pham_vi_bao_hiem layout, including three spinners, as final
 * fields and holds three click-listener properties. Static factories inflate the layout or wrap an
 * existing view, and the overloads without a component forward to their deprecated siblings using
 * DataBindingUtil.getDefaultComponent(). The spinners are exposed only as view references. The
 * listener setters are abstract, so a stored listener reaches its view only on the concrete
 * binding's next pass.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

/**
 * View fields are final and set once by the constructor; only the listener fields change later.
 */
public abstract class DialogChonPhamViBaoHiemBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;

  @NonNull
  public final Button btDongy;

  @NonNull
  public final Button btTuchoi;

  @NonNull
  public final LinearLayout llLoaitaisan;

  @NonNull
  public final LinearLayout llNhomLoaiXe;

  @NonNull
  public final LinearLayout llPhamvibaohiem;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinnerLoaits;

  @NonNull
  public final Spinner spinnerNhomloaixe;

  @NonNull
  public final TextView tvChonphamvibaohiem;

  /**
   * Last listener given to setOnCLickCancel. It is null until set, and the getter returns it
   * unchanged.
   */
  @Bindable
  protected View.OnClickListener mOnCLickCancel;

  @Bindable
  protected View.OnClickListener mOnClickAgree;

  @Bindable
  protected View.OnClickListener mOnClickBack;

  /**
   * Views are assigned in parameter order. spinner, spinnerLoaits and spinnerNhomloaixe share a
   * type, so swapping those arguments would compile but wire the wrong view.
   */
  protected DialogChonPhamViBaoHiemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView back, Button btDongy, Button btTuchoi,
      LinearLayout llLoaitaisan, LinearLayout llNhomLoaiXe, LinearLayout llPhamvibaohiem,
      Spinner spinner, Spinner spinnerLoaits, Spinner spinnerNhomloaixe,
      TextView tvChonphamvibaohiem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btDongy = btDongy;
    this.btTuchoi = btTuchoi;
    this.llLoaitaisan = llLoaitaisan;
    this.llNhomLoaiXe = llNhomLoaiXe;
    this.llPhamvibaohiem = llPhamvibaohiem;
    this.spinner = spinner;
    this.spinnerLoaits = spinnerLoaits;
    this.spinnerNhomloaixe = spinnerNhomloaixe;
    this.tvChonphamvibaohiem = tvChonphamvibaohiem;
  }

  /**
   * Abstract: implementations record the change and defer applying it to the view until bindings
   * execute.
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

  /**
   * Like the other listener setters, this only records the listener; nothing is applied to a view
   * at this point.
   */
  public abstract void setOnClickBack(@Nullable View.OnClickListener OnClickBack);

  @Nullable
  public View.OnClickListener getOnClickBack() {
    return mOnClickBack;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters; with true, the inflated view
   * is also added to it.
   */
  @NonNull
  public static DialogChonPhamViBaoHiemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChonPhamViBaoHiemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChonPhamViBaoHiemBinding>inflateInternal(inflater, R.layout.dialog_chon_pham_vi_bao_hiem, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout parameters apply to the layout's root.
   */
  @NonNull
  public static DialogChonPhamViBaoHiemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChonPhamViBaoHiemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChonPhamViBaoHiemBinding>inflateInternal(inflater, R.layout.dialog_chon_pham_vi_bao_hiem, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The cast assumes its binding belongs to
   * dialog_chon_pham_vi_bao_hiem.
   */
  public static DialogChonPhamViBaoHiemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChonPhamViBaoHiemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogChonPhamViBaoHiemBinding)bind(component, view, R.layout.dialog_chon_pham_vi_bao_hiem);
  }
}
