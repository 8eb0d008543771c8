/*
 * Attaches five caller-supplied click listeners to views of the dialog_chinhsuathongtin_gplx
 * layout: the btDongy and btTuchoi buttons, and the EditTexts edTuNgay, edDenNgay and edNgaySinh.
 * Each setter stores its listener, sets its own bit (0x1 through 0x10), notifies its property id
 * and requests a rebind. executeBindings takes the bitmask out under a lock and reapplies only the
 * listeners whose bit, or the full-refresh bit 0x20, is set. The constructor sets that
 * full-refresh bit, so the first pass applies all five listeners.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class DialogChinhsuathongtinGplxBindingImpl extends DialogChinhsuathongtinGplxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 17 are found by resource id. Slots 0 to 5 (the root, edNgaySinh, edTuNgay,
        // edDenNgay, btTuchoi and btDongy) are not listed here, so they are located through view
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_thongtingiaypheplaixe, 6);
        sViewsWithIds.put(R.id.ll_thongtingiaypheplaixe, 7);
        sViewsWithIds.put(R.id.tv_tenchuxegiaypheplaixe, 8);
        sViewsWithIds.put(R.id.edTenChuXe, 9);
        sViewsWithIds.put(R.id.tv_ngaysinhchuxe, 10);
        sViewsWithIds.put(R.id.tv_diachichuxe, 11);
        sViewsWithIds.put(R.id.edDiaChi, 12);
        sViewsWithIds.put(R.id.tv_banglaichuxe, 13);
        sViewsWithIds.put(R.id.edBangLaiSo, 14);
        sViewsWithIds.put(R.id.spinner, 15);
        sViewsWithIds.put(R.id.edHangBangLai, 16);
        sViewsWithIds.put(R.id.tv_thoihanhieuluccuabanglaitungay, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogChinhsuathongtinGplxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count, covering indices 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogChinhsuathongtinGplxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the parent constructor's parameter order, so every slot index must
        // line up with its parameter. For example, slot 14 feeds edBangLaiSo and slot 3 feeds
        // edDenNgay.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (EditText) bindings[14]
            , (EditText) bindings[3]
            , (EditText) bindings[12]
            , (EditText) bindings[16]
            , (EditText) bindings[1]
            , (EditText) bindings[9]
            , (EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            );
        // Each tag-located view, including the root, has its tag reset to null after mapping.
        this.btDongy.setTag(null);
        this.btTuchoi.setTag(null);
        this.edDenNgay.setTag(null);
        this.edNgaySinh.setTag(null);
        this.edTuNgay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initializer, so the first pass applies all
        // five listeners through bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 appears in every mask in executeBindings (0x30, 0x24, 0x22, 0x28 and 0x21).
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the full-refresh bit, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each matched id is the one its setter passes to notifyPropertyChanged. Any other id
        // changes nothing and returns false.
        if (34 == variableId) {
            setOnClickTuNgay((android.view.View.OnClickListener) variable);
        }
        else if (26 == variableId) {
            setOnClickDenNgay((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setOnCLickCancel((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setOnClickBirthday((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setOnClickAgree((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickTuNgay(@Nullable android.view.View.OnClickListener OnClickTuNgay) {
        this.mOnClickTuNgay = OnClickTuNgay;
        synchronized(this) {
            // Example: with flags at 0 this sets 0x1. In executeBindings only the mask 0x21
            // overlaps it, so only edTuNgay gets its listener reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setOnClickDenNgay(@Nullable android.view.View.OnClickListener OnClickDenNgay) {
        this.mOnClickDenNgay = OnClickDenNgay;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setOnCLickCancel(@Nullable android.view.View.OnClickListener OnCLickCancel) {
        this.mOnCLickCancel = OnCLickCancel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setOnClickBirthday(@Nullable android.view.View.OnClickListener OnClickBirthday) {
        this.mOnClickBirthday = OnClickBirthday;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setOnClickAgree(@Nullable android.view.View.OnClickListener OnClickAgree) {
        this.mOnClickAgree = OnClickAgree;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (local field count 0), so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen together under the lock. A setter that runs while
            // bindings execute therefore leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are read into locals once, so this pass applies a single consistent
        // snapshot.
        android.view.View.OnClickListener onClickTuNgay = mOnClickTuNgay;
        android.view.View.OnClickListener onClickDenNgay = mOnClickDenNgay;
        android.view.View.OnClickListener onCLickCancel = mOnCLickCancel;
        android.view.View.OnClickListener onClickBirthday = mOnClickBirthday;
        android.view.View.OnClickListener onClickAgree = mOnClickAgree;
        // 0x30 is the agree bit 0x10 plus the full-refresh bit 0x20.
        if ((dirtyFlags & 0x30L) != 0) {
            this.btDongy.setOnClickListener(onClickAgree);
        }
        // 0x24 is the cancel bit 0x4 plus 0x20.
        if ((dirtyFlags & 0x24L) != 0) {
            this.btTuchoi.setOnClickListener(onCLickCancel);
        }
        // 0x22 is the DenNgay bit 0x2 plus 0x20.
        if ((dirtyFlags & 0x22L) != 0) {
            this.edDenNgay.setOnClickListener(onClickDenNgay);
        }
        // 0x28 is the Birthday bit 0x8 plus 0x20. A null listener is applied as well, which
        // removes any earlier one.
        if ((dirtyFlags & 0x28L) != 0) {
            this.edNgaySinh.setOnClickListener(onClickBirthday);
        }
        // 0x21 is the TuNgay bit 0x1 plus 0x20.
        if ((dirtyFlags & 0x21L) != 0) {
            this.edTuNgay.setOnClickListener(onClickTuNgay);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickTuNgay
        flag 1 (0x2L): onClickDenNgay
        flag 2 (0x4L): onCLickCancel
        flag 3 (0x8L): onClickBirthday
        flag 4 (0x10L): onClickAgree
        flag 5 (0x20L): null
    flag mapping end*/
}
