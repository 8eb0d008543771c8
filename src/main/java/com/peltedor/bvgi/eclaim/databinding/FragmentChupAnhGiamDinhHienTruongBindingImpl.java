/*
 * Implements the assessment photo binding by wiring nine click listeners onto their views. Each
 * setter stores a listener, ORs its own bit into mDirtyFlags under the lock, notifies observers
 * and requests a rebind. executeBindings reads and clears the bits in one locked step, then
 * reapplies only those listeners whose bit, or the invalidate-all bit 0x200, is set. The
 * constructor maps eleven view slots, clears their tags and calls invalidateAll, so the first pass
 * sets all nine listeners.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltedor.bvgi.eclaim.R;

public class FragmentChupAnhGiamDinhHienTruongBindingImpl extends FragmentChupAnhGiamDinhHienTruongBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_back has an id but no bound expression, so it is registered here and gets the last
        // slot, 10.
        sViewsWithIds.put(R.id.ll_back, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentChupAnhGiamDinhHienTruongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0, the nine clickable views at 1 to 9 and ll_back at 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChupAnhGiamDinhHienTruongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's alphabetical parameter order, not slot order:
        // slot 9 goes to anhlienquankhac, slot 4 to bienbao, and so on. Swapping two entries would
        // attach listeners to the wrong views without any error, since all but one share a type.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Tags are cleared after mapBindings has read them, so the views carry no binding tag
        // afterwards.
        this.anhlienquankhac.setTag(null);
        this.bienbao.setTag(null);
        this.dauvethientruong.setTag(null);
        this.diadiem.setTag(null);
        this.ibBack.setTag(null);
        this.khonggian.setTag(null);
        this.landuong.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sobotaisan.setTag(null);
        this.vitrivacham.setTag(null);
        // Associates this binding with the root so it can be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the single bit 0x200, which every mask in
                // executeBindings includes, forcing all nine listeners to be reapplied.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains, from either a setter or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each variable id maps to one setter; an id that matches none returns false with no state
        // changed, and a listener of the wrong type fails at the cast.
        if (28 == variableId) {
            setOnClickKhongGian((android.view.View.OnClickListener) variable);
        }
        else if (27 == variableId) {
            setOnClickDiaDiem((android.view.View.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setOnClickAnhKhac((android.view.View.OnClickListener) variable);
        }
        else if (25 == variableId) {
            setOnClickDauVet((android.view.View.OnClickListener) variable);
        }
        else if (29 == variableId) {
            setOnClickLanDuong((android.view.View.OnClickListener) variable);
        }
        else if (33 == variableId) {
            setOnClickSoBo((android.view.View.OnClickListener) variable);
        }
        else if (16 == variableId) {
            setOnClickBienBao((android.view.View.OnClickListener) variable);
        }
        else if (35 == variableId) {
            setOnClickVitri((android.view.View.OnClickListener) variable);
        }
        else if (15 == variableId) {
            setOnClickBack((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bits are assigned in the order the setters appear, 0x1 through 0x100, and each mask in
     * executeBindings must pair a listener's bit with 0x200.
     */
    public void setOnClickKhongGian(@Nullable android.view.View.OnClickListener OnClickKhongGian) {
        this.mOnClickKhongGian = OnClickKhongGian;
        // Only the flag update is locked; the field write above is not, so executeBindings reads
        // whichever value is there when it copies the fields.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setOnClickDiaDiem(@Nullable android.view.View.OnClickListener OnClickDiaDiem) {
        this.mOnClickDiaDiem = OnClickDiaDiem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setOnClickAnhKhac(@Nullable android.view.View.OnClickListener OnClickAnhKhac) {
        this.mOnClickAnhKhac = OnClickAnhKhac;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setOnClickDauVet(@Nullable android.view.View.OnClickListener OnClickDauVet) {
        this.mOnClickDauVet = OnClickDauVet;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setOnClickLanDuong(@Nullable android.view.View.OnClickListener OnClickLanDuong) {
        this.mOnClickLanDuong = OnClickLanDuong;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setOnClickSoBo(@Nullable android.view.View.OnClickListener OnClickSoBo) {
        this.mOnClickSoBo = OnClickSoBo;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public void setOnClickBienBao(@Nullable android.view.View.OnClickListener OnClickBienBao) {
        this.mOnClickBienBao = OnClickBienBao;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setOnClickVitri(@Nullable android.view.View.OnClickListener OnClickVitri) {
        this.mOnClickVitri = OnClickVitri;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    /**
     * Back uses the highest listener bit, 0x100, so its mask in executeBindings is 0x300.
     */
    public void setOnClickBack(@Nullable android.view.View.OnClickListener OnClickBack) {
        this.mOnClickBack = OnClickBack;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding tracks no observable fields, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means any setter that runs during this pass
            // sets bits that survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener OnClickKhongGian = mOnClickKhongGian;
        android.view.View.OnClickListener OnClickDiaDiem = mOnClickDiaDiem;
        android.view.View.OnClickListener OnClickAnhKhac = mOnClickAnhKhac;
        android.view.View.OnClickListener OnClickDauVet = mOnClickDauVet;
        android.view.View.OnClickListener OnClickLanDuong = mOnClickLanDuong;
        android.view.View.OnClickListener OnClickSoBo = mOnClickSoBo;
        android.view.View.OnClickListener OnClickBienBao = mOnClickBienBao;
        android.view.View.OnClickListener OnClickVitri = mOnClickVitri;
        android.view.View.OnClickListener OnClickBack = mOnClickBack;

        // 0x204 is anhKhac's bit 0x4 plus 0x200. If setOnClickVitri and setOnClickBack both run
        // before a pass, dirtyFlags is 0x180; only the masks 0x280 and 0x300 match, so only
        // vitrivacham and ibBack are updated.
        if ((dirtyFlags & 0x204L) != 0) {
            this.anhlienquankhac.setOnClickListener(OnClickAnhKhac);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.bienbao.setOnClickListener(OnClickBienBao);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.dauvethientruong.setOnClickListener(OnClickDauVet);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.diadiem.setOnClickListener(OnClickDiaDiem);
        }
        // 0x300 combines the back bit 0x100 with the invalidate-all bit 0x200.
        if ((dirtyFlags & 0x300L) != 0) {
            this.ibBack.setOnClickListener(OnClickBack);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.khonggian.setOnClickListener(OnClickKhongGian);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.landuong.setOnClickListener(OnClickLanDuong);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.sobotaisan.setOnClickListener(OnClickSoBo);
        }
        // Each branch is tested on its own, so several listeners can be reapplied in one pass;
        // when dirtyFlags is 0 nothing is touched.
        if ((dirtyFlags & 0x280L) != 0) {
            this.vitrivacham.setOnClickListener(OnClickVitri);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickKhongGian
        flag 1 (0x2L): onClickDiaDiem
        flag 2 (0x4L): onClickAnhKhac
        flag 3 (0x8L): onClickDauVet
        flag 4 (0x10L): onClickLanDuong
        flag 5 (0x20L): onClickSoBo
        flag 6 (0x40L): onClickBienBao
        flag 7 (0x80L): onClickVitri
        flag 8 (0x100L): onClickBack
        flag 9 (0x200L): null
    flag mapping end*/
}
