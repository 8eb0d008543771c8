/*
 * Declares the abstract binding for the dialog_capnhat_diadiemtainan layout. It holds six widgets
 * as final fields, three nullable click-listener variables, and static factories that inflate the
 * layout or attach to an existing view. Callers get an instance from inflate or bind, then assign
 * listeners through the abstract setters, which the subclass implements. The getters return
 * whatever those setters last stored.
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

public abstract class DialogCapnhatDiadiemtainanBinding extends ViewDataBinding {
  @NonNull
  public final Button btDongy;

  @NonNull
  public final Button btTuchoi;

  /**
   * edAccidentPlace is typed as a TextView, while edAccidentPlaceDetail is an EditText.
   */
  @NonNull
  public final TextView edAccidentPlace;

  @NonNull
  public final EditText edAccidentPlaceDetail;

  @NonNull
  public final LinearLayout llThongtingiaypheplaixe;

  @NonNull
  public final TextView tvThongtingiaypheplaixe;

  /**
   * The capitalisation is mixed: the cancel listener uses OnCLick while the others use OnClick,
   * and each setter and getter name follows its field exactly.
   */
  @Bindable
  protected View.OnClickListener mOnCLickCancel;

  @Bindable
  protected View.OnClickListener mOnClickAgree;

  /**
   * The subclass stores this listener but attaches it to no view, so setting it changes nothing on
   * screen.
   */
  @Bindable
  protected View.OnClickListener mOnClickNgayDangKy;

  /**
   * The subclass passes the views in this order and passes 0 for _localFieldCount, because no
   * observable fields are tracked.
   */
  protected DialogCapnhatDiadiemtainanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btDongy, Button btTuchoi, TextView edAccidentPlace,
      EditText edAccidentPlaceDetail, LinearLayout llThongtingiaypheplaixe,
      TextView tvThongtingiaypheplaixe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDongy = btDongy;
    this.btTuchoi = btTuchoi;
    this.edAccidentPlace = edAccidentPlace;
    this.edAccidentPlaceDetail = edAccidentPlaceDetail;
    this.llThongtingiaypheplaixe = llThongtingiaypheplaixe;
    this.tvThongtingiaypheplaixe = tvThongtingiaypheplaixe;
  }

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

  public abstract void setOnClickNgayDangKy(@Nullable View.OnClickListener OnClickNgayDangKy);

  @Nullable
  public View.OnClickListener getOnClickNgayDangKy() {
    return mOnClickNgayDangKy;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the returned root view has no
   * parent.
   */
  @NonNull
  public static DialogCapnhatDiadiemtainanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCapnhatDiadiemtainanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCapnhatDiadiemtainanBinding>inflateInternal(inflater, R.layout.dialog_capnhat_diadiemtainan, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCapnhatDiadiemtainanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCapnhatDiadiemtainanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the layout root gets no parent layout
    // params.
    return ViewDataBinding.<DialogCapnhatDiadiemtainanBinding>inflateInternal(inflater, R.layout.dialog_capnhat_diadiemtainan, null, false, component);
  }

  @NonNull
  public static DialogCapnhatDiadiemtainanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCapnhatDiadiemtainanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls the inherited ViewDataBinding bind taking component, view and layout id, not this
    // class's overload. The cast relies on the view having been inflated from
    // dialog_capnhat_diadiemtainan.
    return (DialogCapnhatDiadiemtainanBinding)bind(component, view, R.layout.dialog_capnhat_diadiemtainan);
  }
}
