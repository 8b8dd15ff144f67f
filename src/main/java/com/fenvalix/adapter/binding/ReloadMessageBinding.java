/*
 * Binding for a layout with a LinearLayout root, a message TextView and a reload Button; it maps
 * three view slots and has no variables, keeping only a pending-rebind flag.
 */
package com.fenvalix.adapter.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvalix.adapter.R;

/**
 * 本类为根据包含消息文本与重新加载按钮的布局而新构造的ViewDataBinding子类
 */
public class ReloadMessageBinding extends ReloadBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block: the message view id goes to slot 1, the reload button id to slot
     * 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public ReloadMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 root, 1 and 2 from sViewsWithIds; the private constructor casts them in
        // that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private ReloadMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the Button and slot 1 the TextView, matching the ids registered below.
        super(bindingComponent, root, 0, (Button) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding pending and requests its first rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    static {
        sViewsWithIds.put(R.id.tv_message, 1);
        sViewsWithIds.put(R.id.btn_reload, 2);
    }
}
