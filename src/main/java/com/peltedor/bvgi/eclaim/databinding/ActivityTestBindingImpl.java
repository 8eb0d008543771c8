/*
 * Implements the activity_test binding. The constructor maps the inflated hierarchy into an array
 * of views, hands them to the superclass, and schedules a first full binding. Each listener setter
 * stores its value, sets one bit in mDirtyFlags, notifies with the variable's id and requests a
 * rebind. executeBindings then takes and clears the flags under the lock, and calls
 * setOnClickListener only on views whose own bit or the full-invalidate bit 0x200 is set. All flag
 * access goes through synchronized(this), which is the state the setters and the binding pass
 * share.
 */
package com.peltedor.bvgi.eclaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peltedor.bvgi.eclaim.R;

public class ActivityTestBindingImpl extends ActivityTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression take fixed slots 10 to 19. Slots 0 to 9 hold the root
        // and the nine views that carry listener bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_view, 10);
        sViewsWithIds.put(R.id.layout_direction, 11);
        sViewsWithIds.put(R.id.ed_location, 12);
        sViewsWithIds.put(R.id.layout_destination, 13);
        sViewsWithIds.put(R.id.ed_destination, 14);
        sViewsWithIds.put(R.id.layout_search, 15);
        sViewsWithIds.put(R.id.search, 16);
        sViewsWithIds.put(R.id.layout_btsheet, 17);
        sViewsWithIds.put(R.id.tv_diadiem, 18);
        sViewsWithIds.put(R.id.layout_bt, 19);
    }
    /**
     * icBackSearch has a listener binding but no field in the abstract class, so it is held
     * privately here and reached through bindings[1].
     */
    @NonNull
    private final android.widget.ImageButton icBackSearch;

    public ActivityTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array, one slot for each index from 0 to 19. It must
        // exceed every index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The index order must match the superclass constructor. For example, bindings[7] becomes
        // btChiduong and bindings[6] becomes btDuongdi, so changing an index here changes which
        // view later gets which listener.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (com.mapbox.mapboxsdk.maps.MapView) bindings[10]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        // mapBindings has already used these tags to place views in the array, so they are cleared
        // here.
        this.btChiduong.setTag(null);
        this.btDuongdi.setTag(null);
        this.btQuaylai.setTag(null);
        this.btXacNhan.setTag(null);
        this.dieuhuong.setTag(null);
        this.icSearch.setTag(null);
        this.layoutMap.setTag(null);
        this.icBackSearch = (android.widget.ImageButton) bindings[1];
        this.icBackSearch.setTag(null);
        this.mic.setTag(null);
        this.vitri.setTag(null);
        // Associates this binding with root so that a later lookup on that view can find it.
        setRootTag(root);
        // Sets the full-invalidate bit so the first pass applies every listener, even those still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is bit 9, which every mask in executeBindings includes, so all nine
                // setOnClickListener calls run on the next pass. The assignment overwrites any
                // pending bits rather than ORing with them.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a single listener bit, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unlisted id returns false with no side effect, so the caller can tell the variable
        // does not belong to this layout. A listed id given a non-listener object throws
        // ClassCastException at the cast.
        boolean variableSet = true;
            if (2 == variableId) {
                setOnCLickAccess((android.view.View.OnClickListener) variable);
            }
            else if (10 == variableId) {
                setOnCLickSearch((android.view.View.OnClickListener) variable);
            }
            else if (9 == variableId) {
                setOnCLickMyLocation((android.view.View.OnClickListener) variable);
            }
            else if (1 == variableId) {
                setOnCLick((android.view.View.OnClickListener) variable);
            }
            else if (7 == variableId) {
                setOnCLickDirection((android.view.View.OnClickListener) variable);
            }
            else if (8 == variableId) {
                setOnCLickMic((android.view.View.OnClickListener) variable);
            }
            else if (3 == variableId) {
                setOnCLickBack((android.view.View.OnClickListener) variable);
            }
            else if (6 == variableId) {
                setOnCLickChiDuong((android.view.View.OnClickListener) variable);
            }
            else if (4 == variableId) {
                setOnCLickBackSearch((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Every setter stores, sets its bit, notifies, then requests a rebind. The field is written
     * before the bit is set, so a pass that sees the bit also reads the new value.
     */
    public void setOnCLickAccess(@Nullable android.view.View.OnClickListener OnCLickAccess) {
        this.mOnCLickAccess = OnCLickAccess;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setOnCLickSearch(@Nullable android.view.View.OnClickListener OnCLickSearch) {
        this.mOnCLickSearch = OnCLickSearch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setOnCLickMyLocation(@Nullable android.view.View.OnClickListener OnCLickMyLocation) {
        this.mOnCLickMyLocation = OnCLickMyLocation;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is tested together with 0x200 (mask 0x208) before btDuongdi is updated.
     */
    public void setOnCLick(@Nullable android.view.View.OnClickListener OnCLick) {
        this.mOnCLick = OnCLick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setOnCLickDirection(@Nullable android.view.View.OnClickListener OnCLickDirection) {
        this.mOnCLickDirection = OnCLickDirection;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setOnCLickMic(@Nullable android.view.View.OnClickListener OnCLickMic) {
        this.mOnCLickMic = OnCLickMic;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setOnCLickBack(@Nullable android.view.View.OnClickListener OnCLickBack) {
        this.mOnCLickBack = OnCLickBack;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setOnCLickChiDuong(@Nullable android.view.View.OnClickListener OnCLickChiDuong) {
        this.mOnCLickChiDuong = OnCLickChiDuong;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setOnCLickBackSearch(@Nullable android.view.View.OnClickListener OnCLickBackSearch) {
        this.mOnCLickBackSearch = OnCLickBackSearch;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * With zero local fields registered there is never an observed change to handle, so this
     * always reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing in one synchronized block means a setter that runs during the pass
        // sets a fresh bit and triggers another pass, instead of its change being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is copied to a local once, so this pass works from a single snapshot of every
        // listener.
        android.view.View.OnClickListener onCLickAccess = mOnCLickAccess;
        android.view.View.OnClickListener onCLickSearch = mOnCLickSearch;
        android.view.View.OnClickListener onCLickMyLocation = mOnCLickMyLocation;
        android.view.View.OnClickListener onCLick = mOnCLick;
        android.view.View.OnClickListener onCLickDirection = mOnCLickDirection;
        android.view.View.OnClickListener onCLickMic = mOnCLickMic;
        android.view.View.OnClickListener onCLickBack = mOnCLickBack;
        android.view.View.OnClickListener onCLickChiDuong = mOnCLickChiDuong;
        android.view.View.OnClickListener onCLickBackSearch = mOnCLickBackSearch;

        // Each mask is the listener's bit plus 0x200. For example, after only setOnCLickChiDuong,
        // dirtyFlags is 0x80; 0x80 & 0x280 is nonzero and the other eight checks fail, so only
        // btChiduong is updated.
        if ((dirtyFlags & 0x280L) != 0) {
            this.btChiduong.setOnClickListener(onCLickChiDuong);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.btDuongdi.setOnClickListener(onCLick);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.btQuaylai.setOnClickListener(onCLickBack);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.btXacNhan.setOnClickListener(onCLickAccess);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.dieuhuong.setOnClickListener(onCLickDirection);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.icSearch.setOnClickListener(onCLickSearch);
        }
        // 0x300 is 0x100 for onCLickBackSearch plus 0x200, and the target is the private view
        // taken from bindings[1].
        if ((dirtyFlags & 0x300L) != 0) {
            this.icBackSearch.setOnClickListener(onCLickBackSearch);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.mic.setOnClickListener(onCLickMic);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.vitri.setOnClickListener(onCLickMyLocation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onCLickAccess
        flag 1 (0x2L): onCLickSearch
        flag 2 (0x4L): onCLickMyLocation
        flag 3 (0x8L): onCLick
        flag 4 (0x10L): onCLickDirection
        flag 5 (0x20L): onCLickMic
        flag 6 (0x40L): onCLickBack
        flag 7 (0x80L): onCLickChiDuong
        flag 8 (0x100L): onCLickBackSearch
        flag 9 (0x200L): null
    flag mapping end*/
}
