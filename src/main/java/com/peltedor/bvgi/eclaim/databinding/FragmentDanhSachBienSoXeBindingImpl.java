/*
 * Applies a single back-click listener to the back ImageButton of the list screen. The constructor
 * fills a 4-slot array through mapBindings, passes the button, list and back container up, and
 * marks everything dirty. setOnClickBack sets bit 0x1 and requests a rebind. executeBindings then
 * copies and clears the flags under the instance lock, and sets the listener when 0x1 or the
 * shared 0x2 bit is set.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class FragmentDanhSachBienSoXeBindingImpl extends FragmentDanhSachBienSoXeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // ll_back and list_view carry no listener, so they are found by id into slots 2 and 3; slot 1
    // holds ibBack and slot 0 the root.
    sViewsWithIds.put(R.id.ll_back, 2);
    sViewsWithIds.put(R.id.list_view, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public FragmentDanhSachBienSoXeBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root, ibBack, ll_back and list_view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4,sIncludes, sViewsWithIds));
  }
  private FragmentDanhSachBienSoXeBindingImpl(
    androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's order: ImageButton, ListView, then LinearLayout.
    super(bindingComponent, root, 0
      , (android.widget.ImageButton) bindings[1]
      , (android.widget.ListView) bindings[3]
      , (android.widget.LinearLayout) bindings[2]
      );
    this.ibBack.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 has no listener of its own and only forces the back button to rebind through the 0x3
      // mask.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 15 is the only id accepted here; any other id returns false.
    if (15 == variableId) {
      setOnClickBack((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setOnClickBack(@Nullable android.view.View.OnClickListener OnClickBack) {
    this.mOnClickBack = OnClickBack;
    synchronized(this) {
      // Setting the bit before requestRebind ensures the scheduled executeBindings sees this
      // change.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy-and-clear under the lock, so a setOnClickBack that runs after this line is kept for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    android.view.View.OnClickListener onClickBack = mOnClickBack;

    // 0x3 is 0x1 plus 0x2. After the constructor, flags are 0x2, so the current listener, possibly
    // null, is applied. After setOnClickBack they are 0x1, and 0x1 & 0x3 is nonzero, so it is
    // applied again.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ibBack.setOnClickListener(onClickBack);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): onClickBack
      flag 1 (0x2L): null
  flag mapping end*/
}
