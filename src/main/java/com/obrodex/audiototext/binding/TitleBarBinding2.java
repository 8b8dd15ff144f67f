/*
 * Binds an already-inflated title-bar tree whose root must be a RelativeLayout; bind is the only
 * way to create it. bind looks up the back and right containers, a back icon and two text views,
 * and treats the root itself as the title bar. If any lookup returns null, bind throws a
 * NullPointerException naming the ID it was looking for. Callers use the public final fields,
 * which the private constructor sets once.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class TitleBarBinding2 implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * The back and right controls are RelativeLayout containers rather than buttons, and the layout
   * elements must be of that class.
   */
  public final RelativeLayout btnTitleBarBack;

  public final RelativeLayout btnTitleBarRight;

  /**
   * Refers to the same object as the private rootView, because bind passes the root for both.
   */
  public final RelativeLayout titleBar;

  public final TextView titleBarText;

  public final TextView tvBtnTitleBarRight;

  private TitleBarBinding2(RelativeLayout rootView,
      RelativeLayout btnTitleBarBack, RelativeLayout btnTitleBarRight,
      ImageView ivBtnTitleBarBack, RelativeLayout titleBar,
      TextView titleBarText, TextView tvBtnTitleBarRight) {
    this.rootView = rootView;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnTitleBarRight = btnTitleBarRight;
    this.titleBar = titleBar;
    this.titleBarText = titleBarText;
    this.tvBtnTitleBarRight = tvBtnTitleBarRight;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TitleBarBinding2 bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.btn_title_bar_back;
      RelativeLayout btnTitleBarBack = rootView.findViewById(id);
      if (btnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right;
      RelativeLayout btnTitleBarRight = rootView.findViewById(id);
      if (btnTitleBarRight == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = rootView.findViewById(id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      // The title bar is the root itself, so it needs no lookup and can never be missing. A root
      // that is not a RelativeLayout throws ClassCastException here, after the first three lookups
      // and before the remaining two.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      id = R.id.title_bar_text;
      TextView titleBarText = rootView.findViewById(id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_btn_title_bar_right;
      TextView tvBtnTitleBarRight = rootView.findViewById(id);
      if (tvBtnTitleBarRight == null) {
        break missingId;
      }

      // Both rootView and titleBar are the same root cast to RelativeLayout, so getRoot() and
      // titleBar return one object.
      return new TitleBarBinding2((RelativeLayout) rootView, btnTitleBarBack, btnTitleBarRight,
          ivBtnTitleBarBack, titleBar, titleBarText, tvBtnTitleBarRight);
    }
    // Example: if title_bar_text is absent, the first three lookups pass, id holds
    // R.id.title_bar_text, and tv_btn_title_bar_right is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
