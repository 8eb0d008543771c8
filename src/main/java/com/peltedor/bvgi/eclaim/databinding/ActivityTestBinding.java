/*
 * Declares the abstract binding for the activity_test layout. It holds final references to the
 * layout's widgets, nullable click-listener variables, and static factories that either inflate
 * that layout or attach to a view already inflated from it. Callers get an instance from inflate
 * or bind, then assign listeners through the abstract setters, which the subclass implements. The
 * getters only read the protected fields, so they return whatever the last setter stored,
 * including null.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * Widget fields are final and set once in the constructor. Listener fields are protected so the
 * subclass can write them in its setters and read them when it applies bindings.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btChiduong;

  @NonNull
  public final Button btDuongdi;

  @NonNull
  public final Button btQuaylai;

  @NonNull
  public final Button btXacNhan;

  @NonNull
  public final FloatingActionButton dieuhuong;

  @NonNull
  public final EditText edDestination;

  @NonNull
  public final EditText edLocation;

  @NonNull
  public final ImageButton icSearch;

  @NonNull
  public final LinearLayout layoutBt;

  @NonNull
  public final LinearLayout layoutBtsheet;

  @NonNull
  public final LinearLayout layoutDestination;

  @NonNull
  public final LinearLayout layoutDirection;

  @NonNull
  public final RelativeLayout layoutMap;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageButton mic;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView tvDiadiem;

  @NonNull
  public final FloatingActionButton vitri;

  @Bindable
  protected View.OnClickListener mOnCLickMic;

  @Bindable
  protected View.OnClickListener mOnCLickBack;

  @Bindable
  protected View.OnClickListener mOnCLickAccess;

  @Bindable
  protected View.OnClickListener mOnCLickDirection;

  @Bindable
  protected View.OnClickListener mOnCLickMyLocation;

  @Bindable
  protected View.OnClickListener mOnCLickSearch;

  @Bindable
  protected View.OnClickListener mOnCLickBackSearch;

  /**
   * mOnCLick has no suffix; in the subclass it is the listener applied to btDuongdi only, not to
   * every button.
   */
  @Bindable
  protected View.OnClickListener mOnCLick;

  @Bindable
  protected View.OnClickListener mOnCLickChiDuong;

  /**
   * The subclass passes the widgets in exactly this order. Swapping two arguments of the same
   * type, such as the four Buttons, still compiles and would silently attach listeners to the
   * wrong views.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btChiduong, Button btDuongdi, Button btQuaylai, Button btXacNhan,
      FloatingActionButton dieuhuong, EditText edDestination, EditText edLocation,
      ImageButton icSearch, LinearLayout layoutBt, LinearLayout layoutBtsheet,
      LinearLayout layoutDestination, LinearLayout layoutDirection, RelativeLayout layoutMap,
      LinearLayout layoutSearch, MapView mapView, ImageButton mic, EditText search, TextView tvDiadiem,
      FloatingActionButton vitri) {
    // _localFieldCount is how many observable fields the superclass tracks; the subclass passes 0
    // because every variable here is a plain listener.
    super(_bindingComponent, _root, _localFieldCount);
    this.btChiduong = btChiduong;
    this.btDuongdi = btDuongdi;
    this.btQuaylai = btQuaylai;
    this.btXacNhan = btXacNhan;
    this.dieuhuong = dieuhuong;
    this.edDestination = edDestination;
    this.edLocation = edLocation;
    this.icSearch = icSearch;
    this.layoutBt = layoutBt;
    this.layoutBtsheet = layoutBtsheet;
    this.layoutDestination = layoutDestination;
    this.layoutDirection = layoutDirection;
    this.layoutMap = layoutMap;
    this.layoutSearch = layoutSearch;
    this.mapView = mapView;
    this.mic = mic;
    this.search = search;
    this.tvDiadiem = tvDiadiem;
    this.vitri = vitri;
  }

  /**
   * Each setter is abstract so the subclass can store the listener, mark it dirty and schedule a
   * rebind, while the paired getter just reads the field.
   */
  public abstract void setOnCLickMic(@Nullable View.OnClickListener OnCLickMic);

  @Nullable
  public View.OnClickListener getOnCLickMic() {
    return mOnCLickMic;
  }

  public abstract void setOnCLickBack(@Nullable View.OnClickListener OnCLickBack);

  @Nullable
  public View.OnClickListener getOnCLickBack() {
    return mOnCLickBack;
  }

  public abstract void setOnCLickAccess(@Nullable View.OnClickListener OnCLickAccess);

  @Nullable
  public View.OnClickListener getOnCLickAccess() {
    return mOnCLickAccess;
  }

  public abstract void setOnCLickDirection(@Nullable View.OnClickListener OnCLickDirection);

  @Nullable
  public View.OnClickListener getOnCLickDirection() {
    return mOnCLickDirection;
  }

  public abstract void setOnCLickMyLocation(@Nullable View.OnClickListener OnCLickMyLocation);

  @Nullable
  public View.OnClickListener getOnCLickMyLocation() {
    return mOnCLickMyLocation;
  }

  public abstract void setOnCLickSearch(@Nullable View.OnClickListener OnCLickSearch);

  @Nullable
  public View.OnClickListener getOnCLickSearch() {
    return mOnCLickSearch;
  }

  public abstract void setOnCLickBackSearch(@Nullable View.OnClickListener OnCLickBackSearch);

  @Nullable
  public View.OnClickListener getOnCLickBackSearch() {
    return mOnCLickBackSearch;
  }

  public abstract void setOnCLick(@Nullable View.OnClickListener OnCLick);

  @Nullable
  public View.OnClickListener getOnCLick() {
    return mOnCLick;
  }

  public abstract void setOnCLickChiDuong(@Nullable View.OnClickListener OnCLickChiDuong);

  @Nullable
  public View.OnClickListener getOnCLickChiDuong() {
    return mOnCLickChiDuong;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot false, root only supplies layout
   * params and the inflated view is not added to it.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container, so the layout root gets no layout params from one.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  /**
   * The view must have been inflated from activity_test, because the two-argument bind casts the
   * result to this type.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // This bind is the inherited ViewDataBinding overload taking component, view and layout id,
    // not a recursive call to bind(View, Object).
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
