/*
 * Binds five click listeners to the buttons of the fragment_bien_ban_giam_dinh layout, reassigning
 * a view's listener only when its dirty bit shows it changed. Setters mark bits 0x1 to 0x10 in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock and
 * pushes the listeners out. invalidateAll sets 0x20, which every mask includes, so the
 * constructor's closing call binds all five.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class FragmentBienBanGiamDinhBindingImpl extends FragmentBienBanGiamDinhBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both ids map to slots after the tagged views: ll_back to 6 and listBienBanGiamDinh to 7.
     * Neither view gets a listener here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_back, 6);
        sViewsWithIds.put(R.id.listBienBanGiamDinh, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentBienBanGiamDinhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 8 slots: tagged views 0 to 5 plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBienBanGiamDinhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix which slot feeds which field; a slot holding another view type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ListView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[5]
            );
        this.chuxebatbuoc.setTag(null);
        this.chuxetunguyen.setTag(null);
        this.ibBack.setTag(null);
        // Slot 0 is the root LinearLayout, held so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pvBhVatChatXe.setTag(null);
        this.pvChuXeVoiHangHoa.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This assigns rather than ORs; 0x20 alone passes every mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or invalidateAll call until executeBindings clears the flags.
     */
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
        if (32 == variableId) {
            setOnClickPvBhVatChatXe((android.view.View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setOnClickChuXeVoiHangHoa((android.view.View.OnClickListener) variable);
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

    /**
     * The field is written before the bit is set under the lock, so a pass that sees the bit also
     * reads the new listener.
     */
    public void setOnClickPvBhVatChatXe(@Nullable android.view.View.OnClickListener OnClickPvBhVatChatXe) {
        this.mOnClickPvBhVatChatXe = OnClickPvBhVatChatXe;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
    public void setOnClickBack(@Nullable android.view.View.OnClickListener OnClickBack) {
        this.mOnClickBack = OnClickBack;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setOnClickChuXeBatBuoc(@Nullable android.view.View.OnClickListener OnClickChuXeBatBuoc) {
        this.mOnClickChuXeBatBuoc = OnClickChuXeBatBuoc;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setOnClickChuXeTuNguyen(@Nullable android.view.View.OnClickListener OnClickChuXeTuNguyen) {
        this.mOnClickChuXeTuNguyen = OnClickChuXeTuNguyen;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * With no observed fields there is nothing to handle, and false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Listeners are copied to locals after the snapshot, so each view gets the value current at
     * that moment.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickPvBhVatChatXe = mOnClickPvBhVatChatXe;
        android.view.View.OnClickListener onClickChuXeVoiHangHoa = mOnClickChuXeVoiHangHoa;
        android.view.View.OnClickListener onClickBack = mOnClickBack;
        android.view.View.OnClickListener onClickChuXeBatBuoc = mOnClickChuXeBatBuoc;
        android.view.View.OnClickListener onClickChuXeTuNguyen = mOnClickChuXeTuNguyen;

        if ((dirtyFlags & 0x28L) != 0) {
            this.chuxebatbuoc.setOnClickListener(onClickChuXeBatBuoc);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.chuxetunguyen.setOnClickListener(onClickChuXeTuNguyen);
        }
        // Example: setOnClickBack alone leaves dirtyFlags at 0x4. Of the five masks only 0x24
        // shares a bit with it, so only this call runs.
        if ((dirtyFlags & 0x24L) != 0) {
            this.ibBack.setOnClickListener(onClickBack);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.pvBhVatChatXe.setOnClickListener(onClickPvBhVatChatXe);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.pvChuXeVoiHangHoa.setOnClickListener(onClickChuXeVoiHangHoa);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
