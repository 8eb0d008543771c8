/*
 * Implements the dialog binding. The constructor collects the hierarchy into a seven-slot array,
 * passes six views to the superclass, keeps the root LinearLayout privately, and schedules a full
 * first binding. setOnClickAgree and setOnCLickCancel store the listener, set a dirty bit, notify
 * and request a rebind. executeBindings clears the bits under the lock and updates btDongy or
 * btTuchoi only when its own bit or the full bit 0x8 is set. setOnClickNgayDangKy only stores its
 * listener, and setVariable routes ids 12, 5 and 30 to the three setters.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class DialogCapnhatDiadiemtainanBindingImpl extends DialogCapnhatDiadiemtainanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no expression take slots 3 to 6. Slots 0 to 2 hold the root, btTuchoi and
        // btDongy, which carry listener bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_thongtingiaypheplaixe, 3);
        sViewsWithIds.put(R.id.ll_thongtingiaypheplaixe, 4);
        sViewsWithIds.put(R.id.edAccidentPlaceDetail, 5);
        sViewsWithIds.put(R.id.edAccidentPlace, 6);
    }
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    public DialogCapnhatDiadiemtainanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, covering indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogCapnhatDiadiemtainanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass constructor: bindings[2] becomes btDongy,
        // bindings[1] becomes btTuchoi, and bindings[6] becomes edAccidentPlace.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.btDongy.setTag(null);
        this.btTuchoi.setTag(null);
        // layoutRoot is the view at bindings[0]; the superclass has no public field for it.
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) is in both masks in executeBindings, so the next pass reapplies both
                // listeners. The assignment drops any other pending bits.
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
        // An unknown id returns false and changes nothing. Id 30 is accepted but only stores its
        // listener.
        boolean variableSet = true;
            if (12 == variableId) {
                setOnClickAgree((android.view.View.OnClickListener) variable);
            }
            else if (5 == variableId) {
                setOnCLickCancel((android.view.View.OnClickListener) variable);
            }
            else if (30 == variableId) {
                setOnClickNgayDangKy((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x1, which executeBindings tests with mask 0x9 before updating btDongy.
     */
    public void setOnClickAgree(@Nullable android.view.View.OnClickListener OnClickAgree) {
        this.mOnClickAgree = OnClickAgree;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is tested with mask 0xa before btTuchoi is updated.
     */
    public void setOnCLickCancel(@Nullable android.view.View.OnClickListener OnCLickCancel) {
        this.mOnCLickCancel = OnCLickCancel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setOnClickNgayDangKy(@Nullable android.view.View.OnClickListener OnClickNgayDangKy) {
        // not bound to any view, so no rebind is requested
        mOnClickNgayDangKy = OnClickNgayDangKy;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are read and reset in one synchronized block, so a setter that races this pass sets
        // a new bit that a later pass picks up.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickAgree = mOnClickAgree;
        android.view.View.OnClickListener onCLickCancel = mOnCLickCancel;

        // Worked case: after only setOnCLickCancel, dirtyFlags is 0x2. Then 0x2 & 0x9 is 0, so
        // btDongy is left alone, while 0x2 & 0xa is 2, so btTuchoi gets the new listener. After
        // invalidateAll, 0x8 passes both masks.
        if ((dirtyFlags & 0x9L) != 0) {
            this.btDongy.setOnClickListener(onClickAgree);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.btTuchoi.setOnClickListener(onCLickCancel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickAgree
        flag 1 (0x2L): onCLickCancel
        flag 2 (0x4L): onClickNgayDangKy
        flag 3 (0x8L): null
    flag mapping end*/
}
