/*
 * Binds the click listeners for one fragment layout to its views, using the Android data binding
 * runtime. Each of the four setters stores a listener, marks one dirty bit under the object lock,
 * notifies observers and asks for a rebind. executeBindings later reads and clears those bits
 * under the same lock, then calls setOnClickListener only on the views whose bit, or the
 * invalidate-all bit 0x10, is set. The constructor maps the seven views from the root and ends
 * with invalidateAll, so the first pass applies all four listeners, including any that are still
 * null.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltedor.bvgi.eclaim.R;

public class FragmentChungTuThietHaiVeNguoiBindingImpl extends FragmentChungTuThietHaiVeNguoiBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These two views have ids but no bound expressions, so they are registered here by id and
        // given slots 5 and 6; mapBindings fills slots 0 to 4 from the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_back, 5);
        sViewsWithIds.put(R.id.list_chungtuthiethaivenguoi, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentChungTuThietHaiVeNguoiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root at 0, the four click targets at 1 to 4, and the two
        // id-only views at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentChungTuThietHaiVeNguoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observable fields are tracked, which is why
        // onFieldChange has nothing to handle; the casts must match the slot each view was given.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ListView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[4]
            );
        // Tags are cleared once the views have been mapped, so each view's tag is free for other
        // uses.
        this.chuxebatbuoc.setTag(null);
        this.chuxetunguyen.setTag(null);
        this.ibBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pvTaiNan.setTag(null);
        // Records this binding on the root view, so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough, because every mask in
                // executeBindings includes it and so every listener is reapplied.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, whether from a setter or from invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids that match none of the four branches return false and leave every field and flag
        // unchanged; for example, id 15 goes to setOnClickBack.
        if (15 == variableId) {
            setOnClickBack((android.view.View.OnClickListener) variable);
        }
        else if (19 == variableId) {
            setOnClickChuXeBatBuoc((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setOnClickPhamViTaiNanLaiXe((android.view.View.OnClickListener) variable);
        }
        else if (20 == variableId) {
            setOnClickChuXeTuNguyen((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickBack(@Nullable android.view.View.OnClickListener OnClickBack) {
        // The field is written outside the lock; only the dirty bit update is synchronized against
        // executeBindings.
        this.mOnClickBack = OnClickBack;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setOnClickChuXeBatBuoc(@Nullable android.view.View.OnClickListener OnClickChuXeBatBuoc) {
        this.mOnClickChuXeBatBuoc = OnClickChuXeBatBuoc;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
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
    public void setOnClickChuXeTuNguyen(@Nullable android.view.View.OnClickListener OnClickChuXeTuNguyen) {
        this.mOnClickChuXeTuNguyen = OnClickChuXeTuNguyen;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setter that runs during this pass
            // marks its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener OnClickBack = mOnClickBack;
        android.view.View.OnClickListener OnClickChuXeBatBuoc = mOnClickChuXeBatBuoc;
        android.view.View.OnClickListener OnClickPhamViTaiNanLaiXe = mOnClickPhamViTaiNanLaiXe;
        android.view.View.OnClickListener OnClickChuXeTuNguyen = mOnClickChuXeTuNguyen;

        // 0x12 is this listener's bit 0x2 plus the invalidate-all bit 0x10; after only
        // setOnClickChuXeBatBuoc, dirtyFlags is 0x2, so this branch runs and the other three are
        // skipped.
        if ((dirtyFlags & 0x12L) != 0) {
            this.chuxebatbuoc.setOnClickListener(OnClickChuXeBatBuoc);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.chuxetunguyen.setOnClickListener(OnClickChuXeTuNguyen);
        }
        // 0x11 pairs the back listener's bit 0x1 with 0x10, so ibBack is updated only when that
        // listener changes or on a full rebind.
        if ((dirtyFlags & 0x11L) != 0) {
            this.ibBack.setOnClickListener(OnClickBack);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.pvTaiNan.setOnClickListener(OnClickPhamViTaiNanLaiXe);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickBack
        flag 1 (0x2L): onClickChuXeBatBuoc
        flag 2 (0x4L): onClickPhamViTaiNanLaiXe
        flag 3 (0x8L): onClickChuXeTuNguyen
        flag 4 (0x10L): null
    flag mapping end*/
}
