/*
 * Declares the view fields and five listener fields for the fragment_bien_ban_giam_dinh layout,
 * plus static entry points: inflate builds new views from the layout and bind wraps existing ones.
 * A subclass hands the views to the constructor and implements the five setters. The getters
 * simply read the protected fields.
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

public abstract class FragmentBienBanGiamDinhBinding extends ViewDataBinding {
  @NonNull
  public final Button chuxebatbuoc;

  @NonNull
  public final Button chuxetunguyen;

  @NonNull
  public final ImageButton ibBack;

  /**
   * Neither this list nor llBack has a listener field; both are exposed only as views.
   */
  @NonNull
  public final ListView listBienBanGiamDinh;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final Button pvBhVatChatXe;

  @NonNull
  public final Button pvChuXeVoiHangHoa;

  /**
   * Each listener field is null until a setter runs. The fields are protected so the implementing
   * subclass can write them and push them onto views.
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
   * Views must arrive in the declared parameter order. Each one is stored in a final field, so
   * none can be replaced after construction.
   */
  protected FragmentBienBanGiamDinhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button chuxebatbuoc, Button chuxetunguyen, ImageButton ibBack, ListView listBienBanGiamDinh,
      LinearLayout llBack, Button pvBhVatChatXe, Button pvChuXeVoiHangHoa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chuxebatbuoc = chuxebatbuoc;
    this.chuxetunguyen = chuxetunguyen;
    this.ibBack = ibBack;
    this.listBienBanGiamDinh = listBienBanGiamDinh;
    this.llBack = llBack;
    this.pvBhVatChatXe = pvBhVatChatXe;
    this.pvChuXeVoiHangHoa = pvChuXeVoiHangHoa;
  }

  /**
   * FragmentBienBanGiamDinhBindingImpl implements each setter by storing the listener, marking it
   * dirty and scheduling a rebind.
   */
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

  public abstract void setOnClickPvBhVatChatXe(
      @Nullable View.OnClickListener onClickPvBhVatChatXe);

  @Nullable
  public View.OnClickListener getOnClickPvBhVatChatXe() {
    return mOnClickPvBhVatChatXe;
  }

  /**
   * Passes the default component on. The four-argument overload inflates the layout and attaches
   * it to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentBienBanGiamDinhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBienBanGiamDinhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBienBanGiamDinhBinding>inflateInternal(inflater, R.layout.fragment_bien_ban_giam_dinh, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is left unattached.
   */
  @NonNull
  public static FragmentBienBanGiamDinhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBienBanGiamDinhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBienBanGiamDinhBinding>inflateInternal(inflater, R.layout.fragment_bien_ban_giam_dinh, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the inherited bind result is cast to this
   * type.
   */
  public static FragmentBienBanGiamDinhBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBienBanGiamDinhBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBienBanGiamDinhBinding)bind(component, view, R.layout.fragment_bien_ban_giam_dinh);
  }
}
