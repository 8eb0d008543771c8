/*
 * Exposes the views of the fragment_bao_gia_sua_chua layout as final fields and holds five
 * click-listener properties. Static factories inflate the layout or wrap an existing view.
 * Overloads without a component forward to their deprecated siblings using
 * DataBindingUtil.getDefaultComponent(), and inflation goes through
 * ViewDataBinding.inflateInternal with this layout's id. The setters are abstract, so how and when
 * a listener reaches a view is decided by the concrete subclass, not here.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

/**
 * View fields are final and fixed at construction; only the five listener fields change
 * afterwards.
 */
public abstract class FragmentBaoGiaSuaChuaBinding extends ViewDataBinding {
  @NonNull
  public final Button chuxebatbuoc;

  @NonNull
  public final Button chuxetunguyen;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final Button pvBhVatChatXe;

  @NonNull
  public final Button pvChuXeVoiHangHoa;

  /**
   * Each listener field stays null until its setter runs, and its getter returns it as stored.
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
  protected View.OnClickListener mOnClickPvBhVatChatXe;

  /**
   * Four arguments are Buttons, so their order matters: a swapped pair compiles but binds the
   * wrong view to the wrong field.
   */
  protected FragmentBaoGiaSuaChuaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button chuxebatbuoc, Button chuxetunguyen, ImageButton ibBack,
      LinearLayout llBack, Button pvBhVatChatXe, Button pvChuXeVoiHangHoa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chuxebatbuoc = chuxebatbuoc;
    this.chuxetunguyen = chuxetunguyen;
    this.ibBack = ibBack;
    this.llBack = llBack;
    this.pvBhVatChatXe = pvBhVatChatXe;
    this.pvChuXeVoiHangHoa = pvChuXeVoiHangHoa;
  }

  /**
   * Abstract, like the other four setters; storing and applying the listener is left to the
   * implementation.
   */
  public abstract void setOnClickBack(@Nullable View.OnClickListener OnClickBack);

  @Nullable
  public View.OnClickListener getOnClickBack() {
    return mOnClickBack;
  }

  public abstract void setOnClickChuXeBatBuoc(@Nullable View.OnClickListener OnClickChuXeBatBuoc);

  @Nullable
  public View.OnClickListener getOnClickChuXeBatBuoc() {
    return mOnClickChuXeBatBuoc;
  }

  public abstract void setOnClickChuXeTuNguyen(
      @Nullable View.OnClickListener OnClickChuXeTuNguyen);

  @Nullable
  public View.OnClickListener getOnClickChuXeTuNguyen() {
    return mOnClickChuXeTuNguyen;
  }

  public abstract void setOnClickChuXeVoiHangHoa(
      @Nullable View.OnClickListener OnClickChuXeVoiHangHoa);

  @Nullable
  public View.OnClickListener getOnClickChuXeVoiHangHoa() {
    return mOnClickChuXeVoiHangHoa;
  }

  public abstract void setOnClickPvBhVatChatXe(
      @Nullable View.OnClickListener OnClickPvBhVatChatXe);

  @Nullable
  public View.OnClickListener getOnClickPvBhVatChatXe() {
    return mOnClickPvBhVatChatXe;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters; with true, the inflated view
   * is also added to it.
   */
  @NonNull
  public static FragmentBaoGiaSuaChuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaoGiaSuaChuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBaoGiaSuaChuaBinding>inflateInternal(inflater, R.layout.fragment_bao_gia_sua_chua, root, attachToRoot, component);
  }

  /**
   * No parent is given, so no container layout parameters apply to the inflated root.
   */
  @NonNull
  public static FragmentBaoGiaSuaChuaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaoGiaSuaChuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBaoGiaSuaChuaBinding>inflateInternal(inflater, R.layout.fragment_bao_gia_sua_chua, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The cast assumes its binding belongs to
   * fragment_bao_gia_sua_chua.
   */
  public static FragmentBaoGiaSuaChuaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaoGiaSuaChuaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBaoGiaSuaChuaBinding)bind(component, view, R.layout.fragment_bao_gia_sua_chua);
  }
}
