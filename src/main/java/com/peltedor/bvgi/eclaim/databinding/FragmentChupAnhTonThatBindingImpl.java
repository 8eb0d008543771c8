/*
 * Holds five click listeners for a screen's four buttons and its back image button, and pushes
 * them onto those views. Each setter stores its listener, sets its own bit in mDirtyFlags,
 * notifies observers and asks for a rebind. executeBindings later takes the flags under the
 * instance lock and calls setOnClickListener only on views whose own bit, or the shared bit 0x20,
 * is set. The constructor maps the view tree into a 7-slot array, hands the typed views to the
 * superclass and marks every view for a first binding. mDirtyFlags is the mutable state shared by
 * the setters and executeBindings.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltedor.bvgi.eclaim.R;

public class FragmentChupAnhTonThatBindingImpl extends FragmentChupAnhTonThatBinding {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_back carries no listener, so mapBindings finds it by id and puts it in slot 6; slots
        // 1 to 5 are found without this table, and slot 0 is the root.
        sViewsWithIds.put(R.id.ll_back, 6);
    }
    /**
     * Root LinearLayout from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentChupAnhTonThatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // The 7 is the array size: slot 0 for the root, slots 1 to 5 for the listener views
            // and slot 6 for ll_back.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 7,sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order: slots 2 to 5 are the
     * four Buttons, slot 1 is the back ImageButton and slot 6 is the LinearLayout.
     */
    private FragmentChupAnhTonThatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the tags on views already captured in the bindings array, leaving them free for
        // other use.
        this.chupanhdongian.setTag(null);
        this.chupanhphuctap.setTag(null);
        this.chupanhtruoc.setTag(null);
        this.dsAnhTonthatchuagui.setTag(null);
        this.ibBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so it can be found from that view later;
        // invalidateAll then makes the first executeBindings set all five listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 belongs to no listener and is part of every mask in executeBindings, so
                // this one bit refreshes all five views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True also before the constructor's invalidateAll, because the field starts with
            // every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id goes to one setter; an unknown id returns false and changes nothing, and a value
        // that is not an OnClickListener throws ClassCastException at the cast.
        if (14 == variableId) {
            setOnClickAnhTonThatChuaGui((android.view.View.OnClickListener) variable);
        }
        else if (23 == variableId) {
            setOnClickChupAnhPhucTap((android.view.View.OnClickListener) variable);
        }
        else if (22 == variableId) {
            setOnClickChupAnhDonGian((android.view.View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            setOnClickChupAnhTruoc((android.view.View.OnClickListener) variable);
        }
        else if (15 == variableId) {
            setOnClickBack((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickAnhTonThatChuaGui(@Nullable android.view.View.OnClickListener OnClickAnhTonThatChuaGui) {
        this.mOnClickAnhTonThatChuaGui = OnClickAnhTonThatChuaGui;
        synchronized(this) {
            // The bit is set before requestRebind, so the next executeBindings sees it and updates
            // only this view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setOnClickChupAnhPhucTap(@Nullable android.view.View.OnClickListener OnClickChupAnhPhucTap) {
        this.mOnClickChupAnhPhucTap = OnClickChupAnhPhucTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setOnClickChupAnhDonGian(@Nullable android.view.View.OnClickListener OnClickChupAnhDonGian) {
        this.mOnClickChupAnhDonGian = OnClickChupAnhDonGian;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setOnClickChupAnhTruoc(@Nullable android.view.View.OnClickListener OnClickChupAnhTruoc) {
        this.mOnClickChupAnhTruoc = OnClickChupAnhTruoc;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setOnClickBack(@Nullable android.view.View.OnClickListener OnClickBack) {
        this.mOnClickBack = OnClickBack;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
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
            // Copy-and-clear under the lock: a setter that runs after this point sets its bit
            // again for the next pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener onClickAnhTonThatChuaGui = mOnClickAnhTonThatChuaGui;
        android.view.View.OnClickListener onClickChupAnhPhucTap = mOnClickChupAnhPhucTap;
        android.view.View.OnClickListener onClickChupAnhDonGian = mOnClickChupAnhDonGian;
        android.view.View.OnClickListener onClickChupAnhTruoc = mOnClickChupAnhTruoc;
        android.view.View.OnClickListener onClickBack = mOnClickBack;

        // 0x24 is this view's bit 0x4 plus 0x20. After only setOnClickChupAnhDonGian, flags are
        // 0x4: 0x4 & 0x24 is nonzero, so this view rebinds, while 0x4 & 0x22 is 0, so
        // chupanhphuctap is skipped. A null listener is passed on to the view as it is.
        if ((dirtyFlags & 0x24L) != 0) {
            this.chupanhdongian.setOnClickListener(onClickChupAnhDonGian);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.chupanhphuctap.setOnClickListener(onClickChupAnhPhucTap);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.chupanhtruoc.setOnClickListener(onClickChupAnhTruoc);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.dsAnhTonthatchuagui.setOnClickListener(onClickAnhTonThatChuaGui);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.ibBack.setOnClickListener(onClickBack);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickAnhTonThatChuaGui
        flag 1 (0x2L): onClickChupAnhPhucTap
        flag 2 (0x4L): onClickChupAnhDonGian
        flag 3 (0x8L): onClickChupAnhTruoc
        flag 4 (0x10L): onClickBack
        flag 5 (0x20L): null
    flag mapping end*/
}
