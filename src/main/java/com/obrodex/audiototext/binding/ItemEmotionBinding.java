/*
 * Wraps a single emotion item layout: a ConstraintLayout root holding an image and a name label.
 * inflate delegates to bind, which casts the root, looks up both children and throws naming the
 * first absent ID. Only the three-argument inflate exists, so callers must supply the parent and
 * the attach choice.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ItemEmotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final TextView tvEmotionName;

  private ItemEmotionBinding(@NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView ivEmotion, @NonNull TextView tvBtn) {
    // rootLayout and itemLayout receive the same object from bind, so getRoot and itemLayout refer
    // to one view.
    this.rootLayout = layout;
    this.itemLayout = itemLayout;
    this.ivEmotion = ivEmotion;
    // The label passed in as tvBtn is stored as tvEmotionName.
    this.tvEmotionName = tvBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates unattached so bind receives the item root rather than the parent. When attaching,
    // root must be non-null.
    View root2 = inflater.inflate(R.layout.item_emotion, root, false);
    if (attachToRoot) {
      root.addView(root2);
    }
    return bind(root2);
  }

  @NonNull
  public static ItemEmotionBinding bind(@NonNull View view) {
    // The cast happens before any lookup. A root of another class therefore throws a
    // ClassCastException before any missing-ID check.
    ConstraintLayout itemLayout = (ConstraintLayout) view;
    int id;
    missingId: {
      id = R.id.iv_emotion;
      ImageView ivEmotion = view.findViewById(id);
      if (ivEmotion == null) {
        break missingId;
      }
      id = R.id.tv_emotion_name;
      TextView tvBtn = view.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }
      // The same root is passed twice, once as the binding root and once as itemLayout.
      return new ItemEmotionBinding(itemLayout, itemLayout, ivEmotion, tvBtn);
    }
    // id is the last ID tried, so the message identifies the missing child.
    String missingId2 = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
