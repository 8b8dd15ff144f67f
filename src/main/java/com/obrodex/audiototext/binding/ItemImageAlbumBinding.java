/*
 * Binds the item_image_album layout, a ConstraintLayout holding one ImageView, to a typed object.
 * Only the three-argument inflate exists, so callers always pass a parent, which may be null, and
 * an attach flag. bind finds the image view by id, throws NullPointerException naming it if it is
 * absent, and casts the root to ConstraintLayout.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvavan.R;
import androidx.viewbinding.ViewBinding;

public final class ItemImageAlbumBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView image;

    private ItemImageAlbumBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView1
            , @NonNull android.widget.ImageView image
    ) {
        this.rootView = rootView1;
        this.image = image;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
     boolean attachToParent) {
        // Detached inflate: parent only gives the root its layout params. A caller that manages
        // attachment itself, as list adapters do, passes false and adds the view later.
        android.view.View root = inflater.inflate(com.lordatia.audiototext.R.layout.item_image_album, parent, false);
        if (attachToParent) {
            parent.addView (root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageAlbumBinding bind(@NonNull android.view.View rootView1) {
        // id of the view being looked up, reported if it is missing
        int id;
        // If image is missing, the break skips construction, and id still names R.id.image for the
        // message below.
        missingId: {
            id = R.id.image;
            android.widget.ImageView image = rootView1.findViewById(id);
            if (image == null) {
                break missingId;
            }

            return new ItemImageAlbumBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView1, image);
        }
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
