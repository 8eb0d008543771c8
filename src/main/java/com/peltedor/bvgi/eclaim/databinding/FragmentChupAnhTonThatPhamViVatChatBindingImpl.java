/*
 * Implements the base binding's three listener setters and applies the listeners to the back
 * button and two image views. mapBindings fills a 12-slot array from the view tree, and the
 * constructor passes nine typed views up and keeps the root and both images itself. Each setter
 * sets one bit in mDirtyFlags, notifies observers and requests a rebind. executeBindings then
 * copies and clears the bits under the lock and touches only the views whose bit, or the shared
 * 0x8 bit, is set.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class FragmentChupAnhTonThatPhamViVatChatBindingImpl extends FragmentChupAnhTonThatPhamViVatChatBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views without a listener are found by id into slots 4 to 11; slots 1 to 3 hold the views
    // that take listeners, and slot 0 is the root.
    sViewsWithIds.put(R.id.ll_back, 4);
    sViewsWithIds.put(R.id.layoutAll, 5);
    sViewsWithIds.put(R.id.llnen, 6);
    sViewsWithIds.put(R.id.layout, 7);
    sViewsWithIds.put(R.id.textName, 8);
    sViewsWithIds.put(R.id.lv_biensoxe, 9);
    sViewsWithIds.put(R.id.llbsx, 10);
    sViewsWithIds.put(R.id.ed_bsx, 11);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * The two image views are held here instead of in the base type; executeBindings gives slot 2
   * the camera listener and slot 3 the add listener.
   */
  @NonNull
  private final ImageView mboundView2;

  @NonNull
  private final ImageView mboundView3;

  public FragmentChupAnhTonThatPhamViVatChatBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 12 is the array size, slots 0 to 11, matching the highest index 11 used in the
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12,sIncludes, sViewsWithIds));
  }
  private FragmentChupAnhTonThatPhamViVatChatBindingImpl(
    androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast takes the slot that sViewsWithIds or the tag mapping gave that view; for example,
    // edBsx is slot 11 and the ListView is slot 9, in the base constructor's parameter order.
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[11]
      , (android.widget.ImageButton) bindings[1]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.ListView) bindings[9]
      , (android.widget.TextView) bindings[8]
      );
    // Tags are cleared only on the four views that mapBindings found without sViewsWithIds.
    this.ibBack.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is not tied to any listener, but every mask in executeBindings includes it, so it
      // forces all three views to rebind.
      mDirtyFlags = 0x8L;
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
    // Only ids 11, 18 and 15 are accepted; any other id returns false without changing state.
    if (11 == variableId) {
      setOnClickAdd((android.view.View.OnClickListener) variable);
    }
    else if (18 == variableId) {
      setOnClickCamera((android.view.View.OnClickListener) variable);
    }
    else if (15 == variableId) {
      setOnClickBack((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setOnClickAdd(@Nullable android.view.View.OnClickListener OnClickAdd) {
    this.mOnClickAdd = OnClickAdd;
    synchronized(this) {
      // Bit 0x1 is for add, 0x2 for camera and 0x4 for back, and each setter touches only its own
      // bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  public void setOnClickCamera(@Nullable android.view.View.OnClickListener OnClickCamera) {
    this.mOnClickCamera = OnClickCamera;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  public void setOnClickBack(@Nullable android.view.View.OnClickListener OnClickBack) {
    this.mOnClickBack = OnClickBack;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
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
      // Copying and clearing under the lock splits any setter running at the same time cleanly
      // between this pass and the next.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    android.view.View.OnClickListener onClickAdd = mOnClickAdd;
    android.view.View.OnClickListener onClickCamera = mOnClickCamera;
    android.view.View.OnClickListener onClickBack = mOnClickBack;

    // 0xc is back's 0x4 plus 0x8. After only setOnClickBack, flags are 0x4: 0x4 & 0xc is nonzero
    // so ibBack rebinds, while 0x4 & 0xa and 0x4 & 0x9 are both 0, so the images are left alone.
    if ((dirtyFlags & 0xcL) != 0) {
      this.ibBack.setOnClickListener(onClickBack);
    }
    // 0xa is camera's 0x2 plus 0x8.
    if ((dirtyFlags & 0xaL) != 0) {
      this.mboundView2.setOnClickListener(onClickCamera);
    }
    // 0x9 is add's 0x1 plus 0x8.
    if ((dirtyFlags & 0x9L) != 0) {
      this.mboundView3.setOnClickListener(onClickAdd);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): onClickAdd
      flag 1 (0x2L): onClickCamera
      flag 2 (0x4L): onClickBack
      flag 3 (0x8L): null
  flag mapping end*/
}
