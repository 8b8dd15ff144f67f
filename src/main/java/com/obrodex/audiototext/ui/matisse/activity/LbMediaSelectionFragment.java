/*
 * Shows one album's media as a grid and passes selection events on to the hosting activity.
 * onAttach takes the selection provider and the optional listeners from the activity.
 * onViewCreated finds the RecyclerView, and onActivityCreated builds the adapter and grid and
 * starts the album query through AlbumMediaCollection. The query answers through onAlbumMediaLoad
 * and onAlbumMediaReset, which swap the cursor in the adapter, and onDestroyView ends the
 * collection. Check and click events from the adapter come back to this fragment and reach the
 * activity only if it implements the matching listener.
 */
package com.obrodex.audiototext.ui.matisse.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.zhihu.matisse.internal.utils.UIUtils;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;

public class LbMediaSelectionFragment extends MediaSelectionFragment {

   /**
    * Set in onViewCreated and null before it; onActivityCreated relies on that call having run
    * first.
    */
   private RecyclerView recyclerView;
   private com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter adapter;
   /**
    * Holds the hosting activity when it implements CheckStateListener, otherwise null, and then
    * onUpdate does nothing.
    */
   private com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter.CheckStateListener callbacks;
   private final AlbumMediaCollection
         albumMediaCollection = new AlbumMediaCollection();
   /**
    * Holds the hosting activity when it implements OnMediaClickListener; while it is null, clicks
    * in the grid go nowhere.
    */
   private com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter.OnMediaClickListener
         itemListener;

   /**
    * Set by every onAttach that returns, since onAttach throws for any context that does not
    * implement SelectionProvider.
    */
   private MediaSelectionFragment.SelectionProvider selectionProvider;

   /**
    * The album travels in the argument bundle under "extra_album", so it is still there when the
    * fragment is re-created; onActivityCreated and onMediaClick read it back by that key.
    */
   public static LbMediaSelectionFragment newInstance(Album album) {
      LbMediaSelectionFragment
            fragment = new LbMediaSelectionFragment();
      Bundle args = new Bundle();
      args.putParcelable("extra_album", album);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onUpdate() {
      if (callbacks != null) {
         callbacks.onUpdate();
      }
   }

   @Override
   public void onAlbumMediaReset() {
      // A null goes to the same adapter method that onAlbumMediaLoad feeds with a cursor.
      adapter.swapCursor(null);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Album album = getArguments().getParcelable("extra_album");
      // The adapter shares the provider's selected-item collection, so the checks it draws follow
      // the same selection the activity holds.
      adapter = new com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter(getContext(), selectionProvider.provideSelectedItemCollection(), recyclerView);
      // The fragment registers itself rather than the activity, so each check and click passes
      // through onUpdate and onMediaClick before reaching the listeners found in onAttach.
      adapter.registerCheckStateListener(this);
      adapter.registerOnMediaClickListener(this);
      recyclerView.setHasFixedSize(true);

      com.zhihu.matisse.internal.entity.SelectionSpec
            spec
            = com.zhihu.matisse.internal.entity.SelectionSpec.getInstance();
      int spanCount;
      // A positive gridExpectedSize wins and goes to UIUtils.spanCount to give the span count; otherwise spanCount is
      // used as it is.
      if (spec
            .gridExpectedSize > 0) {
         spanCount = UIUtils.spanCount(getContext(), spec
               .gridExpectedSize);
      } else {
         spanCount = spec
               .spanCount;
      }
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
      int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
      // The inset uses the same spanCount as the layout manager, so the spacing lines up with the
      // columns.
      recyclerView.addItemDecoration(new com.zhihu.matisse.internal.ui.widget.MediaGridInset(spanCount, spacing,
            false));
      recyclerView.setAdapter(adapter);
      // Loading starts only after the adapter is attached, so a cursor passed to onAlbumMediaLoad has an
      // adapter to receive it.
      albumMediaCollection.onCreate(getActivity(), this);
      albumMediaCollection.load(album, spec
            .capture);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      if (!(context instanceof MediaSelectionFragment.SelectionProvider)) {
         throw new IllegalStateException("Context must implement SelectionProvider.");
      }
      selectionProvider = (MediaSelectionFragment.SelectionProvider) context;
      if (context instanceof com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter.CheckStateListener) {
         callbacks = (com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter.CheckStateListener) context;
      }

      if (context instanceof com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter.OnMediaClickListener) {
         itemListener = (com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter.OnMediaClickListener) context;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_hd_media_selection, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Ends the collection that onActivityCreated started with onCreate, at the point where the
      // view is torn down.
      albumMediaCollection.onDestroy();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      recyclerView = view.findViewById(R.id.recyclerview);
   }

   @Override
   public void onAlbumMediaLoad(Cursor cursor) {
      adapter.swapCursor(cursor);
   }

   @Override
   public void refreshMediaGrid() {
      // Rebinds every cell, so check marks and numbers drawn from the shared selection are redrawn
      // after that selection changes.
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onMediaClick(Album album, Item item, int adapterPosition) {
      if (itemListener != null) {
         // Passes on the album read from the arguments, in place of the album parameter the
         // adapter supplied.
         itemListener.onMediaClick((Album) getArguments().getParcelable("extra_album"), item,
               adapterPosition);
      }
   }
}
