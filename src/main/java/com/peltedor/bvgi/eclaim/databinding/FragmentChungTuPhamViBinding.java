package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

/**
 * This is the public binding for fragment_chung_tu_pham_vi. It holds the views and the six
 * listener fields; subclasses set the dirty bits in the setters.
 */
public abstract class FragmentChungTuPhamViBinding extends ViewDataBinding {
  @NonNull
  public final Button chuxebatbuoc;

  @NonNull
  public final Button chuxetunguyen;

  /**
   * documentName and llBack have ids only, so no listener is ever bound to them.
   */
  @NonNull
  public final TextView documentName;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ListView listChungTuLienQuanKhac;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final Button pvBhVatChatXe;

  @NonNull
  public final Button pvChuXeVoiHangHoa;

  /**
   * pvChuXeVoiHangHoa11 has no listener variable of its own; the implementation gives it the same
   * listener as pvChuXeVoiHangHoa.
   */
  @NonNull
  public final Button pvChuXeVoiHangHoa11;

  @NonNull
  public final Button pvTaiNan;

  /**
   * The listener fields are protected and written only through the abstract setters, so each
   * change also marks a dirty bit and schedules a rebind.
   */
  @Bindable
  protected OnClickListener mOnClickBack;

  @Bindable
  protected OnClickListener mOnClickChuXeBatBuoc;

  @Bindable
  protected OnClickListener mOnClickChuXeTuNguyen;

  @Bindable
  protected OnClickListener mOnClickChuXeVoiHangHoa;

  @Bindable
  protected OnClickListener mOnClickPvBhVatChatXe;

  @Bindable
  protected OnClickListener mOnClickPhamViTaiNanLaiXe;

  /**
   * The argument order must match the casts in the implementation constructor, which pull each
   * view from its slot in the bindings array.
   */
  protected FragmentChungTuPhamViBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button chuxebatbuoc, Button chuxetunguyen, TextView documentName, ImageButton ibBack,
      ListView listChungTuLienQuanKhac, LinearLayout llBack, Button pvBhVatChatXe,
      Button pvChuXeVoiHangHoa, Button pvChuXeVoiHangHoa11, Button pvTaiNan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chuxebatbuoc = chuxebatbuoc;
    this.chuxetunguyen = chuxetunguyen;
    this.documentName = documentName;
    this.ibBack = ibBack;
    this.listChungTuLienQuanKhac = listChungTuLienQuanKhac;
    this.llBack = llBack;
    this.pvBhVatChatXe = pvBhVatChatXe;
    this.pvChuXeVoiHangHoa = pvChuXeVoiHangHoa;
    this.pvChuXeVoiHangHoa11 = pvChuXeVoiHangHoa11;
    this.pvTaiNan = pvTaiNan;
  }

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

  public abstract void setOnClickChuXeVoiHangHoa(@Nullable OnClickListener onClickChuXeVoiHangHoa);

  @Nullable
  public OnClickListener getOnClickChuXeVoiHangHoa() {
    return mOnClickChuXeVoiHangHoa;
  }

  public abstract void setOnClickPvBhVatChatXe(@Nullable OnClickListener onClickPvBhVatChatXe);

  @Nullable
  public OnClickListener getOnClickPvBhVatChatXe() {
    return mOnClickPvBhVatChatXe;
  }

  public abstract void setOnClickPhamViTaiNanLaiXe(
      @Nullable OnClickListener onClickPhamViTaiNanLaiXe);

  @Nullable
  public OnClickListener getOnClickPhamViTaiNanLaiXe() {
    return mOnClickPhamViTaiNanLaiXe;
  }

  @NonNull
  public static FragmentChungTuPhamViBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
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
  public static FragmentChungTuPhamViBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixes which binding class is produced, so this cast holds only for
    // fragment_chung_tu_pham_vi.
    return ViewDataBinding.<FragmentChungTuPhamViBinding>inflateInternal(inflater, R.layout.fragment_chung_tu_pham_vi, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChungTuPhamViBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentChungTuPhamViBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is left unattached and its layout params are not taken
    // from any container.
    return ViewDataBinding.<FragmentChungTuPhamViBinding>inflateInternal(inflater, R.layout.fragment_chung_tu_pham_vi, null, false, component);
  }

  @NonNull
  public static FragmentChungTuPhamViBinding bind(@NonNull View view) {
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
  public static FragmentChungTuPhamViBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Fails if the view was not inflated from fragment_chung_tu_pham_vi, because the lookup for
    // that layout id gives a different binding.
    return (FragmentChungTuPhamViBinding)bind(component, view, R.layout.fragment_chung_tu_pham_vi);
  }
}
