/*
 * Follows the ViewDataBinding cycle. Each setter stores its variable, sets its dirty bit and
 * requests a rebind; executeBindings later takes and clears all bits under the lock and updates
 * only the affected views. The constructor takes the three views from the mapped bindings, clears
 * their tags and calls invalidateAll, so the first pass sets the adapter, the list and the click
 * listener. The OK key's ClickListener, built with id 1, calls back into _internalCallbackOnClick.
 */
package com.fenvavan.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.BR;
import com.fenvavan.solnero.adapter.FailedListAdapter;
import com.fenvavan.solnero.dialog.FailedListDialog;
import com.fenvavan.solnero.recyclerview.RecyclerViewDataBingAdapter;
import com.obrodex.audiototext.ui.click.ClickListener;

import java.util.List;

/**
 * Data-binding class of dialog_failed_list (FailedListDialog): the list takes the adapter and
 * shows the data (the failed files), and the OK key calls event.yesClick(). Dirty bits: 0x1 a new
 * adapter, 0x2 new data, 0x4 a new event, 0x8 a full rebind from invalidateAll.
 */
public class DialogFailedListBinding extends ViewDataBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final RecyclerView failedList;
    @NonNull
    public final TextView tvYes;
    @NonNull
    private final LinearLayout dialogLayout;
    @Nullable
    private final View.OnClickListener yesClickListener;
    @Nullable
    private FailedListAdapter mAdapter;
    @Nullable
    private List<String> mData;
    @Nullable
    private FailedListDialog.Event mEvent;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces this with 0x8, so
     * hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogFailedListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the list (binding_1) and the OK key (binding_2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogFailedListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The slot order is the root, then the list, then the OK key; each view's tag is cleared
        // once it has been taken from its slot.
        this.dialogLayout = (LinearLayout) bindings[0];
        this.dialogLayout.setTag(null);
        this.failedList = (RecyclerView) bindings[1];
        this.failedList.setTag(null);
        this.tvYes = (TextView) bindings[2];
        this.tvYes.setTag(null);
        // setRootTag ties this binding to the root view, so DataBindingUtil.getBinding can find it
        // from that view.
        setRootTag(root);
        // Id 1 comes back as sourceId in _internalCallbackOnClick; this is the only listener, so
        // sourceId is never checked there.
        this.yesClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces any pending bits instead of adding to them; nothing is
            // lost, because every mask in executeBindings includes 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id that is not a variable of this layout, and true once the
        // matching setter has run.
        if (BR.adapter == variableId) {
            setAdapter((FailedListAdapter) variable);
        } else if (BR.data == variableId) {
            setData((List<String>) variable);
        } else if (BR.event == variableId) {
            setEvent((FailedListDialog.Event) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setAdapter(@Nullable FailedListAdapter adapter) {
        // The field is written outside the lock and only its dirty bit inside it, so
        // executeBindings reads the latest value when it runs.
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setData(@Nullable List<String> data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setEvent(@Nullable FailedListDialog.Event event) {
        this.mEvent = event;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the bits inside one lock means a setter that runs during this
            // pass sets its bit for the next pass, and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The adapter is set before the data, so a new adapter gets the list too.
        if ((dirtyFlags & 0x9L) != 0) {
            // Mask 0x9 covers a new adapter (0x1) or a full rebind (0x8); the data mask 0xb also
            // covers 0x1. For example, bits 0x1 alone run both steps, so the list is submitted
            // again to the new adapter, while bits 0x2 alone run only submitList.
            RecyclerViewDataBingAdapter.setAdapter(this.failedList, this.mAdapter);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            RecyclerViewDataBingAdapter.submitList(this.failedList, this.mData);
        }
        // The listener reads the event at click time, so it is set once.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvYes.setOnClickListener(this.yesClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // With no event set, the key does nothing.
        FailedListDialog.Event event = this.mEvent;
        // mEvent is read at click time, so a setEvent after the first bind changes what the key
        // calls without rebinding it.
        if (event != null) {
            event.yesClick();
        }
    }
}
