/*
 * Binds a layout of sixteen id-located views plus one more slot to the view fields of
 * InputBarBinding, with no variables and no observable fields. The constructor maps the view tree
 * into a 17-slot array and passes each slot to the superclass in the order that constructor
 * expects. It then marks the binding dirty. executeBindings only clears that mark, so no pass ever
 * writes to a view.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class DubbingRightBinding extends InputBarBinding {
    /**
     * Null means mapBindings looks for no included binding layouts in this view tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array that mapBindings returns. Slots 1 to
        // 16 are found by id, and the size of 17 used below leaves room for slot 0, which is not
        // in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_header, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_number, 3);
        sViewsWithIds.put(R.id.tv_total, 4);
        sViewsWithIds.put(R.id.view_jiao, 5);
        sViewsWithIds.put(R.id.edit, 6);
        sViewsWithIds.put(R.id.btn_edit, 7);
        sViewsWithIds.put(R.id.btn_try, 8);
        sViewsWithIds.put(R.id.ll_menu, 9);
        sViewsWithIds.put(R.id.view_sanjiao, 10);
        sViewsWithIds.put(R.id.btn_change_member, 11);
        sViewsWithIds.put(R.id.btn_delete, 12);
        sViewsWithIds.put(R.id.btn_insert_up, 13);
        sViewsWithIds.put(R.id.btn_insert_down, 14);
        sViewsWithIds.put(R.id.btn_move_up, 15);
        sViewsWithIds.put(R.id.btn_move_down, 16);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    public DubbingRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an Object array of 17 slots, each view stored at
        // the index given in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DubbingRightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in its parameter order, not in slot order; for example, slot
        // 11 comes first. The local field count of 0 means no observable is ever registered. A
        // view whose type differs from its cast fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (com.obrodex.audiototext.v120.view.SelectionEditText) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[10]
            );
        // Drops the tag that mapping read from this view.
        this.container.setTag(null);
        // Stores this binding on the root so it can later be found from the root view.
        setRootTag(root);
        // Marks the binding dirty so hasPendingBindings reports true until the first pass. That
        // pass only resets the flag.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. executeBindings is the only place that sets
                // it back to 0.
                mDirtyFlags = 1;
        }
        // Schedules a binding pass instead of running executeBindings on this call.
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
        // Returns true for any id and value, though nothing is stored. A caller is told the
        // variable was accepted whatever it passed.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is registered, so no field change is reported and
        // no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the pass's only effect; no view is read or written.
            mDirtyFlags = 0;
        }
    }
}
