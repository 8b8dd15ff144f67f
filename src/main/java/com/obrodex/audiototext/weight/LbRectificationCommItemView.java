/*
 * Settings-style row that inflates its layout into itself and fills it from XML attributes: a
 * title, a left image, an optional navigation image and an optional divider line. The styled
 * attributes are read once in the constructor and recycled; afterwards only the right-hand text
 * can change, through setItemText.
 */
package com.obrodex.audiototext.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordatia.audiototext.R;

public class LbRectificationCommItemView extends ConstraintLayout {

    private TextView titleView;
    private TextView rightView;

    public LbRectificationCommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so the findViewById lookups below find its
        // children.
        android.view.View.inflate(context, R.layout.rectification_comm_item_view, this);
        ImageView itemImage = findViewById(R.id.item_image);
        ImageView navImage = findViewById(R.id.img_nav);
        titleView = findViewById(R.id.item_title);
        rightView = findViewById(R.id.item_right);
        View cut_off_rule = findViewById(R.id.cut_off_rule);

        // Attributes come from the RectificationCommItemView styleable and must be recycled when
        // reading is done.
        TypedArray attributes = context.obtainStyledAttributes(attrs, com.obrodex.audiototext.R.styleable.RectificationCommItemView);
        String title = attributes.getString(com.obrodex.audiototext.R.styleable.RectificationCommItemView_rciv_title);
        // The right text is read but never used.
        attributes.getString(com.obrodex.audiototext.R.styleable.RectificationCommItemView_rciv_right_text);
        Drawable navImageC = attributes.getDrawable(com.obrodex.audiototext.R.styleable.RectificationCommItemView_rciv_nav_image);
        Drawable leftImageC = attributes.getDrawable(com.obrodex.audiototext.R.styleable.RectificationCommItemView_rciv_left_image);

        // The divider shows only when the attribute is true; it is gone by default, so it takes no
        // space.
        boolean showCutLine = attributes.getBoolean(com.obrodex.audiototext.R.styleable.RectificationCommItemView_rciv_show_cut_line, false);
        if (showCutLine) {
            cut_off_rule.setVisibility(View.VISIBLE);
        } else {
            cut_off_rule.setVisibility(View.GONE);
        }
        if (null != navImageC) {
            // The nav image is set as the background, falling back to a fixed resource.
            navImage.setBackground(navImageC);
        } else {
            navImage.setBackgroundResource(R.drawable.rectification_icon_youj);
        }
        // A missing left image attribute gives a null drawable, which leaves the image view empty.
        itemImage.setImageDrawable(leftImageC);
        titleView.setText(title);
        attributes.recycle();//回收内存，将TypeArray还回对象池
    }

    /**
     * Replaces the right-hand text; the constructor never sets it.
     */
    public void setItemText(String info) {
        rightView.setText(info);
    }

}
