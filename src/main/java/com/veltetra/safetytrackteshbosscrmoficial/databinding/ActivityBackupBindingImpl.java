/*
 * Implements ActivityBackupBinding by locating the layout's views once and casting them into the
 * parent's fields. The static table gives each view id a slot in the array filled by mapBindings,
 * and slot 0 holds the root CoordinatorLayout. The view model is stored, but no layout expression
 * reads it, so executeBindings only clears the dirty flags.
 */
package com.veltetra.safetytrackteshbosscrmoficial.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ActivityBackupBindingImpl extends ActivityBackupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers match the indexes cast in the private constructor; for example,
        // R.id.idBtnLimpiar at slot 4 becomes idBtnLimpiar, and 9 slots cover the root plus these
        // eight views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.idLayoutData, 2);
        sViewsWithIds.put(R.id.idLayoutNoData, 3);
        sViewsWithIds.put(R.id.idBtnLimpiar, 4);
        sViewsWithIds.put(R.id.idBtnSubir, 5);
        sViewsWithIds.put(R.id.idTvEspacio, 6);
        sViewsWithIds.put(R.id.idLayoutArchivos, 7);
        sViewsWithIds.put(R.id.idRecyclerViewArchivos, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityBackupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityBackupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks flag 0x2 and requests a rebind, so executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here, the flag mapped to null below; bit 0x1 would mark a
                // changed viewmodel.
                mDirtyFlags = 0x2L;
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
        // 1: variable id of "viewmodel"
        if (1 == variableId) {
            setViewmodel((com.veltetra.safetytrackteshbosscrmoficial.backup.BackupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.veltetra.safetytrackteshbosscrmoficial.backup.BackupViewModel Viewmodel) {
        // Only stores the value: it sets no dirty flag and requests no rebind, so setting it
        // updates no view.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observed field exists and no
        // change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
