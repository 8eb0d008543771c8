/*
 * Attaches click listeners supplied through data binding to the buttons of an inflated layout.
 * Each of the six listener setters stores its listener in an inherited field, sets its own bit in
 * mDirtyFlags, announces the change and asks for a rebind. executeBindings later takes a snapshot
 * of those bits, clears them and reapplies only the listeners whose bits were set. Bit 0x40 means
 * a full refresh and is part of every mask, so the constructor's call to invalidateAll makes the
 * first pass attach all six listeners. mDirtyFlags is the shared state and is read and written
 * only inside synchronized blocks.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class FragmentChungTuLienQuanKhacBindingImpl extends FragmentChungTuLienQuanKhacBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have an id but no binding expression, and mapBindings puts each one at the
        // given index of the bindings array; indices 0 to 6 hold the views that the constructor
        // casts as bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_back, 7);
        sViewsWithIds.put(R.id.listChungTuLienQuanKhac, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentChungTuLienQuanKhacBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array, covering indices 0 to 8, where the list at 8 is
        // the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentChungTuLienQuanKhacBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. None exist, which is why onFieldChange
        // returns false. Each cast has to match the view type found at that index of the layout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ListView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        // Tags on the mapped views are cleared, and setRootTag then ties this binding to the root
        // view.
        this.chuxebatbuoc.setTag(null);
        this.chuxetunguyen.setTag(null);
        this.ibBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pvBhVatChatXe.setTag(null);
        this.pvChuXeVoiHangHoa.setTag(null);
        this.pvTaiNan.setTag(null);
        setRootTag(root);
        // Queues the first pass, which attaches every listener, including listeners that are still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set here, not every bit, because every mask in executeBindings
                // contains 0x40, so this one bit is enough to reapply all six listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction until the first executeBindings, because
            // invalidateAll leaves 0x40 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids are the variable constants that the setters also pass to notifyPropertyChanged.
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout. A non-null value of the wrong type throws ClassCastException at the cast.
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
        // The field is written before the flag is set. Several setter calls made before the next
        // pass are merged into one update of the views.
        this.mOnClickPvBhVatChatXe = OnClickPvBhVatChatXe;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 32 is the same id that setVariable matches for this listener.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setOnClickChuXeVoiHangHoa(@Nullable android.view.View.OnClickListener OnClickChuXeVoiHangHoa) {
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
        // No observable fields are bound, so no field change is ever acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs after this point
        // sets its bit again and triggers another pass, so its change is not lost.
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

        // Each mask is 0x40 plus the listener's own bit. For example, if only setOnClickBack ran,
        // dirtyFlags is 0x8: 0x48 & 0x8 is nonzero, so ibBack is updated, while 0x50 & 0x8 is 0,
        // so chuxebatbuoc keeps its current listener.
        if ((dirtyFlags & 0x50L) != 0) {

            // A null listener is passed to the view unchanged.
            this.chuxebatbuoc.setOnClickListener(onClickChuXeBatBuoc);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.chuxetunguyen.setOnClickListener(onClickChuXeTuNguyen);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.ibBack.setOnClickListener(onClickBack);
        }
        // The 0x41 mask reacts to bit 0x1, which setOnClickPvBhVatChatXe sets, or to a full
        // refresh.
        if ((dirtyFlags & 0x41L) != 0) {

            this.pvBhVatChatXe.setOnClickListener(onClickPvBhVatChatXe);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.pvChuXeVoiHangHoa.setOnClickListener(onClickChuXeVoiHangHoa);
        }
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
