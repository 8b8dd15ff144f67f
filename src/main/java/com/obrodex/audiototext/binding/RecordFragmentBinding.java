/*
 * Concrete data binding for the record fragment layout, built on FragmentRecordBinding. The
 * constructor maps sixteen view slots, passes them to the superclass, creates six ClickListener
 * instances numbered 1 to 6 and calls invalidateAll; the next executeBindings then attaches those
 * listeners to six buttons. A click comes back through _internalCallbackOnClick with the
 * listener's number and is forwarded to the matching RecordFragment method, read from
 * mRecordFragment at click time. Each method here touches mDirtyFlags only inside synchronized
 * (this).
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class RecordFragmentBinding extends FragmentRecordBinding  implements com.obrodex.audiototext.ui.click.ClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to slots 7 to 15 of the bindings array; slots 0 to 6 are filled by
        // mapBindings from the binding tags of the seven views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.title_bar_text, 8);
        sViewsWithIds.put(R.id.search_view, 9);
        sViewsWithIds.put(R.id.tv_all_file, 10);
        sViewsWithIds.put(R.id.over_scroll_layout, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.layout_recycler_view_empty, 13);
        sViewsWithIds.put(R.id.img_no_file, 14);
        sViewsWithIds.put(R.id.tv_recycler_view_empty, 15);
    }
    // views
    @NonNull
    private final android.widget.TextView btnImportAudio;
    // listeners
    private final android.view.View.OnClickListener manageFileListener;
    /**
     * Each listener's number is the sourceId matched by the case of the same number in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener googleAddFolderListener;
    private final android.view.View.OnClickListener sortFileListener;
    private final android.view.View.OnClickListener importAudioListener;
    private final android.view.View.OnClickListener cloudFileListener;
    private final android.view.View.OnClickListener parentFileListener;

    public RecordFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: seven tagged views in slots 0 to 6 plus nine id entries in slots 7
        // to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private RecordFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order. Index 6 comes before 5, and 0 is the root
        // LinearLayout (topLayout); 1 is the title bar's back view.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[13]
                , (com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        // The binding tags are cleared once mapping is done, and setRootTag then records this
        // binding on the root.
        this.btnCloud.setTag(null);
        this.btnCreate.setTag(null);
        this.stopButton.setTag(null);
        this.moreButton.setTag(null);
        this.btnImportAudio = (android.widget.TextView) bindings[2];
        this.btnImportAudio.setTag(null);
        this.topLayout.setTag(null);
        this.titleBarBack.setTag(null);
        setRootTag(root);
        // listeners
        manageFileListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 6);
        // The listeners are built after the views are mapped, and the following invalidateAll sets
        // bit 0x2 so the next executeBindings attaches them.
        googleAddFolderListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 4);
        sortFileListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 5);
        importAudioListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 2);
        cloudFileListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 3);
        parentFileListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than OR-ing it in, so a pending 0x1 bit is replaced; nothing is
            // lost because executeBindings acts only on 0x2.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is set; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 7, the same id notifyPropertyChanged gets in setRecordFragment;
        // any other id returns false and changes nothing.
        if (7 == variableId) {
            setRecordFragment((com.obrodex.audiototext.v120.ui.RecordFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecordFragment(@Nullable com.obrodex.audiototext.v120.ui.RecordFragment RecordFragment) {
        // Only bit 0x1 is set, and executeBindings does not act on it; the listeners need no
        // rebinding because each click reads mRecordFragment when it happens, so a fragment set
        // after binding is still reached.
        this.mRecordFragment = RecordFragment;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (the superclass got a local field count of 0), so no field
        // change ever dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock and then used outside it, so a
            // setter that runs during the bind sets a fresh bit for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation: after setRecordFragment alone,
        // dirtyFlags is 0x1 and this block is skipped; after the constructor it is 0x2 and all six
        // are attached.
        if ((dirtyFlags & 0x2L) != 0) {
            // stop manages files and more sorts.
            this.btnCloud.setOnClickListener(cloudFileListener);
            this.btnCreate.setOnClickListener(googleAddFolderListener);
            this.stopButton.setOnClickListener(manageFileListener);
            this.moreButton.setOnClickListener(sortFileListener);
            this.btnImportAudio.setOnClickListener(importAudioListener);
            this.titleBarBack.setOnClickListener(parentFileListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case copies mRecordFragment into a local once and calls it only when non-null, so
        // clicks before setRecordFragment, or after it is set to null, do nothing; an unknown
        // sourceId matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                // recordFragment != null
                boolean recordFragmentJavaLangObjectNull = false;
                com.obrodex.audiototext.v120.ui.RecordFragment recordFragment = this.mRecordFragment;

                recordFragmentJavaLangObjectNull = (recordFragment) != (null);
                if (recordFragmentJavaLangObjectNull) {
                    recordFragment.onClickTitleBarParentFile();
                }
                break;
            }
            case 2: {
                // recordFragment != null
                boolean recordFragmentJavaLangObjectNull = false;
                com.obrodex.audiototext.v120.ui.RecordFragment recordFragment = this.mRecordFragment;

                recordFragmentJavaLangObjectNull = (recordFragment) != (null);
                if (recordFragmentJavaLangObjectNull) {
                    recordFragment.importAudio();
                }
                break;
            }
            case 3: {
                // recordFragment != null
                boolean recordFragmentJavaLangObjectNull = false;
                com.obrodex.audiototext.v120.ui.RecordFragment recordFragment = this.mRecordFragment;

                recordFragmentJavaLangObjectNull = (recordFragment) != (null);
                if (recordFragmentJavaLangObjectNull) {
                    recordFragment.onClickTitleBarCloudFile();
                }
                break;
            }
            case 4: {
                // recordFragment != null
                boolean recordFragmentJavaLangObjectNull = false;
                com.obrodex.audiototext.v120.ui.RecordFragment recordFragment = this.mRecordFragment;

                recordFragmentJavaLangObjectNull = (recordFragment) != (null);
                if (recordFragmentJavaLangObjectNull) {
                    recordFragment.onClickTitleBarGoogleAddFolder();
                }
                break;
            }
            case 5: {
                // recordFragment != null
                boolean recordFragmentJavaLangObjectNull = false;
                com.obrodex.audiototext.v120.ui.RecordFragment recordFragment = this.mRecordFragment;

                recordFragmentJavaLangObjectNull = (recordFragment) != (null);
                if (recordFragmentJavaLangObjectNull) {
                    recordFragment.sortFile();
                }
                break;
            }
            case 6: {
                // recordFragment != null
                boolean recordFragmentJavaLangObjectNull = false;
                com.obrodex.audiototext.v120.ui.RecordFragment recordFragment = this.mRecordFragment;

                recordFragmentJavaLangObjectNull = (recordFragment) != (null);
                if (recordFragmentJavaLangObjectNull) {
                    recordFragment.manageFile();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recordFragment
        flag 1 (0x2L): null
    flag mapping end*/
}
