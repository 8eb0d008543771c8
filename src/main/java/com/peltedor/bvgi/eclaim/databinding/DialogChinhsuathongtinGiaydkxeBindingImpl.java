/*
 * Attaches caller-supplied click listeners to the two buttons of the
 * dialog_chinhsuathongtin_giaydkxe layout. The constructor maps the layout's views into a
 * seven-slot array, passes them to the parent's fields and asks for a first full bind. Each
 * tracked setter stores its listener, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock, and reapplies only the
 * listeners whose bit, or the full-refresh bit 0x8, is set.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class DialogChinhsuathongtinGiaydkxeBindingImpl extends DialogChinhsuathongtinGiaydkxeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 6 are found by resource id. Slots 0 to 2 (the root, btTuchoi and btDongy) are
        // not listed here, so they are located through their view tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_thongtingiaypheplaixe, 3);
        sViewsWithIds.put(R.id.ll_thongtingiaypheplaixe, 4);
        sViewsWithIds.put(R.id.tv_tenchuxegiaypheplaixe, 5);
        sViewsWithIds.put(R.id.edTenChuXe, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogChinhsuathongtinGiaydkxeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the slot count: the root at 0, the buttons at 1 and 2, and the id-mapped views
        // at 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogChinhsuathongtinGiaydkxeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The tag-located views have their tags reset to null once mapping is done.
        this.btDongy.setTag(null);
        this.btTuchoi.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit before this body runs. This call
        // replaces that with only the full-refresh bit, so the first executeBindings applies both
        // button listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks in executeBindings (0x9 and 0xa), so this single bit
                // rebinds every listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the full-refresh bit, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 12 and 5 are the same ids their setters pass to notifyPropertyChanged. Any id not
        // listed here changes nothing and returns false.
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

    @Override
    public void setOnClickAgree(@Nullable android.view.View.OnClickListener OnClickAgree) {
        this.mOnClickAgree = OnClickAgree;
        synchronized(this) {
            // Example: with flags at 0, this sets 0x1. Since 0x1 & 0x9 is nonzero and 0x1 & 0xa is
            // zero, only btDongy gets its listener reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setOnCLickCancel(@Nullable android.view.View.OnClickListener OnCLickCancel) {
        this.mOnCLickCancel = OnCLickCancel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setOnClickNgayDangKy(@Nullable android.view.View.OnClickListener OnClickNgayDangKy) {
        this.mOnClickNgayDangKy = OnClickNgayDangKy;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed in one locked step. A setter running during this pass
        // therefore sets its bit for the next pass, and the bit is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickAgree = mOnClickAgree;
        android.view.View.OnClickListener onCLickCancel = mOnCLickCancel;
        // 0x9 is the agree bit 0x1 plus the full-refresh bit 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            this.btDongy.setOnClickListener(onClickAgree);
        }
        // 0xa is the cancel bit 0x2 plus 0x8. A null listener is applied as well, which removes
        // any earlier one from the button.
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
