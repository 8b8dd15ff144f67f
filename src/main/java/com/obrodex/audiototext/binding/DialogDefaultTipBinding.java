/*
 * Gives typed access to the title, content text and right-hand button of the dialog_default_tip
 * layout, so callers avoid repeated id lookups. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up each required id once. It either returns a fully populated
 * binding or throws an exception naming the first id it could not find.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class DialogDefaultTipBinding implements ViewBinding {
  private final RelativeLayout root;

  public final TextView btnRight;

  public final TextView tvContent;

  public final TextView tvTitle;

  private DialogDefaultTipBinding(RelativeLayout root, TextView btnRight,
      LinearLayout layoutButtons, TextView tvContent, TextView tvTitle) {
    this.root = root;
    this.btnRight = btnRight;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static DialogDefaultTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDefaultTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is given parent but told not to attach, so parent only supplies the root's
    // layout params; attaching happens by hand below. Passing attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_default_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDefaultTipBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and falls to the error path with id
    // still holding the failed lookup, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogDefaultTipBinding((RelativeLayout) rootView, btnRight, layoutButtons,
          tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
