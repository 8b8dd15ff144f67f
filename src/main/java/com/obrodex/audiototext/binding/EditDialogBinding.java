/*
 * Abstract data-binding holder for an edit dialog. It stores a name label, an info text, an input
 * EditText, a divider view and a nested TitleBarBinding2, all passed in by a subclass together
 * with the values ViewDataBinding needs.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class EditDialogBinding extends ViewDataBinding{
    @NonNull
    public final android.widget.TextView infoView;

    @NonNull
    public final android.widget.EditText inputEdit;

    /**
     * Binding for an included layout, so the title bar's own views are reached through this object
     * rather than directly on this class.
     */
    @NonNull
    public final com.obrodex.audiototext.binding.TitleBarBinding2 includedBinding;

    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView nameView;
    protected EditDialogBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldId
            , android.widget.TextView nameView
            , android.widget.TextView infoView
            , android.widget.EditText inputEdit
            , com.obrodex.audiototext.binding.TitleBarBinding2 includedBinding
            , android.view.View divider
    ) {
        super(bindingComponent, root, localFieldId);
        this.nameView = nameView;
        this.infoView = infoView;
        this.inputEdit = inputEdit;
        this.includedBinding = includedBinding;
        this.divider = divider;
    }
}
