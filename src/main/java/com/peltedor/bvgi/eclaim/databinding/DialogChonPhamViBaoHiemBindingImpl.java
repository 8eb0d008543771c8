/*
 * Concrete binding for dialog_chon_pham_vi_bao_hiem. It finds the views once and applies three
 * click listeners through dirty bits in mDirtyFlags, guarded by synchronizing on this. A setter
 * stores its listener, sets its own bit, notifies observers and requests a rebind. executeBindings
 * then takes and clears the bits and updates only the views whose bit, or the invalidate-all bit
 * 0x8, is set. Bit numbering is local to this class: here 0x1 is the cancel listener.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class DialogChonPhamViBaoHiemBindingImpl extends DialogChonPhamViBaoHiemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 10 hold views found by id only. Slots 0 to 3 hold the root and the three
        // tagged views that get listeners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_chonphamvibaohiem, 4);
        sViewsWithIds.put(R.id.ll_phamvibaohiem, 5);
        sViewsWithIds.put(R.id.spinner, 6);
        sViewsWithIds.put(R.id.ll_loaitaisan, 7);
        sViewsWithIds.put(R.id.spinner_loaits, 8);
        sViewsWithIds.put(R.id.ll_NhomLoaiXe, 9);
        sViewsWithIds.put(R.id.spinner_nhomloaixe, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogChonPhamViBaoHiemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 11 slots: the highest index, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogChonPhamViBaoHiemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the slot table: back is slot 1, btTuchoi is slot 2 and btDongy
        // is slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.back.setTag(null);
        this.btDongy.setTag(null);
        this.btTuchoi.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first pass sets all three listeners, including null ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in each mask in executeBindings (0xc, 0xa, 0x9), so this single bit
                // makes the next pass reapply every listener.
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
        // Any other id returns false. Ids 5, 12 and 15 match the setters' notifyPropertyChanged
        // calls.
        if (5 == variableId) {
            setOnCLickCancel((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setOnClickAgree((android.view.View.OnClickListener) variable);
        }
        else if (15 == variableId) {
            setOnClickBack((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the cancel listener dirty. requestRebind defers the actual setOnClickListener
     * call on btTuchoi.
     */
    public void setOnCLickCancel(@Nullable android.view.View.OnClickListener OnCLickCancel) {
        this.mOnCLickCancel = OnCLickCancel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x2, applied to btDongy.
     */
    public void setOnClickAgree(@Nullable android.view.View.OnClickListener OnClickAgree) {
        this.mOnClickAgree = OnClickAgree;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x4, applied to back.
     */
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
        // No observable fields are tracked, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a setter racing this pass leaves its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onCLickCancel = mOnCLickCancel;
        android.view.View.OnClickListener onClickAgree = mOnClickAgree;
        android.view.View.OnClickListener onClickBack = mOnClickBack;
        // Example: after invalidateAll, dirtyFlags is 0x8, and 0x8 & 0xc, 0xa and 0x9 are all
        // nonzero, so all three views are set. After only setOnClickBack it is 0x4, and only 0x4 &
        // 0xc is nonzero.
        if ((dirtyFlags & 0xcL) != 0) {
            this.back.setOnClickListener(onClickBack);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.btDongy.setOnClickListener(onClickAgree);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.btTuchoi.setOnClickListener(onCLickCancel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onCLickCancel
        flag 1 (0x2L): onClickAgree
        flag 2 (0x4L): onClickBack
        flag 3 (0x8L): null
    flag mapping end*/
}
