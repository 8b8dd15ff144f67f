/*
 * Media picker screen built on Matisse internals, configured entirely by the SelectionSpec
 * singleton. An AlbumCollection loads the album cursor into an AlbumsAdapter shown by an
 * AlbumFolderPopup. The chosen album, at first the restored position, is shown by swapping in an
 * LbMediaSelectionFragment, which reads the shared selection through
 * provideSelectedItemCollection. Selection changes come back through onUpdate, which refreshes the
 * bottom toolbar. Preview screens return under request code 23, and their result either finishes
 * with that selection or overwrites the local one. Camera capture returns under code 24 and
 * finishes with the single new photo.
 */
package com.obrodex.audiototext.ui.matisse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obrodex.audiototext.binding.ActivityHdMatisseBinding;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.runc.channel.ChannelHelper;
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import com.obrodex.audiototext.permission.ActivityUtil;
import com.obrodex.audiototext.ui.album.AlbumFolderPopup;
import com.obrodex.audiototext.weight.countdown.RxCountDownTimer;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;
import com.zhihu.matisse.internal.ui.adapter.AlbumsAdapter;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;
import com.zhihu.matisse.internal.ui.widget.IncapableDialog;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

public class LbMatisseActivity extends LbBaseActivity implements
        AlbumCollection.AlbumCallbacks, AdapterView.OnItemSelectedListener, MediaSelectionFragment.SelectionProvider,
        View.OnClickListener, com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter.CheckStateListener,
        com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter.OnMediaClickListener, com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter.OnPhotoCapture {

    /**
     * Keeps the current album position. That position is saved and restored with instance state
     * and reused when albums load.
     */
    private final AlbumCollection albumLoader = new AlbumCollection();
    /**
     * The one selection store for this screen. The fragment reads it through
     * provideSelectedItemCollection, and it is saved in onSaveInstanceState.
     */
    private final SelectedItemCollection selectedCollection = new SelectedItemCollection(this);
    private TextView previewButton;
    private TextView applyButton;
    private LinearLayout originalLayout;
    private CheckRadioView originalCheckBox;
    /**
     * The original flag. It is restored from "checkState", sent to preview screens and returned in
     * results, and it is forced to false by updateOriginalCheck while any selected image is too
     * large.
     */
    private boolean originalEnabled;
    /**
     * Created only when selectionSpec.capture is set. Otherwise it stays null and capture() does
     * nothing.
     */
    private MediaStoreCompat mediaStoreCompat;
    private com.zhihu.matisse.internal.entity.SelectionSpec selectionSpec;
    /**
     * Popup listing the albums in cursorAdapter. A pick in it reaches onItemSelected.
     */
    private AlbumFolderPopup albumCollection;
    private AlbumsAdapter cursorAdapter;

    /**
     * emptyView and emptyContainer are always toggled as a pair in showMediaFragment, so exactly
     * one of them is visible.
     */
    private View emptyView;
    private View emptyContainer;

    private ActivityHdMatisseBinding binding;

    /**
     * Created at field initialisation from the application context, so it is usable before
     * onCreate. The key "config.showed" marks the guide as already seen.
     */
    private final SharedPreferences guidePrefs = AppContext.getContext().getSharedPreferences("matisse_guide", Context.MODE_PRIVATE);
    /**
     * Drives the guide countdown label; onFinish hides the guide. The alive checks skip callbacks
     * that arrive once the activity is finishing, and onDestroy cancels the timer.
     */
    private final RxCountDownTimer guideTimer = new RxCountDownTimer(3L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (ActivityUtil.isActivityAlive(LbMatisseActivity.this)) {
                // toSeconds truncates, so 2999 ms remaining shows as 2.
                binding.timeText.setText(getString(R.string.known_format, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
            }
        }

        @Override
        public void onFinish() {
            if (ActivityUtil.isActivityAlive(LbMatisseActivity.this)) {
                hideGuide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        selectionSpec = com.zhihu.matisse.internal.entity.SelectionSpec.getInstance();
        // Runs before super.onCreate and before any inflation so that the spec's theme applies to
        // the views created below.
        setTheme(selectionSpec.themeId);
        super.onCreate(savedInstanceState);
        // If selectionSpec.hasInited is false, the activity finishes as canceled before any layout is
        // inflated.
        if (!selectionSpec.hasInited) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        binding = ActivityHdMatisseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (selectionSpec.needOrientationRestriction()) {
            setRequestedOrientation(selectionSpec.orientation);
        }

        // When capture is set, captureStrategy must be non-null. Otherwise startup fails with a
        // RuntimeException.
        if (selectionSpec.capture) {
            mediaStoreCompat = new MediaStoreCompat(this);
            if (selectionSpec.captureStrategy != null) {
                mediaStoreCompat.setCaptureStrategy(selectionSpec.captureStrategy);
            } else {
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            }
        }

        previewButton = findViewById(R.id.button_preview);
        applyButton = findViewById(R.id.button_apply);
        previewButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        // This container id comes from a different R class. It must match the id used in
        // transaction.replace in showMediaFragment.
        emptyContainer = findViewById(com.fenvavan.R.id.container);
        emptyView = findViewById(R.id.empty_view);
        originalLayout = findViewById(R.id.originalLayout);
        originalCheckBox = findViewById(R.id.original);
        originalLayout.setOnClickListener(this);
        // The selection is restored before updateBottomToolbar reads its count a few lines below.
        selectedCollection.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restored before updateBottomToolbar, because updateOriginalCheck reads and may reset
            // this flag.
            originalEnabled = savedInstanceState.getBoolean("checkState");
        }
        updateBottomToolbar();

        // Starts with no cursor; onAlbumLoad swaps in the loaded one.
        cursorAdapter = new AlbumsAdapter(this, null, false);
        albumCollection = new AlbumFolderPopup(this);
        albumCollection.setOnItemSelectedListener(this);
        albumCollection.bindTextView(binding.selectedAlbum);
        albumCollection.setAnchor(binding.selectedAlbum);
        albumCollection.setAdapter(cursorAdapter);
        // The album loader is bound and restored from saved state before loading starts. Its
        // results arrive in onAlbumLoad.
        albumLoader.onCreate(this, this);
        albumLoader.onRestoreInstanceState(savedInstanceState);
        albumLoader.loadAlbums();

        binding.titleBarBack.setOnClickListener(this::onBackClick);

        // Runs last, once binding and the views the guide touches exist.
        showGuideIfNeeded();
    }

    /**
     * There are three toolbar states: nothing selected (both buttons disabled), a single selection
     * when singleSelectionModeEnabled() holds (default label), and otherwise a label that includes the count.
     */
    private void updateBottomToolbar() {
        // Example: with 3 items selected the apply label is video_extraction formatted with 3.
        // With 1 item when single selection mode is off, the count label with 1 is used as well.
        int selectedCount = selectedCollection.count();
        if (selectedCount == 0) {
            previewButton.setEnabled(false);
            applyButton.setEnabled(false);
            applyButton.setText(getString(R.string.video_extraction_default));
        } else if (selectedCount == 1 && selectionSpec.singleSelectionModeEnabled()) {
            previewButton.setEnabled(true);
            applyButton.setText(R.string.video_extraction_default);
            applyButton.setEnabled(true);
        } else {
            previewButton.setEnabled(true);
            applyButton.setEnabled(true);
            applyButton.setText(getString(R.string.video_extraction, selectedCount));
        }

        if (selectionSpec.originalable) {
            originalLayout.setVisibility(View.VISIBLE);
            updateOriginalCheck();
        } else {
            // INVISIBLE rather than GONE keeps the layout's space reserved.
            originalLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        albumLoader.onDestroy();
        // Cancelling stops guide ticks after destruction.
        guideTimer.cancel();
        // Both listeners live on the singleton spec, so they are cleared here and must be set
        // again for the next picker.
        selectionSpec.onCheckedListener = null;
        selectionSpec.onSelectedListener = null;
        super.onDestroy();
    }

    @Override
    public void onAlbumLoad(final Cursor cursor) {
        // Gives the popup its album rows.
        cursorAdapter.swapCursor(cursor);
        // select default album.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The album selection and fragment swap run in a later main-thread message, not inside
        // this load callback.
        handler.post(() -> {
            // Moves the cursor to albumLoader.getCurrentSelection(), the same position passed to the popup, so
            // the popup and the fragment show the same album.
            cursor.moveToPosition(albumLoader.getCurrentSelection());
            albumCollection.selectPosition(LbMatisseActivity.this, albumLoader.getCurrentSelection());
            // Builds the album from the row the cursor was just moved to.
            Album album = Album.valueOf(cursor);
            if (album.isAll() && com.zhihu.matisse.internal.entity.SelectionSpec.getInstance().capture) {
                // Applied to the all-media album when capture is on, before showMediaFragment
                // checks isEmpty.
                album.addCaptureCount();
            }
            showMediaFragment(album);
        });
    }

    /**
     * Shows the empty view when album.isAll() and album.isEmpty() both hold. Otherwise it replaces the
     * container with a new LbMediaSelectionFragment.
     */
    private void showMediaFragment(Album album) {
        if (album.isAll() && album.isEmpty()) {
            emptyContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            LbMediaSelectionFragment fragment = LbMediaSelectionFragment.newInstance(album);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is tagged with its simple class name so onActivityResult can find it
            // again to refresh the grid.
            transaction.replace(com.fenvavan.R.id.container, fragment, LbMediaSelectionFragment.class.getSimpleName());
            // Allows the commit even after state was saved, which can happen because this runs
            // from a posted message. The cost is that the change may be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAlbumReset() {
        // Drops the cursor so the adapter stops using it.
        cursorAdapter.swapCursor(null);
    }

    @Override
    public void onMediaClick(final Album album, final Item item, int itemPosition) {
        // Opens the full preview at the tapped item, carrying the current selection and original
        // flag. Its result returns as request code 23.
        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        intent.putExtra("extra_album", album);
        intent.putExtra("extra_item", item);
        intent.putExtra("extra_default_bundle", selectedCollection.getDataWithBundle());
        intent.putExtra("extra_result_original_enable", originalEnabled);
        startActivityForResult(intent, 23);
    }

    @Override
    public SelectedItemCollection provideSelectedItemCollection() {
        return selectedCollection;
    }

    @Override
    public void capture() {
        if (mediaStoreCompat != null) {
            // Request code 24 routes the camera result to the capture branch of onActivityResult.
            mediaStoreCompat.dispatchCaptureIntent(this, 24);
        }
    }

    /**
     * Called when the selection changes. It refreshes the toolbar and then reports the current
     * URIs and paths to onSelectedListener, if it is set.
     */
    @Override
    public void onUpdate() {
        updateBottomToolbar();

        if (selectionSpec.onSelectedListener != null) {
            selectionSpec.onSelectedListener.onSelected(selectedCollection.asListOfUri(),
                    selectedCollection.asListOfString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancelled preview, is ignored, leaving the local
        // selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 23) {
            // Reads back the preview's selection, its original flag and its collection type, which
            // defaults to 0.
            Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
            ArrayList<Item> selected = resultBundle.getParcelableArrayList("state_selection");
            originalEnabled = data.getBooleanExtra("extra_result_original_enable", false);
            int collectionType = resultBundle.getInt("state_collection_type", 0);
            // The preview asked to apply, so this finishes with the preview's selection. A null
            // list yields empty URI and path lists.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                Intent result = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                if (selected != null) {
                    for (Item item : selected) {
                        selectedUris.add(item.getContentUri());
                        selectedPaths.add(PathUtils.getPath(this, item.getContentUri()));
                    }
                }
                result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
                result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
                result.putExtra("extra_result_original_enable", originalEnabled);
                setResult(RESULT_OK, result);
                finish();
            } else {
                // The preview was only browsed. Its selection replaces the local one, then the
                // grid and toolbar are redrawn to match.
                selectedCollection.overwrite(selected, collectionType);
                Fragment mediaSelectionFragment = getSupportFragmentManager().findFragmentByTag(LbMediaSelectionFragment.class.getSimpleName());
                if (mediaSelectionFragment instanceof LbMediaSelectionFragment) {
                    ((LbMediaSelectionFragment) mediaSelectionFragment).refreshMediaGrid();
                }
                updateBottomToolbar();
            }
        } else if (requestCode == 24) {
            // The photo URI and path come from the MediaStoreCompat that launched the capture. No
            // original flag extra is added to this result.
            Uri uri = mediaStoreCompat.getCurrentPhotoUri();
            String path = mediaStoreCompat.getCurrentPhotoPath();
            ArrayList<Uri> selected = new ArrayList<>();
            selected.add(uri);
            ArrayList<String> selectedPath = new ArrayList<>();
            selectedPath.add(path);
            Intent result = new Intent();
            result.putParcelableArrayListExtra("extra_result_selection", selected);
            result.putStringArrayListExtra("extra_result_selection_path", selectedPath);
            setResult(RESULT_OK, result);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // On API levels below Lollipop, the read and write grants on the photo URI are
                // revoked once the result is set.
                revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // A scanner is created for the new photo's path; its finish callback only logs.
            new SingleMediaScanner(
                    getApplicationContext(), path, new SingleMediaScanner.ScanListener() {
                @Override
                public void onScanFinish() {
                    Log.i("SingleMediaScanner", "scan finish!");
                }
            });
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection, album position and original flag are saved under the same keys that
        // onCreate restores.
        selectedCollection.onSaveInstanceState(outState);
        albumLoader.onSaveInstanceState(outState);
        outState.putBoolean("checkState", originalEnabled);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with RESULT_CANCELED, including when reached from the title bar
        // back button.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Storing the position lets it survive recreation through albumLoader's saved state.
        albumLoader.setStateCurrentSelection(position);
        // The adapter's cursor is moved to the chosen row so Album.valueOf reads that album, with
        // the same capture adjustment as in onAlbumLoad.
        cursorAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(cursorAdapter.getCursor());
        if (album.isAll() && com.zhihu.matisse.internal.entity.SelectionSpec.getInstance().capture) {
            album.addCaptureCount();
        }
        showMediaFragment(album);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.button_preview) {
            // Previews only the selected items. The result goes through the same request code 23
            // handling as onMediaClick.
            Intent intent = new Intent(this, SelectedPreviewActivity.class);
            intent.putExtra("extra_default_bundle", selectedCollection.getDataWithBundle());
            intent.putExtra("extra_result_original_enable", originalEnabled);
            startActivityForResult(intent, 23);
        } else if (v.getId() == R.id.button_apply) {
            Intent result = new Intent();
            // The casts require asListOfUri and asListOfString to return ArrayList instances.
            ArrayList<Uri> selectedUris = (ArrayList<Uri>) selectedCollection.asListOfUri();
            ArrayList<String> selectedPaths = (ArrayList<String>) selectedCollection.asListOfString();
            result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
            result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
            result.putExtra("extra_result_original_enable", originalEnabled);
            setResult(RESULT_OK, result);
            finish();
        } else if (v.getId() == R.id.originalLayout) {
            // The toggle is refused while any selected image exceeds the limit. Example: two
            // oversized images show the dialog with 2 and originalMaxSize. The early return needs
            // its own tracking call, because the final one is skipped.
            int count = countOverSizeItems();
            if (count > 0) {
                IncapableDialog.newInstance("",
                        getString(R.string.error_over_original_count, count, selectionSpec.originalMaxSize))
                        .show(getSupportFragmentManager(), IncapableDialog.class.getName());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Flips the flag, mirrors it in the checkbox and reports it to the spec's listener if
            // one is set.
            originalEnabled = !originalEnabled;
            originalCheckBox.setChecked(originalEnabled);
            if (selectionSpec.onCheckedListener != null) {
                selectionSpec.onCheckedListener.onCheck(originalEnabled);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Forces the original flag off, with a dialog, when it is on and any selected item exceeds
     * originalMaxSize.
     */
    private void updateOriginalCheck() {
        originalCheckBox.setChecked(originalEnabled);
        // Example: the flag is on and one selected image is over the limit, so the dialog shows
        // and both the checkbox and the flag go false. With the flag off, nothing changes.
        int selectedCount = countOverSizeItems();
        if (selectedCount > 0) {
            if (originalEnabled) {
                IncapableDialog.newInstance("",
                        getString(R.string.error_over_original_size, selectionSpec.originalMaxSize))
                        .show(getSupportFragmentManager(), IncapableDialog.class.getName());
                originalCheckBox.setChecked(false);
                originalEnabled = false;
            }
        }
    }

    // Counts selected images whose size exceeds the original-size limit.
    private int countOverSizeItems() {
        int count = 0;
        int selectedCount = selectedCollection.count();
        for (int i = 0; i < selectedCount; i++) {
            // The selection's list holds Item instances; the cast relies on that.
            Item item = (Item) selectedCollection.asList().get(i);
            // Only items whose isImage() is true are measured.
            if (item.isImage()) {
                // Example: with originalMaxSize 5, an image whose converted size is 6.2 is
                // counted. Non-image items never are.
                if (PhotoMetadataUtils.getSizeInMB(item.size) > selectionSpec.originalMaxSize) {
                    count++;
                }
            }
        }
        return count;
    }

    private void showGuideIfNeeded() {
        // The guide shows at most once: it is skipped when already seen or when
        // ChannelHelper.isDomesticBuild is true.
        final boolean showed = guidePrefs.getBoolean("config.showed", false) || ChannelHelper.isDomesticBuild();
        if (showed) {
            hideGuide();
        } else {
            binding.guideView.setVisibility(View.VISIBLE);
            // The background and navigation bar take the guide colour while it is visible;
            // hideGuide restores them.
            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bgGuide));
            setNavigationBarColor(ContextCompat.getColor(this, R.color.bgGuide));
            // The flag is written as soon as the guide appears, so closing it early still prevents
            // it from appearing again.
            guidePrefs.edit().putBoolean("config.showed", true).apply();
            guideTimer.start();
            binding.guideView.setOnClickListener(this::onGuideClick);
        }
    }

    private void hideGuide() {
        // Also called when the guide is skipped, so the screen always ends up with the normal
        // colours.
        binding.guideView.setVisibility(View.GONE);
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTitleBarHint));
        setNavigationBarColor(ContextCompat.getColor(this, R.color.colorNavigationBar));
    }

    @SensorsDataInstrumented
    private void onGuideClick(View view) {
        // Only hides the view. The timer keeps running, and its onFinish later calls hideGuide,
        // which restores the colours.
        binding.guideView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Routing through onBackPressed sets the canceled result before finishing.
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
