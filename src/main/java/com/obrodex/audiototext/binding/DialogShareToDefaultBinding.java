/*
 * Binds a share-selection dialog layout. Four option rows get click listeners, and each listener
 * reports a share menu type to the current ShareItemListener. Each ClickListener carries a source
 * id back to _internalCallbackOnClick, which reads the callback field at click time and picks the
 * EnShareMenuType from that id. Listeners are attached only when the invalidate-all bit 0x4 is
 * pending. A new callback marks bit 0x1 and requests a rebind, but needs no re-attachment because
 * clicks read the field live.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvavan.R;
import com.obrodex.audiototext.data.usecase.EnShareMenuType;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.weight.dialog.share.ShareItemListener;
import com.obrodex.audiototext.weight.dialog.share.ShareSelectViewModel;

public class DialogShareToDefaultBinding extends ShareSelectDialogBinding implements
ClickListener.ClickCallback {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	
	private static final SparseIntArray sViewsWithIds;

	private final View.OnClickListener friendsClickListener;

	private final View.OnClickListener moreClickListener;

	private final View.OnClickListener qqClickListener;

	private final View.OnClickListener weChatClickListener;


	/**
	 * Starts with every bit set, so bindings count as pending until the constructor's
	 * invalidateAll narrows the flags to 0x4.
	 */
	private long mDirtyFlags = -1L;

	private final RelativeLayout shareRoot;

	static {
		sIncludes = null;
		// Only title and btn_cancel are looked up by id, in slots 5 and 6. Slot 0 is the root and
		// slots 1 to 4 are the option rows, so mapBindings is given a count of 7.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.title, 5);
		sViewsWithIds.put(com.lordatia.audiototext.R.id.btn_cancel, 6);
	}

	public DialogShareToDefaultBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// sourceId is the id given to each ClickListener in the constructor: ids 1 to 4 each map
		// to one menu type, and any other id does nothing.
		switch(sourceId) {
		default: {
			break;
		}

		case 1: {
			// The callback is copied to a local and null-checked, so a click before
			// setShareCallback, or after it is set to null, is ignored.
			ShareItemListener callbackCallbackVar = callback;
			if ((callbackCallbackVar != null)) {
				callbackCallbackVar.onClickShareItem(EnShareMenuType.ShareWeChat);
			}

			break;
		}

		case 2: {
			ShareItemListener callbackCallbackVar = callback;
			if ((callbackCallbackVar != null)) {
				callbackCallbackVar.onClickShareItem(EnShareMenuType.ShareQQ);
			}

			break;
		}

		case 3: {
			ShareItemListener callbackCallbackVar = callback;
			if ((callbackCallbackVar != null)) {
				callbackCallbackVar.onClickShareItem(EnShareMenuType.ShareFriends);
			}

			break;
		}

		case 4: {
			ShareItemListener callbackCallbackVar = callback;
			if ((callbackCallbackVar != null)) {
				callbackCallbackVar.onClickShareItem(EnShareMenuType.ShareMore);
			}

			break;
		}

		}

	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Flags are read and cleared under the lock, so a setter racing with this method either
		// lands before the snapshot or marks a fresh rebind.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Only the invalidate-all bit attaches listeners. After setShareCallback alone the
		// snapshot is 0x1 and nothing is reattached, which is enough because listeners look up the
		// callback on each click.
		if ((dirtyFlags & 0x4L) != 0) {
			this.optionLayout1.setOnClickListener(friendsClickListener);
			this.optionLayout2.setOnClickListener(moreClickListener);
			this.optionLayout3.setOnClickListener(qqClickListener);
			this.optionLayout4.setOnClickListener(weChatClickListener);
		}

	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setShareCallback(ShareItemListener shareCallback) {
		this.callback = shareCallback;
		synchronized(this) {
			// Bit 0x1 records the callback change; requestRebind then schedules executeBindings.
			mDirtyFlags |= 0x1L;
		}

		// 2 is the binding variable id of the share callback
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	public void setViewModel(ShareSelectViewModel viewModel) {
		this.viewModel = viewModel;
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
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x4L;
		}

		requestRebind();


	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Any id other than 2 or 9 returns false, telling the caller the variable does not belong
		// to this layout.
		if (2 == variableId) {
			setShareCallback((ShareItemListener) variable);
		} else if (9 == variableId) {
			setViewModel((ShareSelectViewModel) variable);
		} else return false;

			return variableSet ;
	}

	private DialogShareToDefaultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
		, (android.widget.ImageView) bindings[6]
		, (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
		, (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
		, (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
		, (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
		, (android.widget.TextView) bindings[5]
		);

		this.optionLayout1.setTag(null);
		this.optionLayout2.setTag(null);
		this.optionLayout3.setTag(null);
		this.optionLayout4.setTag(null);
		this.shareRoot = (RelativeLayout) bindings[0]; 
		this.shareRoot.setTag(null);
		setRootTag(root);
		// These ids are the sourceId values handled in _internalCallbackOnClick; for example
		// friendsClickListener uses 3, so its row reports ShareFriends.
		friendsClickListener = new ClickListener(this, 3);
		moreClickListener = new ClickListener(this, 4);
		weChatClickListener = new ClickListener(this, 1);
		qqClickListener = new ClickListener(this, 2);
		// Leaves only bit 0x4 set, so the first executeBindings attaches all four listeners.
		invalidateAll();

	}
}
