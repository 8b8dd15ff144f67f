/*
 * Binds one row of the multiple-import list to an ImportItemViewModel held in itemHandler and to
 * the list's LbImportMultipleViewModel. Each observable field the row reads is registered in one
 * of fourteen slots, 0 to 13. A change in slot n sets bit 1 << n in mDirtyFlags and schedules
 * executeBindings, which re-reads only the fields whose masks match and then writes text, colours,
 * the icon, progress and visibility to the views. Bit 0x40 marks a new or changed item, 0x4000 a
 * new list view model and 0x8000 a full invalidate. Clicks on the root and on the icon come back
 * through ClickListener to _internalCallbackOnClick, and the check box writes its state back to
 * the item's selected field.
 */
package com.obrodex.audiototext.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.binding2.WidgetBindingAdapter;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.ui.file.activity.importMultiple.ImportItemViewModel;
import com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel;
import com.lordatia.audiototext.R;

/**
 * The unchecked warnings are from the casts of registered observables in onFieldChange.
 */
@SuppressWarnings("unchecked")
public class MultipleSelectBinding extends ItemMultipleSelectBinding implements ClickListener.ClickCallback {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only content_layout (slot 11) and guide_end (slot 12) are found by ID. Slots 0 to 10 are the
     * tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 11);
        sViewsWithIds.put(R.id.guide_end, 12);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    /**
     * If there is no item or no selected field, the new state is dropped. Otherwise selected.set
     * fires slot 3, setting bit 0x8. The next pass then calls setChecked with the value the box
     * already holds.
     */
    private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the check box state back to itemHandler.selected
            boolean checked = checkBox.isChecked();
            final ImportItemViewModel model = itemHandler;
            final boolean modelJavaLangObjectNull;
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                androidx.databinding.ObservableBoolean selected = model.getSelected();
                final boolean selectedJavaLangObjectNull = (selected) != (null);
                if (selectedJavaLangObjectNull) {
                    selected.set(checked);
                }
            }
        }
    };
    /**
     * -1 sets every bit from 0x1 through 0x8000 until invalidateAll in the constructor replaces
     * the value with 0x8000.
     */
    private long mDirtyFlags = -1L;

    public MultipleSelectBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 view slots, with indexes 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MultipleSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the observable slot count for registrations 0 to 13. The casts fix which slot each
        // superclass view comes from; for example, the check box comes from slot 1 and the seek
        // bar from slot 8.
        super(bindingComponent, root, 14, ((android.widget.ImageView) bindings[2]), ((android.widget.LinearLayout) bindings[11]), ((androidx.constraintlayout.widget.Guideline) bindings[12]), ((android.widget.CheckBox) bindings[1]), ((androidx.constraintlayout.widget.ConstraintLayout) bindings[7]), ((android.widget.SeekBar) bindings[8]), ((android.widget.TextView) bindings[6]), ((android.widget.TextView) bindings[10]), ((android.widget.TextView) bindings[9]), ((android.widget.TextView) bindings[5]), ((android.widget.TextView) bindings[4]), ((android.widget.TextView) bindings[3]));
        this.icon.setTag(null);
        this.checkBox.setTag(null);
        this.container.setTag(null);
        this.rootLayout = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.seekBar.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        this.priceText.setTag(null);
        this.descText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new ClickListener(this, 1);
        secondClickListener = new ClickListener(this, 2);
        // Sets 0x8000 so the first pass attaches the listeners and reads every field.
        invalidateAll();
    }

    /**
     * Handles slot 11, which executeBindings registers to itemHandler.getBackgroundColor(), and
     * sets bit 0x800. Like every handler below, it reacts only to fieldId 0 and returns false
     * otherwise, so no rebind is scheduled.
     */
    private boolean onCountChanged(androidx.databinding.ObservableInt Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 7, the item's playing flag, and sets 0x80.
     */
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 10, the date text, and sets 0x400.
     */
    private boolean onNameChanged(androidx.databinding.ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 9, the name colour, and sets 0x200.
     */
    private boolean onDurationChanged(androidx.databinding.ObservableInt Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 6, the item itself. Every field mask includes 0x40, so a whole-item
     * notification re-reads and re-registers all thirteen fields.
     */
    private boolean onItemChanged(ImportItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2, the play icon, and sets 0x4.
     */
    private boolean onIconChanged(androidx.databinding.ObservableField<Drawable> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 4, the date colour, and sets 0x10.
     */
    private boolean onProgressChanged(androidx.databinding.ObservableInt Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 5, the current time text, and sets 0x20.
     */
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3, the selected flag, and sets 0x8.
     */
    private boolean onCheckedChanged(androidx.databinding.ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, the total time text, and sets 0x1.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 12, the item name, and sets 0x1000.
     */
    private boolean onHintChanged(androidx.databinding.ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 8, the size text, and sets 0x100.
     */
    private boolean onDescriptionChanged(androidx.databinding.ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 13, the time colour, and sets 0x2000.
     */
    private boolean onColorChanged(androidx.databinding.ObservableInt Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, the progress value, and sets 0x2.
     */
    private boolean onIndexChanged(androidx.databinding.ObservableInt Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * sourceId 1 comes from the root layout and calls onItemPlayClicked; sourceId 2 comes from the
     * icon and calls onItemSelectClicked. Both read the fields at click time, so clicks never wait
     * for a rebind. A null view model drops the click, while a null itemHandler is passed through
     * as is.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        if (sourceId == 1) {
            // localize variables for thread safety
            // itemHandler
            final ImportItemViewModel itemHandler = this.itemHandler;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            final LbImportMultipleViewModel viewModel = this.viewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.onItemPlayClicked(itemHandler);
            }
        } else if (sourceId == 2) {
            // localize variables for thread safety
            // itemHandler
            final ImportItemViewModel itemHandler = this.itemHandler;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            final LbImportMultipleViewModel viewModel = this.viewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.onItemSelectClicked(itemHandler);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock; changes arriving mid-pass set fresh bits
        // for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // itemHandler
        final ImportItemViewModel itemHandler = this.itemHandler;
        // These defaults apply when itemHandler or a field is null. A row without an item
        // therefore gets empty text, no icon, progress 0, colour 0, an unchecked box and a gone
        // container.
        int itemHandlergetProgressgetInt = 0;
        androidx.databinding.ObservableBoolean itemHandlergetSelected = null;
        boolean itemHandlergetSelectedGet = false;
        androidx.databinding.ObservableInt itemHandlergetDateColor = null;
        int itemHandlergetDateColorGet = 0;
        androidx.databinding.ObservableField<Drawable> itemHandlergetPlayIcon = null;
        Drawable itemHandlergetPlayIconGet = null;
        androidx.databinding.ObservableField<String> itemHandlergetCurrentTime = null;
        String itemHandlergetCurrentTimeGet = null;
        int ViewgetVISIBLEItemHandlergetPlaying = 0;
        androidx.databinding.ObservableField<String> itemHandlergetSizeText = null;
        String itemHandlergetSizeTextGet = null;
        androidx.databinding.ObservableBoolean itemHandlergetPlaying = null;
        boolean itemHandlergetPlayingGet = false;
        androidx.databinding.ObservableInt itemHandlergetNameColor = null;
        int itemHandlergetNameColorGet = 0;
        androidx.databinding.ObservableField<String> itemHandlergetDateText = null;
        String itemHandlergetDateTextGet = null;
        androidx.databinding.ObservableInt itemHandlergetBackgroundColor = null;
        int itemHandlergetBackgroundColorGet = 0;
        androidx.databinding.ObservableField<String> itemHandlergetName = null;
        String itemHandlergetNameValue = null;
        androidx.databinding.ObservableInt itemHandlergetTimeColor = null;
        int itemHandlergetTimeColorgetTimeDraw = 0;
        androidx.databinding.ObservableField<String> itemHandlergetTitle = null;
        String itemHandlergetTitleValue = null;
        androidx.databinding.ObservableInt itemHandlergetProgressgetProgressInt = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        android.widget.SeekBar.OnSeekBarChangeListener seekBarListener = null;
        // viewModel
        final LbImportMultipleViewModel viewModel = this.viewModel;

        // 0xffff covers every bit a setter or listener can set, so the reads are skipped only when
        // nothing is dirty.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Each block's mask is its slot bit plus 0x40 (item changed) and 0x8000 (full
            // invalidate). Here 0x8041 stands for slot 0, the total time string.
            if (((dirtyFlags & 0x8041L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.totalTime
                    itemHandlergetTitle = itemHandler.getTotalTime();
                }
                // updateRegistration moves the listener in slot 0 to the current field, or removes
                // it when the field is null. Later changes to that field then reach onFieldChange
                // case 0.
                updateRegistration(0, itemHandlergetTitle);


                if (itemHandlergetTitle != null) {
                    // read itemHandler.totalTime.get()
                    itemHandlergetTitleValue = itemHandlergetTitle.get();
                }
            }
            if (((dirtyFlags & 0x8042L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.progress
                    itemHandlergetProgressgetProgressInt = itemHandler.getProgress();
                }
                updateRegistration(1, itemHandlergetProgressgetProgressInt);


                if (itemHandlergetProgressgetProgressInt != null) {
                    // read itemHandler.progress.get()
                    itemHandlergetProgressgetInt = itemHandlergetProgressgetProgressInt.get();
                }
            }
            if (((dirtyFlags & 0x8044L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.playIcon
                    itemHandlergetPlayIcon = itemHandler.getPlayIcon();
                }
                updateRegistration(2, itemHandlergetPlayIcon);


                if (itemHandlergetPlayIcon != null) {
                    // read itemHandler.playIcon.get()
                    itemHandlergetPlayIconGet = itemHandlergetPlayIcon.get();
                }
            }
            if (((dirtyFlags & 0x8048L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.selected
                    itemHandlergetSelected = itemHandler.getSelected();
                }
                updateRegistration(3, itemHandlergetSelected);


                if (itemHandlergetSelected != null) {
                    // read itemHandler.selected.get()
                    itemHandlergetSelectedGet = itemHandlergetSelected.get();
                }
            }
            if (((dirtyFlags & 0x8050L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.dateColor
                    itemHandlergetDateColor = itemHandler.getDateColor();
                }
                updateRegistration(4, itemHandlergetDateColor);


                if (itemHandlergetDateColor != null) {
                    // read itemHandler.dateColor.get()
                    itemHandlergetDateColorGet = itemHandlergetDateColor.get();
                }
            }
            if (((dirtyFlags & 0x8060L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.currentTime
                    itemHandlergetCurrentTime = itemHandler.getCurrentTime();
                }
                updateRegistration(5, itemHandlergetCurrentTime);


                if (itemHandlergetCurrentTime != null) {
                    // read itemHandler.currentTime.get()
                    itemHandlergetCurrentTimeGet = itemHandlergetCurrentTime.get();
                }
            }
            // Example: setting playing to true fires slot 7 and sets bit 0x80. Since 0x80 matches
            // 0x80c0, the value is re-read and the container below becomes VISIBLE; false makes it
            // GONE.
            if (((dirtyFlags & 0x80c0L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.playing
                    itemHandlergetPlaying = itemHandler.getPlaying();
                }
                updateRegistration(7, itemHandlergetPlaying);


                if (itemHandlergetPlaying != null) {
                    // read itemHandler.playing.get()
                    itemHandlergetPlayingGet = itemHandlergetPlaying.get();
                }
                if ((dirtyFlags & 0x80c0L) != 0) {
                    if (itemHandlergetPlayingGet) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }


                // read itemHandler.playing.get() ? View.VISIBLE : View.GONE
                ViewgetVISIBLEItemHandlergetPlaying = (itemHandlergetPlayingGet) ? View.VISIBLE : View.GONE;
            }
            if (((dirtyFlags & 0x8140L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.sizeText
                    itemHandlergetSizeText = itemHandler.getSizeText();
                }
                updateRegistration(8, itemHandlergetSizeText);


                if (itemHandlergetSizeText != null) {
                    // read itemHandler.sizeText.get()
                    itemHandlergetSizeTextGet = itemHandlergetSizeText.get();
                }
            }
            if (((dirtyFlags & 0x8240L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.nameColor
                    itemHandlergetNameColor = itemHandler.getNameColor();
                }
                updateRegistration(9, itemHandlergetNameColor);


                if (itemHandlergetNameColor != null) {
                    // read itemHandler.nameColor.get()
                    itemHandlergetNameColorGet = itemHandlergetNameColor.get();
                }
            }
            if (((dirtyFlags & 0x8440L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.dateText
                    itemHandlergetDateText = itemHandler.getDateText();
                }
                updateRegistration(10, itemHandlergetDateText);


                if (itemHandlergetDateText != null) {
                    // read itemHandler.dateText.get()
                    itemHandlergetDateTextGet = itemHandlergetDateText.get();
                }
            }
            if (((dirtyFlags & 0x8840L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.backgroundColor
                    itemHandlergetBackgroundColor = itemHandler.getBackgroundColor();
                }
                updateRegistration(11, itemHandlergetBackgroundColor);


                if (itemHandlergetBackgroundColor != null) {
                    // read itemHandler.backgroundColor.get()
                    itemHandlergetBackgroundColorGet = itemHandlergetBackgroundColor.get();
                }
            }
            if (((dirtyFlags & 0x9040L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.name
                    itemHandlergetName = itemHandler.getName();
                }
                updateRegistration(12, itemHandlergetName);


                if (itemHandlergetName != null) {
                    // read itemHandler.name.get()
                    itemHandlergetNameValue = itemHandlergetName.get();
                }
            }
            if (((dirtyFlags & 0xa040L) != 0)) {


                if (itemHandler != null) {
                    // read itemHandler.timeColor
                    itemHandlergetTimeColor = itemHandler.getTimeColor();
                }
                updateRegistration(13, itemHandlergetTimeColor);


                if (itemHandlergetTimeColor != null) {
                    // read itemHandler.timeColor.get()
                    itemHandlergetTimeColorgetTimeDraw = itemHandlergetTimeColor.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc040L) != 0) {


            // The seek bar listener depends on both objects, so it is rebuilt when the item (0x40)
            // or the view model (0x4000) changes. Without a view model it stays null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.createSeekBarListener(itemHandler)
                seekBarListener = viewModel.createSeekBarListener(itemHandler);
            }
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers. They
        // read itemHandler and viewModel when fired, so later changes need no reattachment.
        if ((dirtyFlags & 0x8000L) != 0) {


            icon.setOnClickListener(secondClickListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedListener);
            rootLayout.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x8044L) != 0) {


            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemHandlergetPlayIconGet);
        }
        // This pushes selected into the box, while checkedListener pushes user changes back.
        // setChecked skips the write when the box already matches, so the round trip stops after
        // one step.
        if ((dirtyFlags & 0x8048L) != 0) {


            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemHandlergetSelectedGet);
        }
        if ((dirtyFlags & 0x80c0L) != 0) {


            container.setVisibility(ViewgetVISIBLEItemHandlergetPlaying);
        }
        // The colour int becomes a ColorDrawable background; with no item, the value 0 gives a
        // transparent background.
        if ((dirtyFlags & 0x8840L) != 0) {


            androidx.databinding.adapters.ViewBindingAdapter.setBackground(rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(itemHandlergetBackgroundColorGet));
        }
        if ((dirtyFlags & 0x8042L) != 0) {


            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(seekBar, itemHandlergetProgressgetInt);
        }
        if ((dirtyFlags & 0xc040L) != 0) {


            WidgetBindingAdapter.setSeekBarListener(seekBar, seekBarListener);
        }
        // titleText and subtitleText both show the slot 0 string.
        if ((dirtyFlags & 0x8041L) != 0) {


            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, itemHandlergetTitleValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, itemHandlergetTitleValue);
        }
        // The slot 4 colour applies to both titleText and priceText.
        if ((dirtyFlags & 0x8050L) != 0) {


            this.titleText.setTextColor(itemHandlergetDateColorGet);
            this.priceText.setTextColor(itemHandlergetDateColorGet);
        }
        if ((dirtyFlags & 0x8060L) != 0) {


            androidx.databinding.adapters.TextViewBindingAdapter.setText(countText, itemHandlergetCurrentTimeGet);
        }
        if ((dirtyFlags & 0x8140L) != 0) {


            androidx.databinding.adapters.TextViewBindingAdapter.setText(priceText, itemHandlergetSizeTextGet);
        }
        // descText takes its text from slot 10 and its colour from slot 13. timeText takes its
        // text from slot 12 and its colour from slot 9.
        if ((dirtyFlags & 0x8440L) != 0) {


            androidx.databinding.adapters.TextViewBindingAdapter.setText(descText, itemHandlergetDateTextGet);
        }
        if ((dirtyFlags & 0xa040L) != 0) {


            this.descText.setTextColor(itemHandlergetTimeColorgetTimeDraw);
        }
        if ((dirtyFlags & 0x9040L) != 0) {


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemHandlergetNameValue);
        }
        if ((dirtyFlags & 0x8240L) != 0) {


            this.timeText.setTextColor(itemHandlergetNameColorGet);
        }
    }

    /**
     * Returns true while any bit is set, including the span between a setter and the next
     * executeBindings.
     */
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x8000 is part of every mask, so the next pass re-reads all fields and reattaches
            // the listeners.
            mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LbImportMultipleViewModel Variable) {
        this.viewModel = Variable;
        synchronized (this) {
            // Only the seek bar block tests 0x4000, so a new view model only rebuilds that
            // listener. 9 is the same ID that setVariable uses for the view model.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts match the type executeBindings registered in each slot; for example, case 13
        // receives the time colour ObservableInt.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onIndexChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2:
                return onIconChanged((androidx.databinding.ObservableField<Drawable>) object, fieldId);
            case 3:
                return onCheckedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onProgressChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 5:
                return onSubtitleChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6:
                return onItemChanged((ImportItemViewModel) object, fieldId);
            case 7:
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8:
                return onDescriptionChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 9:
                return onDurationChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 10:
                return onNameChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 11:
                return onCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 12:
                return onHintChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 13:
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the item and 9 the list view model; any other ID returns false.
        if (8 == variableId) {
            setItemHandler((ImportItemViewModel) variable);
        } else if (9 == variableId) {
            setViewModel((LbImportMultipleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemHandler(@Nullable ImportItemViewModel Variable) {
        // Slot 6 is registered before the item is stored, so the item's own notifications set
        // 0x40. Replacing the item sets 0x40 as well, which re-reads every field of the new item
        // and moves every field listener onto it.
        updateRegistration(6, Variable);
        this.itemHandler = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
}
