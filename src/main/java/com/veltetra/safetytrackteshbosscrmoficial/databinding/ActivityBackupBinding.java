/*
 * Holds typed references to the views of layout activity_backup and a bindable BackupViewModel
 * variable, so code can reach the toolbar, buttons, layouts, text view and RecyclerView directly.
 * The static inflate and bind methods create or attach an instance through ViewDataBinding. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ActivityBackupBindingImpl supplies the located views to the constructor and implements
 * setViewmodel.
 */
package com.veltetra.safetytrackteshbosscrmoficial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.backup.BackupViewModel;

public abstract  class ActivityBackupBinding extends ViewDataBinding {
    @NonNull
    public final Button idBtnLimpiar;
    @NonNull
    public final Button idBtnSubir;
    @NonNull
    public final LinearLayout idLayoutArchivos;
    @NonNull
    public final ConstraintLayout idLayoutData;
    @NonNull
    public final ConstraintLayout idLayoutNoData;
    @NonNull
    public final RecyclerView idRecyclerViewArchivos;
    @NonNull
    public final AppCompatTextView idTvEspacio;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Stored by the subclass's setViewmodel and returned by getViewmodel; it stays null until a
     * view model is set.
     */
    @Bindable
    protected BackupViewModel mViewmodel;

    /**
     * Each view argument is a view already located in the inflated layout;
     * ActivityBackupBindingImpl passes 0 as _localFieldCount.
     */
    protected ActivityBackupBinding(Object _bindingComponent, View _root, int _localFieldCount, Button idBtnLimpiar, Button idBtnSubir, LinearLayout idLayoutArchivos, ConstraintLayout idLayoutData, ConstraintLayout idLayoutNoData, RecyclerView idRecyclerViewArchivos, AppCompatTextView idTvEspacio, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idBtnLimpiar = idBtnLimpiar;
        this.idBtnSubir = idBtnSubir;
        this.idLayoutArchivos = idLayoutArchivos;
        this.idLayoutData = idLayoutData;
        this.idLayoutNoData = idLayoutNoData;
        this.idRecyclerViewArchivos = idRecyclerViewArchivos;
        this.idTvEspacio = idTvEspacio;
        this.toolbar = toolbar;
    }

    public abstract void setViewmodel(@Nullable BackupViewModel viewmodel);

    @Nullable
    public BackupViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityBackupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_backup, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityBackupBinding)ViewDataBinding.<ActivityBackupBinding>inflateInternal(inflater, R.layout.activity_backup, null, false, component);
    }

    /**
     * Used for a view already inflated from activity_backup; it binds that view with the default
     * component.
     */
    public static ActivityBackupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBackupBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityBackupBinding)bind(component, view, R.layout.activity_backup);
    }
}
