/*
 * Binds the share and export dialog layout, which has no binding variables. The constructor maps
 * 16 slots, passes slots 1 to 15 to the parent binding and keeps the root LinearLayout.
 * invalidateAll sets one dirty bit and requests a rebind. executeBindings only clears that mask,
 * so after the first pass hasPendingBindings returns false and no view has been changed by this
 * class.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;

public class GoogleShareDialogBinding extends DialogGoogleShareSelectBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the array mapBindings returns; slot 0 is the root, read
        // separately in the constructor.
        sViewsWithIds.put(R.id.btn_file_share, 1);
        sViewsWithIds.put(R.id.btn_share_recognize_text, 2);
        sViewsWithIds.put(R.id.iv_share_recognize_text, 3);
        sViewsWithIds.put(R.id.tv_share_recognize_text, 4);
        sViewsWithIds.put(R.id.iv_share_recognize_text_vip_label, 5);
        sViewsWithIds.put(R.id.btn_export_word_file, 6);
        sViewsWithIds.put(R.id.iv_export_word_file, 7);
        sViewsWithIds.put(R.id.tv_export_word_file, 8);
        sViewsWithIds.put(R.id.iv_export_word_file_vip_label, 9);
        sViewsWithIds.put(R.id.btn_export_pdf_file, 10);
        sViewsWithIds.put(R.id.iv_export_pdf_file, 11);
        sViewsWithIds.put(R.id.tv_export_pdf_file, 12);
        sViewsWithIds.put(R.id.iv_export_pdf_file_vip_label, 13);
        sViewsWithIds.put(R.id.btn_generate_video_share, 14);
        sViewsWithIds.put(R.id.btn_cancel, 15);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts all ones so the binding counts as pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public GoogleShareDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 16 slots: the root at 0 plus the fifteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private GoogleShareDialogBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                   android.view.View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that identified the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the mask at 0x1, so hasPendingBindings reports true until the requested rebind
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as set, while the passed value is not stored anywhere.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask under the lock is the whole pass; afterward hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
}
