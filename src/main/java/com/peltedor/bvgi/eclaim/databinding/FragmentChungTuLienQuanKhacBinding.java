/*
 * Declares eight view fields and six listener fields for the fragment_chung_tu_lien_quan_khac
 * layout, plus static inflate and bind entry points. The constructor stores the views handed over
 * by a subclass, which must implement the six setters. The getters read the protected fields
 * directly. Besides the back and four coverage buttons, it adds the pvTaiNan button and the
 * mOnClickPhamViTaiNanLaiXe listener field.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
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

public abstract class FragmentChungTuLienQuanKhacBinding extends ViewDataBinding {
  @NonNull
  public final Button chuxebatbuoc;

  @NonNull
  public final Button chuxetunguyen;

  @NonNull
  public final ImageButton ibBack;

  /**
   * Like llBack, this list is exposed only as a view; no listener field is tied to it.
   */
  @NonNull
  public final ListView listChungTuLienQuanKhac;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final Button pvBhVatChatXe;

  @NonNull
  public final Button pvChuXeVoiHangHoa;

  @NonNull
  public final Button pvTaiNan;

  /**
   * Null until the subclass setter stores a value. The getters return whatever was last stored,
   * null included.
   */
  @Bindable
  protected View.OnClickListener mOnClickBack;

  @Bindable
  protected View.OnClickListener mOnClickChuXeBatBuoc;

  @Bindable
  protected View.OnClickListener mOnClickChuXeTuNguyen;

  @Bindable
  protected View.OnClickListener mOnClickChuXeVoiHangHoa;

  @Bindable
  protected View.OnClickListener mOnClickPhamViTaiNanLaiXe;

  @Bindable
  protected View.OnClickListener mOnClickPvBhVatChatXe;

  /**
   * Eight views arrive in parameter order and are held in final fields. _localFieldCount is passed
   * straight to ViewDataBinding.
   */
  protected FragmentChungTuLienQuanKhacBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button chuxebatbuoc, Button chuxetunguyen, ImageButton ibBack,
      ListView listChungTuLienQuanKhac, LinearLayout llBack, Button pvBhVatChatXe,
      Button pvChuXeVoiHangHoa, Button pvTaiNan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chuxebatbuoc = chuxebatbuoc;
    this.chuxetunguyen = chuxetunguyen;
    this.ibBack = ibBack;
    this.listChungTuLienQuanKhac = listChungTuLienQuanKhac;
    this.llBack = llBack;
    this.pvBhVatChatXe = pvBhVatChatXe;
    this.pvChuXeVoiHangHoa = pvChuXeVoiHangHoa;
    this.pvTaiNan = pvTaiNan;
  }

  public abstract void setOnClickBack(@Nullable View.OnClickListener onClickBack);

  @Nullable
  public View.OnClickListener getOnClickBack() {
    return mOnClickBack;
  }

  public abstract void setOnClickChuXeBatBuoc(@Nullable View.OnClickListener onClickChuXeBatBuoc);

  @Nullable
  public View.OnClickListener getOnClickChuXeBatBuoc() {
    return mOnClickChuXeBatBuoc;
  }

  public abstract void setOnClickChuXeTuNguyen(@Nullable View.OnClickListener onClickChuXeTuNguyen);

  @Nullable
  public View.OnClickListener getOnClickChuXeTuNguyen() {
    return mOnClickChuXeTuNguyen;
  }

  public abstract void setOnClickChuXeVoiHangHoa(
      @Nullable View.OnClickListener onClickChuXeVoiHangHoa);

  @Nullable
  public View.OnClickListener getOnClickChuXeVoiHangHoa() {
    return mOnClickChuXeVoiHangHoa;
  }

  public abstract void setOnClickPhamViTaiNanLaiXe(
      @Nullable View.OnClickListener onClickPhamViTaiNanLaiXe);

  @Nullable
  public View.OnClickListener getOnClickPhamViTaiNanLaiXe() {
    return mOnClickPhamViTaiNanLaiXe;
  }

  public abstract void setOnClickPvBhVatChatXe(
      @Nullable View.OnClickListener onClickPvBhVatChatXe);

  @Nullable
  public View.OnClickListener getOnClickPvBhVatChatXe() {
    return mOnClickPvBhVatChatXe;
  }

  /**
   * Supplies the default component. The deprecated overload below does the inflation against
   * fragment_chung_tu_lien_quan_khac.
   */
  @NonNull
  public static FragmentChungTuLienQuanKhacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChungTuLienQuanKhacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChungTuLienQuanKhacBinding>inflateInternal(inflater, R.layout.fragment_chung_tu_lien_quan_khac, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must add the root view
   * itself.
   */
  @NonNull
  public static FragmentChungTuLienQuanKhacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChungTuLienQuanKhacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChungTuLienQuanKhacBinding>inflateInternal(inflater, R.layout.fragment_chung_tu_lien_quan_khac, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the result of the inherited bind is cast to this
   * type.
   */
  public static FragmentChungTuLienQuanKhacBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A deprecated variant that lets a caller pass its own component instead of the default one.
   */
  @Deprecated
  public static FragmentChungTuLienQuanKhacBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentChungTuLienQuanKhacBinding)bind(component, view, R.layout.fragment_chung_tu_lien_quan_khac);
  }
}
