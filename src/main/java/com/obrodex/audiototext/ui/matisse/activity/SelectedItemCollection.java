package com.obrodex.audiototext.ui.matisse.activity;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.lordatia.audiototext.R;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.zsC9;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import com.zhihu.matisse.internal.utils.PathUtils;

/**
 * Keeps the selection in insertion order and tracks whether it holds images, videos or both. sz1a
 * must run first, because selectedItems is null until then.
 */
public class SelectedItemCollection extends com.zhihu.matisse.internal.model.SelectedItemCollection {

   private static final String STATE_SELECTION = "state_selection";
   private static final String STATE_COLLECTION_TYPE = "state_collection_type";

   // Kinds of media currently selected
   private static final int COLLECTION_UNDEFINED = 0;
   private static final int COLLECTION_IMAGE = 1;
   private static final int COLLECTION_VIDEO = 2;
   private static final int COLLECTION_MIXED = 3;

   private final Context context;
   private Set<Item> selectedItems;
   /**
    * Holds one of the COLLECTION_ values and is saved and restored with the selection.
    */
   private int collectionType = 0;

   public SelectedItemCollection(Context context) {
      super(context);
      this.context = context;
   }

   /**
    * Only Fb3v calls this, after a removal from a non-empty MIXED set. If neither kind is found,
    * the type stays as it was.
    */
   private void updateCollectionType() {
      boolean hasImages = false;
      boolean hasVideos = false;
      for (Item i : selectedItems) {
         if (i.nkDJ() && !hasImages) hasImages = true;
         if (i.N3yu() && !hasVideos) hasVideos = true;
      }
      if (hasImages && hasVideos) {
         collectionType = COLLECTION_MIXED;
      } else if (hasImages) {
         collectionType = COLLECTION_IMAGE;
      } else if (hasVideos) {
         collectionType = COLLECTION_VIDEO;
      }
   }

   private int getMaxSelectable() {
      com.zhihu.matisse.internal.entity.tVaW
            spec
            = com.zhihu.matisse.internal.entity.tVaW
            .fXDn();
      // A positive e7Oj overrides the per-kind limits. With an undefined or mixed type the result
      // is e7Oj even when it is not positive.
      if (spec
            .e7Oj > 0) {
         return spec
               .e7Oj;
      } else if (collectionType == COLLECTION_IMAGE) {
         return spec
               .LZ1M;
      } else if (collectionType == COLLECTION_VIDEO) {
         return spec
               .xIoh;
      }
      return spec
            .e7Oj;
   }

   @Override
   public boolean CwiR(Item item) {
      return selectedItems.contains(item);
   }

   @Override
   public int ErJu() {
      return selectedItems.size();
   }

   @Override
   public boolean Fb3v(Item item) {
      // Removing the last item resets the type. An IMAGE or VIDEO set cannot change kind by
      // removal, so only MIXED is recomputed.
      final boolean rtn = selectedItems.remove(item);
      if (rtn) {
         if (selectedItems.size() == 0) {
            collectionType = COLLECTION_UNDEFINED;
         } else if (collectionType == COLLECTION_MIXED) {
            updateCollectionType();
         }
      }
      return rtn;
   }

   @Override
   public Bundle LZ1M() {
      Bundle bundle = new Bundle();
      // The set is copied into a list, which keeps the selection order in the bundle.
      bundle.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(selectedItems));
      bundle.putInt(STATE_COLLECTION_TYPE, collectionType);
      return bundle;
   }

   @Override
   public void Msbq(Bundle outState) {
      outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(selectedItems));
      outState.putInt(STATE_COLLECTION_TYPE, collectionType);
   }

   @Override
   public int N3yu(Item item) {
      // The position is 1-based: the third selected item gives 3. An item that is not selected
      // gives Integer.MIN_VALUE.
      final int index = new ArrayList<>(selectedItems).indexOf(item);
      return index == -1 ? Integer.MIN_VALUE : index + 1;
   }

   @Override
   public boolean WM3E(Item item) {
      com.zhihu.matisse.internal.entity.tVaW
            option
            = com.zhihu.matisse.internal.entity.tVaW.fXDn();
      // A conflict is reported only while zsC9_3 is set; otherwise mixing is never flagged.
      if (!option.zsC9_3) {
         return false;
      }
      if (item.nkDJ()
            && (collectionType == COLLECTION_VIDEO || collectionType == COLLECTION_MIXED)) {
         return true;
      }
      return item.N3yu() && (collectionType == COLLECTION_IMAGE || collectionType == COLLECTION_MIXED);
   }

   @Override
   public boolean fXDn(Item item) {
      // A conflicting item throws rather than being skipped, so callers check WM3E or xIoh first.
      if (WM3E(item)) {
         throw new IllegalArgumentException(
               "Can't select images and videos at the same time.");
      }
      // Adding a duplicate returns false and leaves the type unchanged.
      boolean rtn = selectedItems.add(item);
      if (rtn) {
         if (collectionType == COLLECTION_UNDEFINED) {
            if (item.nkDJ()) {
               collectionType = COLLECTION_IMAGE;
            } else if (item.N3yu()) {
               collectionType = COLLECTION_VIDEO;
            }
         } else if (collectionType == COLLECTION_IMAGE) {
            if (item.N3yu()) {
               collectionType = COLLECTION_MIXED;
            }
         } else if (collectionType == COLLECTION_VIDEO) {
            if (item.nkDJ()) {
               collectionType = COLLECTION_MIXED;
            }
         }
      }
      return rtn;
   }

   @Override
   public List<Uri> nkDJ() {
      List<Uri> uris = new ArrayList<>();
      for (Item item : selectedItems) {
         uris.add(item.fXDn());
      }
      return uris;
   }

   @Override
   public void runc(ArrayList<Item> uriList, int collectionTyp) {
      // An empty list forces UNDEFINED whatever type is passed. Otherwise the given type is taken
      // without checking it against the items.
      if (uriList.size() == 0) {
         collectionType = COLLECTION_UNDEFINED;
      } else {
         collectionType = collectionTyp;
      }
      selectedItems.clear();
      selectedItems.addAll(uriList);
   }

   @Override
   public boolean sxpu() {
      return selectedItems.size() == getMaxSelectable();
   }

   @Override
   public void sz1a(Bundle savedState) {
      // With no saved state, collectionType keeps its field value. A missing type key falls back
      // to UNDEFINED.
      if (savedState == null) {
         selectedItems = new LinkedHashSet<>();
      } else {
         List<Item> saved = savedState.getParcelableArrayList(STATE_SELECTION);
         selectedItems = new LinkedHashSet<>(saved);
         collectionType = savedState.getInt(STATE_COLLECTION_TYPE,
               COLLECTION_UNDEFINED);
      }
   }

   @Override
   public List<String> tVaW() {
      List<String> paths = new ArrayList<>();
      for (Item item : selectedItems) {
         paths.add(PathUtils.getPath(context, item.fXDn()));
      }
      return paths;
   }

   @Override
   public zsC9 xIoh(Item item) {
      // The checks run in order: count limit, then type conflict, then PhotoMetadataUtils.isAcceptable.
      if (sxpu()) {
         int max = getMaxSelectable();
         String cause;
         try {
            cause = context.getString(R.string.matisse_error_over_count, max);
         } catch (Resources.NotFoundException | NoClassDefFoundError e) {
            cause = context.getString(R.string.matisse_error_over_count, max);
         }
         return new zsC9(cause);
      } else if (WM3E(item)) {
         return new zsC9(context.getString(R.string.error_type_conflict));
      }
      return PhotoMetadataUtils.isAcceptable(context, item);
   }

   @Override
   public List<Item> zsC9() {
      return new ArrayList<>(selectedItems);
   }
}
