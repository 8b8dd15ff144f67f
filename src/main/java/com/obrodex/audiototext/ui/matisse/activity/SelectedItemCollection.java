/*
 * Holds the media items a user has picked, along with a type flag that add, remove, overwrite and
 * onCreate keep in step with the set. Limits and the mediaTypeExclusive rule are read from the
 * SelectionSpec singleton on each call, so a change to the spec applies to the next check.
 * isAcceptable combines the count limit, the type conflict and the metadata check into one
 * IncapableCause for the UI. The set and the type flag are written to a Bundle and read back from
 * it under the same two keys.
 */
package com.obrodex.audiototext.ui.matisse.activity;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.lordatia.audiototext.R;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import com.zhihu.matisse.internal.utils.PathUtils;

/**
 * Keeps the selection in insertion order and tracks whether it holds images, videos or both. onCreate
 * must run first, because selectedItems is null until then.
 */
public class SelectedItemCollection extends com.zhihu.matisse.internal.model.SelectedItemCollection {

   /**
    * getDataWithBundle, onSaveInstanceState and onCreate all use these keys; renaming one breaks
    * the restoring of a saved selection.
    */
   private static final String STATE_SELECTION = "state_selection";
   private static final String STATE_COLLECTION_TYPE = "state_collection_type";

   // Kinds of media currently selected
   private static final int COLLECTION_UNDEFINED = 0;
   private static final int COLLECTION_IMAGE = 1;
   private static final int COLLECTION_VIDEO = 2;
   private static final int COLLECTION_MIXED = 3;

   private final Context context;
   /**
    * As a LinkedHashSet it ignores duplicates: adding an item already present returns false and
    * leaves both the order and the type unchanged.
    */
   private Set<Item> selectedItems;
   /**
    * Holds one of the COLLECTION_ values and starts at 0, which is COLLECTION_UNDEFINED.
    */
   private int collectionType = 0;

   public SelectedItemCollection(Context context) {
      super(context);
      this.context = context;
   }

   /**
    * Only remove calls this, after a removal from a non-empty MIXED set. If neither kind is found,
    * the type stays as it was.
    */
   private void updateCollectionType() {
      boolean hasImages = false;
      boolean hasVideos = false;
      for (Item i : selectedItems) {
         if (i.isImage() && !hasImages) hasImages = true;
         if (i.isVideo() && !hasVideos) hasVideos = true;
      }
      // Example: a MIXED set of one image and one video loses the video, the scan finds only
      // images, and the type becomes IMAGE.
      if (hasImages && hasVideos) {
         collectionType = COLLECTION_MIXED;
      } else if (hasImages) {
         collectionType = COLLECTION_IMAGE;
      } else if (hasVideos) {
         collectionType = COLLECTION_VIDEO;
      }
   }

   /**
    * Example: with maxSelectable 0, type IMAGE and maxImageSelectable 5 the limit is 5; with
    * maxSelectable 9 it is 9 whatever the type.
    */
   private int getMaxSelectable() {
      com.zhihu.matisse.internal.entity.SelectionSpec
            spec
            = com.zhihu.matisse.internal.entity.SelectionSpec
            .getInstance();
      // A positive maxSelectable overrides the per-kind limits. With an undefined or mixed type the result
      // is maxSelectable even when it is not positive.
      if (spec
            .maxSelectable > 0) {
         return spec
               .maxSelectable;
      } else if (collectionType == COLLECTION_IMAGE) {
         return spec
               .maxImageSelectable;
      } else if (collectionType == COLLECTION_VIDEO) {
         return spec
               .maxVideoSelectable;
      }
      return spec
            .maxSelectable;
   }

   @Override
   public boolean isSelected(Item item) {
      return selectedItems.contains(item);
   }

   @Override
   public int count() {
      return selectedItems.size();
   }

   @Override
   public boolean remove(Item item) {
      final boolean rtn = selectedItems.remove(item);
      if (rtn) {
         // An emptied set goes back to UNDEFINED so that the next add sets the type again; a
         // single-kind type cannot change through removal and is left as it is.
         if (selectedItems.size() == 0) {
            collectionType = COLLECTION_UNDEFINED;
         } else if (collectionType == COLLECTION_MIXED) {
            updateCollectionType();
         }
      }
      return rtn;
   }

   @Override
   public Bundle getDataWithBundle() {
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(selectedItems));
      bundle.putInt(STATE_COLLECTION_TYPE, collectionType);
      return bundle;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(selectedItems));
      outState.putInt(STATE_COLLECTION_TYPE, collectionType);
   }

   @Override
   public int checkedNumOf(Item item) {
      // Copies the set into a list to find the 1-based position in selection order, so the third
      // item picked gives 3; an item not in the set gives Integer.MIN_VALUE.
      final int index = new ArrayList<>(selectedItems).indexOf(item);
      return index == -1 ? Integer.MIN_VALUE : index + 1;
   }

   @Override
   public boolean typeConflict(Item item) {
      com.zhihu.matisse.internal.entity.SelectionSpec
            option
            = com.zhihu.matisse.internal.entity.SelectionSpec.getInstance();
      // A conflict is reported only while mediaTypeExclusive is set; otherwise mixing is never flagged.
      if (!option.mediaTypeExclusive) {
         return false;
      }
      if (item.isImage()
            && (collectionType == COLLECTION_VIDEO || collectionType == COLLECTION_MIXED)) {
         return true;
      }
      // Items that are neither image nor video never conflict.
      return item.isVideo() && (collectionType == COLLECTION_IMAGE || collectionType == COLLECTION_MIXED);
   }

   @Override
   public boolean add(Item item) {
      // A conflicting item throws rather than being skipped, so callers check typeConflict or isAcceptable first.
      if (typeConflict(item)) {
         throw new IllegalArgumentException(
               "Can't select images and videos at the same time.");
      }
      boolean rtn = selectedItems.add(item);
      if (rtn) {
         // An item of neither kind leaves an UNDEFINED type as it was, and adding more of the same
         // kind keeps IMAGE or VIDEO.
         if (collectionType == COLLECTION_UNDEFINED) {
            if (item.isImage()) {
               collectionType = COLLECTION_IMAGE;
            } else if (item.isVideo()) {
               collectionType = COLLECTION_VIDEO;
            }
         } else if (collectionType == COLLECTION_IMAGE) {
            if (item.isVideo()) {
               collectionType = COLLECTION_MIXED;
            }
         } else if (collectionType == COLLECTION_VIDEO) {
            if (item.isImage()) {
               collectionType = COLLECTION_MIXED;
            }
         }
      }
      return rtn;
   }

   @Override
   public List<Uri> asListOfUri() {
      List<Uri> uris = new ArrayList<>();
      for (Item item : selectedItems) {
         uris.add(item.getContentUri());
      }
      return uris;
   }

   @Override
   public void overwrite(ArrayList<Item> uriList, int collectionTyp) {
      // Stores the given type as passed, except that an empty list always resets it to UNDEFINED.
      if (uriList.size() == 0) {
         collectionType = COLLECTION_UNDEFINED;
      } else {
         collectionType = collectionTyp;
      }
      selectedItems.clear();
      selectedItems.addAll(uriList);
   }

   @Override
   public boolean maxSelectableReached() {
      // True when the count equals the limit, for example 9 selected items against a limit of 9.
      return selectedItems.size() == getMaxSelectable();
   }

   @Override
   public void onCreate(Bundle savedState) {
      if (savedState == null) {
         selectedItems = new LinkedHashSet<>();
      } else {
         // The type falls back to UNDEFINED when the bundle does not hold its key.
         List<Item> saved = savedState.getParcelableArrayList(STATE_SELECTION);
         selectedItems = new LinkedHashSet<>(saved);
         collectionType = savedState.getInt(STATE_COLLECTION_TYPE,
               COLLECTION_UNDEFINED);
      }
   }

   @Override
   public List<String> asListOfString() {
      List<String> paths = new ArrayList<>();
      for (Item item : selectedItems) {
         // PathUtils turns each content URI into a path, giving one path per selected item in
         // selection order.
         paths.add(PathUtils.getPath(context, item.getContentUri()));
      }
      return paths;
   }

   @Override
   public IncapableCause isAcceptable(Item item) {
      // The checks run in order: count limit, then type conflict, then PhotoMetadataUtils.isAcceptable.
      if (maxSelectableReached()) {
         int max = getMaxSelectable();
         String cause;
         try {
            cause = context.getString(R.string.matisse_error_over_count, max);
         } catch (Resources.NotFoundException | NoClassDefFoundError e) {
            cause = context.getString(R.string.matisse_error_over_count, max);
         }
         // The message is formatted with the limit that getMaxSelectable returns for the current
         // type.
         return new IncapableCause(cause);
      } else if (typeConflict(item)) {
         return new IncapableCause(context.getString(R.string.error_type_conflict));
      }
      // Reached only when both the count and type checks pass, so the metadata check decides the
      // result.
      return PhotoMetadataUtils.isAcceptable(context, item);
   }

   @Override
   public List<Item> asList() {
      // Returns a new list, so changes the caller makes to it do not alter the selection.
      return new ArrayList<>(selectedItems);
   }
}
