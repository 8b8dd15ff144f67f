/*
 * Variant of the recorder menu item built from the same view_recorder_menu layout and
 * RecorderMenuViewStyle attributes. It keeps the title at "#09112F" while idle, pressed or
 * enabled, and shows touch only through the icon tint. The disabled state, from setEnabled(false)
 * or a Boolean false tag, greys the icon and switches the title to "#FF636A7B".
 */
package com.obrodex.audiototext.ui.record.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.audiototext.R;

public class LbRecorderNewMenuView extends LinearLayout {
    private ImageView iconView;
    private TextView titleText;
    private ImageView vipLabelView;
    /**
     * -1 marks a missing attribute; initAttributes applies only positive ids.
     */
    private int iconResId = -1;
    private int textResId = -1;

    public LbRecorderNewMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray array = context.obtainStyledAttributes(attributeSet, com.obrodex.audiototext.R.styleable.RecorderMenuViewStyle);
            // Index 0 is the icon id and index 1 the title id.
            iconResId = array.getResourceId(0, -1);
            textResId = array.getResourceId(1, -1);
            array.recycle();
        }

        // Inflated into this view, so the child lookups below search its own layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_recorder_menu, this, true);
        iconView = view.findViewById(R.id.imageView);
        titleText = view.findViewById(com.fenvavan.R.id.textView);
        vipLabelView = view.findViewById(R.id.iv_label);
        if (this.iconResId > 0) {
            iconView.setImageResource(this.iconResId);
            iconView.setColorFilter(Color.parseColor("#333333"));
        }

        if (textResId > 0) {
            titleText.setText(textResId);
            titleText.setTextColor(Color.parseColor("#09112F"));
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or tagged Boolean false, the pressed tint is skipped; super.onTouchEvent
        // still runs, which keeps click dispatch.
        if (!this.isEnabled() || getTag() instanceof Boolean && !((Boolean)getTag())) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                // ACTION_DOWN tints only the icon with "#007EF6"; the title keeps its color.
                case 0:
                    iconView.setPressed(true);
                    iconView.setColorFilter(Color.parseColor("#007EF6"));
                    titleText.setPressed(true);
                    titleText.setTextColor(Color.parseColor("#09112F"));
                    break;
                // ACTION_UP and ACTION_CANCEL return the icon to "#333333"; other actions change
                // nothing.
                case 1:
                case 3:
                    iconView.setPressed(false);
                    iconView.setColorFilter(Color.parseColor("#333333"));
                    titleText.setPressed(false);
                    titleText.setTextColor(Color.parseColor("#09112F"));
            }

            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Null checks allow calls before initAttributes binds the children. Enabled gives the icon
        // "#0E1B2E" and the title "#09112F"; disabled gives the icon "#9FA6B8" and the title
        // "#FF636A7B".
        if (enabled) {
            if (iconView != null) {
                iconView.setPressed(false);
                iconView.setColorFilter(Color.parseColor("#0E1B2E"));
            }

            if (titleText != null) {
                titleText.setPressed(false);
                titleText.setTextColor(Color.parseColor("#09112F"));
            }
        } else {
            if (iconView != null) {
                iconView.setPressed(false);
                iconView.setColorFilter(Color.parseColor("#9FA6B8"));
            }

            if (titleText != null) {
                titleText.setPressed(false);
                titleText.setTextColor(Color.parseColor("#FF636A7B"));
            }
        }

    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Any tag that is not a Boolean, including null, counts as enabled; only Boolean false
        // applies the disabled colors, matching the gate in onTouchEvent.
        if (!(tag instanceof Boolean) || (Boolean)tag) {
            if (iconView != null) {
                iconView.setPressed(false);
                iconView.setColorFilter(Color.parseColor("#0E1B2E"));
            }

            if (titleText != null) {
                titleText.setPressed(false);
                titleText.setTextColor(Color.parseColor("#09112F"));
            }
        } else {
            if (iconView != null) {
                iconView.setPressed(false);
                iconView.setColorFilter(Color.parseColor("#9FA6B8"));
            }

            if (titleText != null) {
                titleText.setPressed(false);
                titleText.setTextColor(Color.parseColor("#FF636A7B"));
            }
        }

    }

    public void setImageTransparencyColor(int imageSrc) {
        if (iconView != null) {
            // A zero-alpha tint leaves the new image in its own colors.
            iconView.setColorFilter(Color.parseColor("#00000000"));
            iconView.setImageResource(imageSrc);
        }

    }

    public void setImageView(int imageSrc) {
        // Only swaps the image; the current tint stays.
        if (iconView != null) {
            iconView.setImageResource(imageSrc);
        }

    }

    public void setVipLabelVisibility(final int visibility){
        // The null check covers a layout without iv_label or a call before inflation.
        if(this.vipLabelView!=null){
            this.vipLabelView.setVisibility(visibility);
        }
    }

}
