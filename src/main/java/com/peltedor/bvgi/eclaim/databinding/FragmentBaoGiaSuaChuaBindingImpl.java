/*
 * Holds five click listeners for a screen's buttons and copies each one onto its view only when it
 * has changed. A setter stores the listener, sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings then snapshots and clears those bits under the lock, and calls
 * setOnClickListener wherever that bit or the shared 0x20 bit is set. The constructor ends with
 * invalidateAll, so the first pass assigns all five listeners, null ones included.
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

public class FragmentBaoGiaSuaChuaBindingImpl extends FragmentBaoGiaSuaChuaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * ll_back is found by resource id and lands in slot 6; it is kept as a view but gets no
     * listener.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_back, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings fills a 7-slot array from root: slots 0 to 5 come from tagged views and slot 6
     * from sViewsWithIds.
     */
    public FragmentBaoGiaSuaChuaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBaoGiaSuaChuaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[5]
            );
        // Tags are reset to null once each view is held in a field.
        this.chuxebatbuoc.setTag(null);
        this.chuxetunguyen.setTag(null);
        this.ibBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pvBhVatChatXe.setTag(null);
        this.pvChuXeVoiHangHoa.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No setter uses 0x20, but every mask in executeBindings includes it, so this single value
     * forces all five listeners to be reassigned. Plain assignment is enough because 0x20 already
     * covers the other bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Each id matches the one its setter passes to notifyPropertyChanged, e.g. 15 for the back
     * listener. Unknown ids return false and change nothing. Null clears a listener, while a value
     * that is not a listener throws ClassCastException at the cast.
     */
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
     * All five setters share one order: store the field, set a bit under the lock (0x1, 0x2, 0x4,
     * 0x8 and 0x10 in turn), notify the id, then schedule a rebind.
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
     * The local field count passed up is 0, so no observable field can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroing mDirtyFlags inside the lock means a setter racing this pass leaves its bit for the
     * next pass rather than losing it.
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

        // Example: after only setOnClickChuXeBatBuoc, dirtyFlags is 0x8 and 0x8 & 0x28 is nonzero,
        // so only this block runs. After invalidateAll, every test passes.
        if ((dirtyFlags & 0x28L) != 0) {
            this.chuxebatbuoc.setOnClickListener(onClickChuXeBatBuoc);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.chuxetunguyen.setOnClickListener(onClickChuXeTuNguyen);
        }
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
