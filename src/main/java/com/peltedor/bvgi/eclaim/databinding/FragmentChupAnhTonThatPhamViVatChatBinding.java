/*
 * Base binding type for a screen with a back button, a number-plate entry field, a list view and
 * two image actions. Its final fields expose the layout's views, which are set once by the
 * constructor. Three @Bindable listener fields are read by getters here and written by the
 * abstract setters, which the implementing subclass fills in to also schedule the view updates.
 * The static inflate and bind methods feed the layout resource to the data binding library and
 * return the typed binding, and the shorter overloads fill in the default component.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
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

public abstract class FragmentChupAnhTonThatPhamViVatChatBinding extends ViewDataBinding {
  /**
   * These fields are set once in the constructor from views the subclass has already mapped, and
   * they are never reassigned.
   */
  @NonNull
  public final EditText edBsx;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutAll;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llbsx;

  @NonNull
  public final LinearLayout llnen;

  @NonNull
  public final ListView lvBiensoxe;

  @NonNull
  public final TextView textName;

  /**
   * Protected so that the implementing subclass's setters can write them; the getters below only
   * return the stored value, which may be null.
   */
  @Bindable
  protected OnClickListener mOnClickBack;

  @Bindable
  protected OnClickListener mOnClickCamera;

  @Bindable
  protected OnClickListener mOnClickAdd;

  /**
   * The view arguments must arrive in this order, because the subclass's casts from its bindings
   * array depend on it.
   */
  protected FragmentChupAnhTonThatPhamViVatChatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edBsx, ImageButton ibBack, LinearLayout layout,
      LinearLayout layoutAll, LinearLayout llBack, LinearLayout llbsx, LinearLayout llnen,
      ListView lvBiensoxe, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edBsx = edBsx;
    this.ibBack = ibBack;
    this.layout = layout;
    this.layoutAll = layoutAll;
    this.llBack = llBack;
    this.llbsx = llbsx;
    this.llnen = llnen;
    this.lvBiensoxe = lvBiensoxe;
    this.textName = textName;
  }

  /**
   * Setters are abstract so that the implementation can also mark its view dirty and request a
   * rebind; the getter alone does nothing to the views.
   */
  public abstract void setOnClickBack(@Nullable OnClickListener onClickBack);

  @Nullable
  public OnClickListener getOnClickBack() {
    return mOnClickBack;
  }

  public abstract void setOnClickCamera(@Nullable OnClickListener onClickCamera);

  @Nullable
  public OnClickListener getOnClickCamera() {
    return mOnClickCamera;
  }

  public abstract void setOnClickAdd(@Nullable OnClickListener onClickAdd);

  @Nullable
  public OnClickListener getOnClickAdd() {
    return mOnClickAdd;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout parameters and
   * the view is not added to it.
   */
  @NonNull
  public static FragmentChupAnhTonThatPhamViVatChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the sibling overload, where inflateInternal inflates
   * fragment_chup_anh_ton_that_pham_vi_vat_chat and returns its binding.
   */
  @Deprecated
  @NonNull
  public static FragmentChupAnhTonThatPhamViVatChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChupAnhTonThatPhamViVatChatBinding>inflateInternal(inflater, R.layout.fragment_chup_anh_ton_that_pham_vi_vat_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChupAnhTonThatPhamViVatChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached and has no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChupAnhTonThatPhamViVatChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChupAnhTonThatPhamViVatChatBinding>inflateInternal(inflater, R.layout.fragment_chup_anh_ton_that_pham_vi_vat_chat, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout rather than inflating a new one; the overload
   * below casts the library's result to this type.
   */
  @NonNull
  public static FragmentChupAnhTonThatPhamViVatChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChupAnhTonThatPhamViVatChatBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentChupAnhTonThatPhamViVatChatBinding)bind(component, view, R.layout.fragment_chup_anh_ton_that_pham_vi_vat_chat);
  }
}
