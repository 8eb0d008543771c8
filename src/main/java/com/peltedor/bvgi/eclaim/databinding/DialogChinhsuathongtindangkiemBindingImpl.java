/*
 * Finds the views of the dialog_chinhsuathongtindangkiem layout once, then keeps its four click
 * listeners in step with those views through dirty bits. Each setter writes its field, ORs its own
 * bit into mDirtyFlags, notifies property observers and requests a rebind. executeBindings later
 * takes and clears the bits under the lock and reapplies only the listeners whose bit, or the
 * shared bit 0x10 set by invalidateAll, is present. mDirtyFlags starts with every bit set, and
 * after that it is read and written only while synchronized on this.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class DialogChinhsuathongtindangkiemBindingImpl extends DialogChinhsuathongtindangkiemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views without binding expressions to slots 5 to 11 of the bindings
        // array. Slots 0 to 4 hold the root and the four tagged views that receive listeners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_thongtingiaypheplaixe, 5);
        sViewsWithIds.put(R.id.ll_thongtingiaypheplaixe, 6);
        sViewsWithIds.put(R.id.tv_tenchuxegiaypheplaixe, 7);
        sViewsWithIds.put(R.id.edSoDangKiem, 8);
        sViewsWithIds.put(R.id.tv_namsx, 9);
        sViewsWithIds.put(R.id.edNamSanXuat, 10);
        sViewsWithIds.put(R.id.tv_thoihanhieuluccuabanglaitungay, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogChinhsuathongtindangkiemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the bindings array size: the highest slot, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogChinhsuathongtindangkiemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must match the table above and the layout's tags; for example, btDongy is
        // slot 4 and edTuNgay is slot 1. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views, leaving getTag free for
        // other code.
        this.btDongy.setTag(null);
        this.btTuchoi.setTag(null);
        this.edDenNgay.setTag(null);
        this.edTuNgay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so binding lookups for that view return this
        // instance.
        setRootTag(root);
        // Forces the first pass to set all four listeners, including null ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 appears in every mask in executeBindings (0x18,
                // 0x14, 0x12, 0x11), so this one bit alone makes the next pass reapply all four
                // listeners.
                mDirtyFlags = 0x10L;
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
        // These ids match the ones each setter passes to notifyPropertyChanged. Any other id
        // returns false, and a non-null value that is not an OnClickListener throws
        // ClassCastException at the cast.
        if (34 == variableId) {
            setOnClickTuNgay((android.view.View.OnClickListener) variable);
        }
        else if (26 == variableId) {
            setOnClickDenNgay((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setOnCLickCancel((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setOnClickAgree((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks only this listener dirty, and setting the same listener twice still triggers a
     * rebind. requestRebind defers the setOnClickListener call on edTuNgay to executeBindings.
     */
    public void setOnClickTuNgay(@Nullable android.view.View.OnClickListener OnClickTuNgay) {
        this.mOnClickTuNgay = OnClickTuNgay;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x2 and property id 26, feeding edDenNgay.
     */
    public void setOnClickDenNgay(@Nullable android.view.View.OnClickListener OnClickDenNgay) {
        this.mOnClickDenNgay = OnClickDenNgay;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x4 and id 5, feeding btTuchoi.
     */
    public void setOnCLickCancel(@Nullable android.view.View.OnClickListener OnCLickCancel) {
        this.mOnCLickCancel = OnCLickCancel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x8 and id 12, feeding btDongy.
     */
    public void setOnClickAgree(@Nullable android.view.View.OnClickListener OnClickAgree) {
        this.mOnClickAgree = OnClickAgree;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset in one locked step. A setter running during this pass
        // therefore leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickTuNgay = mOnClickTuNgay;
        android.view.View.OnClickListener onClickDenNgay = mOnClickDenNgay;
        android.view.View.OnClickListener onCLickCancel = mOnCLickCancel;
        android.view.View.OnClickListener onClickAgree = mOnClickAgree;
        // Example: after only setOnClickAgree, dirtyFlags is 0x8. 0x8 & 0x18 is nonzero, so
        // btDongy is updated, while 0x8 & 0x14, 0x12 and 0x11 are all zero and the other three
        // views are left alone.
        if ((dirtyFlags & 0x18L) != 0) {
            this.btDongy.setOnClickListener(onClickAgree);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.btTuchoi.setOnClickListener(onCLickCancel);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.edDenNgay.setOnClickListener(onClickDenNgay);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.edTuNgay.setOnClickListener(onClickTuNgay);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickTuNgay
        flag 1 (0x2L): onClickDenNgay
        flag 2 (0x4L): onCLickCancel
        flag 3 (0x8L): onClickAgree
        flag 4 (0x10L): null
    flag mapping end*/
}
