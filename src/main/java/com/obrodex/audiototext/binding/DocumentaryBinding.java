/*
 * Binds the layout of a documentary fragment. It maps 26 views into the superclass and routes taps
 * on six of them to methods of a DocumentaryFragment. Each tap goes through a ClickListener that
 * carries a source id back to _internalCallbackOnClick, which reads the current fragment and calls
 * the handler chosen by that id. Listeners are attached only when the invalidate-all bit 0x2 is
 * pending. setFragment only marks bit 0x1 and requests a rebind, because the fragment is read
 * afresh on every click.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;

public class DocumentaryBinding extends com.obrodex.audiototext.binding.DocumentaryFragmentBinding2 implements com.obrodex.audiototext.ui.click.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id take slots 7 to 25. Slot 0 is the root and slots 1 to 6 are not in
        // this map, so mapBindings is given a count of 26.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.tv_title_bar, 8);
        sViewsWithIds.put(R.id.iv_tool_vip, 9);
        sViewsWithIds.put(R.id.search_view, 10);
        sViewsWithIds.put(R.id.layout_goto_buy, 11);
        sViewsWithIds.put(R.id.image_home_goto_buy_bg, 12);
        sViewsWithIds.put(R.id.image_home_start_to_buy, 13);
        sViewsWithIds.put(R.id.tv_goto_buy_1, 14);
        sViewsWithIds.put(R.id.tv_goto_buy_2, 15);
        sViewsWithIds.put(R.id.tv_goto_buy_3, 16);
        sViewsWithIds.put(R.id.btn_join_vip, 17);
        sViewsWithIds.put(R.id.ll_title, 18);
        sViewsWithIds.put(R.id.img_back, 19);
        sViewsWithIds.put(R.id.title_bar_text, 20);
        sViewsWithIds.put(R.id.title_bar_text_num, 21);
        sViewsWithIds.put(R.id.layout_recycler_view_empty, 22);
        sViewsWithIds.put(R.id.img_view_empty, 23);
        sViewsWithIds.put(R.id.tv_recycler_view_empty, 24);
        sViewsWithIds.put(R.id.recycler_view, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback19;
    /**
     * The numbers in these field names do not follow the source ids; the id passed at construction
     * alone decides which fragment method a tap reaches.
     */
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback16;

    public DocumentaryBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private DocumentaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order; for example the first
        // argument is slot 6 and the last is slot 8.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[8]
            );
        this.titleText.setTag(null);
        this.backIcon.setTag(null);
        this.addIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.playIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.obrodex.audiototext.ui.click.ClickListener(this, 5);
        mCallback17 = new com.obrodex.audiototext.ui.click.ClickListener(this, 3);
        mCallback15 = new com.obrodex.audiototext.ui.click.ClickListener(this, 1);
        mCallback23 = new com.obrodex.audiototext.ui.click.ClickListener(this, 6);
        mCallback21 = new com.obrodex.audiototext.ui.click.ClickListener(this, 4);
        mCallback16 = new com.obrodex.audiototext.ui.click.ClickListener(this, 2);
        // Leaves only bit 0x2 set, so the first executeBindings attaches all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit set by invalidateAll or setFragment remains, until executeBindings
        // clears them.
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
        // 7 is the id of the fragment variable
        if (7 == variableId) {
            // An argument that is not a DocumentaryFragment makes this cast throw
            // ClassCastException.
            setFragment((com.lordatia.audiototext.ui.main.fragment.DocumentaryFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.lordatia.audiototext.ui.main.fragment.DocumentaryFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 records the fragment change, yet executeBindings acts only on 0x2, since
            // listeners read mFragment when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setFragment arriving during a pass sets
            // a new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll the snapshot is 0x2 and all six setOnClickListener calls run; after
        // setFragment alone it is 0x1 and none run.
        if ((dirtyFlags & 0x2L) != 0) {
            // Pairs each view with a source id: titleText reaches case 6, backIcon case 2, addIcon
            // case 3, moreIcon case 1, playIcon case 5 and shareIcon case 4.
            this.titleText.setOnClickListener(mCallback23);
            this.backIcon.setOnClickListener(mCallback16);
            this.addIcon.setOnClickListener(mCallback17);
            this.moreIcon.setOnClickListener(mCallback15);
            this.playIcon.setOnClickListener(mCallback19);
            this.shareIcon.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // fragment
        com.lordatia.audiototext.ui.main.fragment.DocumentaryFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        // Each case re-reads mFragment and null-checks it, so a tap before setFragment, or after
        // it is set to null, does nothing; ids outside 1 to 6 match no case.
        switch(sourceId) {
            case 1: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.importAudio();
                }
                break;
            }
            case 2: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onClickTitleBarCloudFile();
                }
                break;
            }
            case 3: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onClickTitleBarGoogleAddFolder();
                }
                break;
            }
            case 4: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.sortFile();
                }
                break;
            }
            case 5: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.manageFile();
                }
                break;
            }
            case 6: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onClickTextAction();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
