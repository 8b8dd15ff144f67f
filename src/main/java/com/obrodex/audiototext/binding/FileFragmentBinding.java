/*
 * Binds the file-list fragment's layout of 28 view slots to an LbFileFragment and routes taps on
 * four views to it. The constructor builds four click listeners, each carrying this binding and an
 * id from 1 to 4, and the first executeBindings, driven by bit 0x2 from invalidateAll, attaches
 * them to their views. On a tap, _internalCallbackOnClick switches on that id and calls the
 * matching fragment method, reading mFragment at that moment, so setFragment only needs to store
 * the fragment. No observables are declared, so onFieldChange never triggers a rebind.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.ui.main.fragment.LbFileFragment;
import com.lordatia.audiototext.R;

public class FileFragmentBinding extends FileFragmentBinding2 implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 5 to 27; slots 0 to 4 hold the views found by their binding tags,
     * with the root layout at slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 5);
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.title_bar_root_folder, 7);
        sViewsWithIds.put(R.id.tv_menu_title, 8);
        sViewsWithIds.put(R.id.tv_file_count, 9);
        sViewsWithIds.put(R.id.title_bar_text, 10);
        sViewsWithIds.put(R.id.divide_view1, 11);
        sViewsWithIds.put(R.id.divide_view2, 12);
        sViewsWithIds.put(R.id.add_folder_iv, 13);
        sViewsWithIds.put(R.id.add_folder_tv, 14);
        sViewsWithIds.put(R.id.title_bar_add_folder, 15);
        sViewsWithIds.put(R.id.cloud_iv, 16);
        sViewsWithIds.put(R.id.cloud_tv, 17);
        sViewsWithIds.put(R.id.title_bar_cloud_file, 18);
        sViewsWithIds.put(R.id.title_bar_set_btn, 19);
        sViewsWithIds.put(R.id.more_tv, 20);
        sViewsWithIds.put(R.id.over_scroll_layout, 21);
        sViewsWithIds.put(R.id.recycler_view, 22);
        sViewsWithIds.put(R.id.layout_recycler_view_empty, 23);
        sViewsWithIds.put(R.id.img_no_file, 24);
        sViewsWithIds.put(R.id.tv_recycler_view_empty, 25);
        sViewsWithIds.put(R.id.guide_start, 26);
        sViewsWithIds.put(R.id.guide_end, 27);
    }

    private final android.view.View.OnClickListener parentClickListener;
    private final android.view.View.OnClickListener moreClickListener;
    private final android.view.View.OnClickListener addFolderClickListener;
    private final android.view.View.OnClickListener cloudClickListener;

    public FileFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 28 is one past the highest mapped slot, 27, so every id and tagged view has a place in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private FileFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable slots; slot 5 becomes a SearchViewBinding or null when the
        // layout lacks that id, and a view of another type at any slot makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.ImageView) bindings[16], (android.widget.TextView) bindings[17], (android.view.View) bindings[11], (android.view.View) bindings[12], (androidx.constraintlayout.widget.Guideline) bindings[27], (androidx.constraintlayout.widget.Guideline) bindings[26], (android.widget.ImageView) bindings[24], (android.widget.LinearLayout) bindings[23], (android.widget.TextView) bindings[20], (com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout) bindings[21], (android.view.View) bindings[2], (android.view.View) bindings[3], (android.view.View) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[22], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], bindings[5] != null ? SearchViewBinding.bind((android.view.View) bindings[5]) : null, (android.widget.RelativeLayout) bindings[6], (androidx.constraintlayout.widget.Group) bindings[15], (android.widget.LinearLayout) bindings[1], (androidx.constraintlayout.widget.Group) bindings[18], (android.widget.LinearLayout) bindings[7], (android.widget.ImageView) bindings[19], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[25]
        );
        // These views carried binding tags so mapBindings could find them; once mapped, the tags
        // are cleared.
        this.thirdView.setTag(null);
        this.fourthView.setTag(null);
        this.fifthView.setTag(null);
        this.constraintLayout.setTag(null);
        this.secondLinearLayout.setTag(null);
        setRootTag(root);
        // The ids are the sourceId values _internalCallbackOnClick switches on: 1 calls
        // onClickTitleBarParentFile, 2 onClickTitleBarGoogleAddFolder, 3 onClickTitleBarCloudFile
        // and 4 showMoreMenu. They are built before invalidateAll so they exist when the first
        // pass attaches them.
        parentClickListener = new ClickListener(this, 1);
        moreClickListener = new ClickListener(this, 4);
        this.addFolderClickListener = new ClickListener(this, 2);
        this.cloudClickListener = new ClickListener(this, 3);
        // Sets bit 0x2, the only bit executeBindings acts on, so the first pass attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2; a later full invalidation attaches the same listener
            // objects again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the all-ones start value and bit 0x1 from setFragment.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 7 is handled, the id setFragment passes to notifyPropertyChanged; other ids
        // return false, and a value of another type for 7 throws ClassCastException at the cast.
        boolean variableSet = true;
        if (7 == variableId) {
            setFragment((LbFileFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(LbFileFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // This bit alone does not reattach the listeners. That is not needed, because they
            // read this.mFragment when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots declared there is nothing to react to, so a field change never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; after setFragment alone the value is 0x1, 0x1
        // & 0x2 is 0, and the pass sets nothing.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are only attached on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets the listener whose id leads to its fragment method: thirdView 2,
            // fourthView 3, fifthView 4 and secondLinearLayout 1.
            this.thirdView.setOnClickListener(this.addFolderClickListener);
            this.fourthView.setOnClickListener(this.cloudClickListener);
            this.fifthView.setOnClickListener(this.moreClickListener);
            this.secondLinearLayout.setOnClickListener(this.parentClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View _viewParam) {
        // An id outside 1 to 4 matches no case and the tap does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                LbFileFragment fragment = this.mFragment;
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                // A tap before setFragment, or after it was given null, is ignored instead of
                // throwing; the other three cases follow the same rule.
                if (fragmentJavaLangObjectNull) {


                    fragment.onClickTitleBarParentFile();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                LbFileFragment fragment = this.mFragment;
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onClickTitleBarGoogleAddFolder();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                LbFileFragment fragment = this.mFragment;
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onClickTitleBarCloudFile();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                LbFileFragment fragment = this.mFragment;
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Reached from the listener on fifthView.
                    fragment.showMoreMenu();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass; invalidateAll
     * at the end of the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
