/*
 * Attaches six externally supplied click listeners to the buttons of an inflated layout, where one
 * listener serves two buttons. Each setter records its listener and its dirty bit under the
 * object's lock, notifies observers of the variable id and requests a rebind. executeBindings
 * takes the pending bits and writes only the affected listeners into the views. The constructor
 * must finish with invalidateAll so that bit 0x40 is set, and that bit makes the first pass cover
 * every button.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class FragmentChungTuPhamViBindingImpl extends FragmentChungTuPhamViBinding {

    /**
     * This layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These three views carry ids but no binding expressions: the back container goes to slot
        // 8, the document name to slot 9 and the list to slot 10. The views cast from slots 0 to 7
        // are the bound ones.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_back, 8);
        sViewsWithIds.put(R.id.documentName, 9);
        sViewsWithIds.put(R.id.listChungTuLienQuanKhac, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentChungTuPhamViBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are needed because the highest index used is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChungTuPhamViBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the fixed slot numbers. documentName at slot 9 is only exposed as a
        // field and never receives a listener.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ListView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            );
        // The tags of every mapped bound view are cleared before the root tag is set.
        this.chuxebatbuoc.setTag(null);
        this.chuxetunguyen.setTag(null);
        this.ibBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pvBhVatChatXe.setTag(null);
        this.pvChuXeVoiHangHoa.setTag(null);
        this.pvChuXeVoiHangHoa11.setTag(null);
        this.pvTaiNan.setTag(null);
        setRootTag(root);
        // This sets 0x40 and queues the pass that applies the initial listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial all-ones value of mDirtyFlags is replaced here by the single refresh
                // bit, which every executeBindings mask includes.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means listeners are waiting to be applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The result is false for an id that none of the six listener variables use, and the call
        // then changes nothing.
        boolean variableSet = true;
            if (32 == variableId) {
                setOnClickPvBhVatChatXe((android.view.View.OnClickListener) variable);
            }
            else if (21 == variableId) {
                setOnClickChuXeVoiHangHoa((android.view.View.OnClickListener) variable);
            }
            else if (31 == variableId) {
                setOnClickPhamViTaiNanLaiXe((android.view.View.OnClickListener) variable);
            }
            else if (15 == variableId) {
                setOnClickBack((android.view.View.OnClickListener) variable);
            }
            else if (19 == variableId) {
                setOnClickChuXeBatBuoc((android.view.View.OnClickListener) variable);
            }
            else if (20 == variableId) {
                setOnClickChuXeTuNguyen((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setOnClickPvBhVatChatXe(@Nullable android.view.View.OnClickListener OnClickPvBhVatChatXe) {
        // The field is assigned outside the lock, and only the bit is set under it.
        // executeBindings reads the fields after it clears the bits.
        this.mOnClickPvBhVatChatXe = OnClickPvBhVatChatXe;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The id passed here matches the one that setVariable maps to this setter.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setOnClickChuXeVoiHangHoa(@Nullable android.view.View.OnClickListener OnClickChuXeVoiHangHoa) {
        // This one variable drives two buttons. Both are refreshed under the same bit, 0x2.
        this.mOnClickChuXeVoiHangHoa = OnClickChuXeVoiHangHoa;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setOnClickPhamViTaiNanLaiXe(@Nullable android.view.View.OnClickListener OnClickPhamViTaiNanLaiXe) {
        this.mOnClickPhamViTaiNanLaiXe = OnClickPhamViTaiNanLaiXe;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setOnClickBack(@Nullable android.view.View.OnClickListener OnClickBack) {
        this.mOnClickBack = OnClickBack;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setOnClickChuXeBatBuoc(@Nullable android.view.View.OnClickListener OnClickChuXeBatBuoc) {
        this.mOnClickChuXeBatBuoc = OnClickChuXeBatBuoc;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setOnClickChuXeTuNguyen(@Nullable android.view.View.OnClickListener OnClickChuXeTuNguyen) {
        this.mOnClickChuXeTuNguyen = OnClickChuXeTuNguyen;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and reset in one locked step, so a concurrent setter cannot clear
        // another setter's pending bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // onClickPvBhVatChatXe
        android.view.View.OnClickListener onClickPvBhVatChatXe = mOnClickPvBhVatChatXe;
        // onClickChuXeVoiHangHoa
        android.view.View.OnClickListener onClickChuXeVoiHangHoa = mOnClickChuXeVoiHangHoa;
        // onClickPhamViTaiNanLaiXe
        android.view.View.OnClickListener onClickPhamViTaiNanLaiXe = mOnClickPhamViTaiNanLaiXe;
        // onClickBack
        android.view.View.OnClickListener onClickBack = mOnClickBack;
        // onClickChuXeBatBuoc
        android.view.View.OnClickListener onClickChuXeBatBuoc = mOnClickChuXeBatBuoc;
        // onClickChuXeTuNguyen
        android.view.View.OnClickListener onClickChuXeTuNguyen = mOnClickChuXeTuNguyen;

        // The mask 0x50 is bit 0x10 from setOnClickChuXeBatBuoc combined with the refresh bit
        // 0x40.
        if ((dirtyFlags & 0x50L) != 0) {

            this.chuxebatbuoc.setOnClickListener(onClickChuXeBatBuoc);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.chuxetunguyen.setOnClickListener(onClickChuXeTuNguyen);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.ibBack.setOnClickListener(onClickBack);
        }
        // For example, after setOnClickPvBhVatChatXe alone, dirtyFlags is 0x1. Only the 0x41 test
        // passes, so pvBhVatChatXe is the only button that changes.
        if ((dirtyFlags & 0x41L) != 0) {

            this.pvBhVatChatXe.setOnClickListener(onClickPvBhVatChatXe);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // The same listener object goes to both buttons, so a click on either one runs the
            // same handler.
            this.pvChuXeVoiHangHoa.setOnClickListener(onClickChuXeVoiHangHoa);
            this.pvChuXeVoiHangHoa11.setOnClickListener(onClickChuXeVoiHangHoa);
        }
        // The mask 0x44 reacts to bit 0x4, which setOnClickPhamViTaiNanLaiXe sets, and applies
        // that listener to pvTaiNan.
        if ((dirtyFlags & 0x44L) != 0) {

            this.pvTaiNan.setOnClickListener(onClickPhamViTaiNanLaiXe);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickPvBhVatChatXe
        flag 1 (0x2L): onClickChuXeVoiHangHoa
        flag 2 (0x4L): onClickPhamViTaiNanLaiXe
        flag 3 (0x8L): onClickBack
        flag 4 (0x10L): onClickChuXeBatBuoc
        flag 5 (0x20L): onClickChuXeTuNguyen
        flag 6 (0x40L): null
    flag mapping end*/
}
