/*
 * Binds the account-security screen layout to typed fields. inflate or inflateWithParent creates
 * the view tree, then bind looks up the four required child views by id and wraps the included
 * title bar in TitleBarBinding2. The constructor stores these views alongside the root. If any
 * required view is missing, bind throws instead of returning a partial binding.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnPhoneNum;

  @NonNull
  public final View dividerAccountSecurity;

  @NonNull
  public final TitleBarBinding2 titleBar;

  @NonNull
  public final TextView tvPhoneNum;

  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnPhoneNum, @NonNull View dividerAccountSecurity,
      @NonNull TitleBarBinding2 titleBar, @NonNull TextView tvPhoneNum) {
    this.rootView = rootView;
    this.btnPhoneNum = btnPhoneNum;
    this.dividerAccountSecurity = dividerAccountSecurity;
    this.titleBar = titleBar;
    this.tvPhoneNum = tvPhoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is returned unattached.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout params. Attaching is done
    // explicitly below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.btn_phone_num;
      RelativeLayout btnPhoneNum = rootView.findViewById(id);
      if (btnPhoneNum == null) {
        break missingId;
      }

      id = R.id.divider_account_security;
      View dividerAccountSecurity = rootView.findViewById(id);
      if (dividerAccountSecurity == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is an included layout, so its own views are resolved through its binding
      // before the remaining lookups run.
      TitleBarBinding2 binding_titleBar = TitleBarBinding2.bind(titleBar);

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = rootView.findViewById(id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's LinearLayout root; any other root type fails
      // with ClassCastException.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, btnPhoneNum,
          dividerAccountSecurity, binding_titleBar, tvPhoneNum);
    }
    // This is reached only through a break, so id holds the first lookup that returned null. For
    // example, a missing tv_phone_num yields a message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
