/*
 * Builds popup windows that remind the user to accept the protocol before one-key login or
 * binding. Four factories each pick one of four layouts and a login type. A shared builder
 * inflates the layout, sets the message by type and wraps it in a focusable popup that outside
 * touches dismiss. Callers position and show the popup.
 */
package com.obrodex.audiototext.weight.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrodex.audiototext.network.request.login.ali.AliLoginType;
import com.lordatia.audiototext.R;

public class ProtocolTipPopups {
    public static PopupWindow createBindProtocolTipsV2(Context context) {
        return buildTipPopup(
                R.layout.layout_un_select_bind_protocol_2,
                context,
                AliLoginType.OneKeyBind
        );
    }

    public static PopupWindow createLoginProtocolTipsV2(Context context) {
        return buildTipPopup(
                R.layout.layout_un_select_protocol_tips_2,
                context,
                AliLoginType.OneKeyLogin
        );
    }

    private static PopupWindow buildTipPopup(
            int layoutId,
            Context context,
            AliLoginType type
    ) {
        // Inflated with no parent, so the root's own layout params are dropped and the popup sizes
        // itself with WRAP_CONTENT on both axes.
        View contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView tvContent = contentView.findViewById(R.id.text_view);
        // A layout without a text_view keeps its own text. OneKeyLogin gets the login message, and
        // every other type gets the bind message.
        if (tvContent != null) {
            if (AliLoginType.OneKeyLogin == type) {
                tvContent.setText(R.string.please_agree_before_login);
            } else {
                tvContent.setText(R.string.please_agree_before_bind);
            }
        }

        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty ColorDrawable gives a transparent background, which PopupWindow needs on older
        // platform versions for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }

    public static PopupWindow createLoginProtocolTips(Context context) {
        return buildTipPopup(
                R.layout.layout_un_select_protocol_tips,
                context,
                AliLoginType.OneKeyLogin
        );
    }

    public static PopupWindow createBindProtocolTips(Context context) {
        return buildTipPopup(
                R.layout.layout_un_select_bind_protocol,
                context,
                AliLoginType.OneKeyBind
        );
    }
}
