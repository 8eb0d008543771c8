/*
 * Base binding type for a list screen with a back image button, a ListView and a back container.
 * It exposes those views as final fields set by the constructor and keeps one @Bindable back-click
 * listener, which the getter reads and the abstract setter writes. The static inflate and bind
 * overloads hand fragment_danh_sach_bien_so_xe to the data binding library and return this type,
 * and the shorter forms pass the default component.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public abstract class FragmentDanhSachBienSoXeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the subclass's mapped views and never reassigned.
   */
  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Written only by the subclass's setter; the getter returns it as stored, possibly null.
   */
  @Bindable
  protected OnClickListener mOnClickBack;

  /**
   * The argument order must match the casts the implementing subclass makes from its bindings
   * array.
   */
  protected FragmentDanhSachBienSoXeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton ibBack, ListView listView, LinearLayout llBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibBack = ibBack;
    this.listView = listView;
    this.llBack = llBack;
  }

  /**
   * Abstract so that the implementation can pair storing the listener with marking the back button
   * for rebinding.
   */
  public abstract void setOnClickBack(@Nullable OnClickListener onClickBack);

  @Nullable
  public OnClickListener getOnClickBack() {
    return mOnClickBack;
  }

  /**
   * With attachToRoot false, the new view is not added to root, which only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentDanhSachBienSoXeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDanhSachBienSoXeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDanhSachBienSoXeBinding>inflateInternal(inflater, R.layout.fragment_danh_sach_bien_so_xe, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDanhSachBienSoXeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, through the same inflateInternal call as the
   * four-argument form.
   */
  @Deprecated
  @NonNull
  public static FragmentDanhSachBienSoXeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDanhSachBienSoXeBinding>inflateInternal(inflater, R.layout.fragment_danh_sach_bien_so_xe, null, false, component);
  }

  /**
   * Binds an existing view of this layout instead of inflating one; the overload below casts the
   * library's result to this type.
   */
  @NonNull
  public static FragmentDanhSachBienSoXeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDanhSachBienSoXeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDanhSachBienSoXeBinding)bind(component, view, R.layout.fragment_danh_sach_bien_so_xe);
  }
}
