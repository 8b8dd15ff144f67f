/*
 * setContentView wraps every layout in a vertical LinearLayout: a title bar built in code sits on
 * top, and the inflated layout below it takes the remaining height. The bar's views are fields
 * created inside setContentView, so every title and key setter needs setContentView to have run
 * first. Each setter that puts content in the bar also makes the bar visible;
 * setMainLeftBackBtClVisibility, setLeftClickListener and setRightClickListener leave the bar's
 * visibility unchanged. onCreate keeps the activity as mContext.
 */
package com.fenvavan.api;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenvavan.R;

/**
 * The audio tools' screens with a title bar: back key on the left, the title in the middle and an
 * optional image and text key on the right, above the layout given to setContentView. The bar shows
 * once a screen gives it a title or a key; screens with a toolbar of their own leave it hidden.
 */
public class BaseActivity extends com.fenvavan.solnero.base.BaseActivity {
    protected Context mContext;
    /**
     * These fields are null until setContentView builds the bar, so a setter called before it
     * throws a NullPointerException.
     */
    private LinearLayout titleBar, right;
    private ImageView rightImage;
    private TextView leftKey, title, rightText;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(this);
        // The density is rounded to a whole number: at 2.625 it gives 3, so 48 dp becomes 144 px
        // instead of 126.
        int dp = Math.round(getResources().getDisplayMetrics().density);
        bar.setMinimumHeight(48 * dp);
        leftKey = new TextView(this);
        // The fixed ids let findViewById or $ reach the back key and the right container.
        leftKey.setId(R.id.layout_go_back);
        leftKey.setText(R.string.file_title_back);
        leftKey.setTextColor(0xFF333333);
        leftKey.setGravity(Gravity.CENTER_VERTICAL);
        leftKey.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_sdk_go_back, 0, 0, 0);
        leftKey.setCompoundDrawablePadding(4 * dp);
        leftKey.setPadding(12 * dp, 0, 12 * dp, 0);
        // By default the back key finishes the screen; setLeftClickListener replaces this action.
        leftKey.setOnClickListener(v -> finish());
        bar.addView(leftKey, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 48 * dp, Gravity.START | Gravity.CENTER_VERTICAL));
        title = new TextView(this);
        title.setTextColor(0xFF333333);
        bar.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        right = new LinearLayout(this);
        right.setId(R.id.layout_top_right);
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightImage = new ImageView(this);
        // The image and the text start as GONE, so an unused right key takes up no space.
        rightImage.setVisibility(View.GONE);
        right.setPadding(0, 0, 12 * dp, 0);
        right.addView(rightImage, new LinearLayout.LayoutParams(24 * dp, 24 * dp));
        rightText = new TextView(this);
        rightText.setVisibility(View.GONE);
        right.addView(rightText);
        bar.addView(right, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        titleBar = new LinearLayout(this);
        // The bar stays hidden until a setter with content shows it, so screens with their own
        // toolbar never see it.
        titleBar.setVisibility(View.GONE);
        titleBar.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the content fill whatever the bar leaves; these params
        // replace the inflated layout's own width and height.
        root.addView(LayoutInflater.from(this).inflate(layoutResID, root, false), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // The cast is unchecked; a wrong T fails with a ClassCastException where the caller
        // assigns the result.
        return (T) findViewById(id);
    }

    public void onToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void onToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void setTopTitle(int resId) {
        titleBar.setVisibility(View.VISIBLE);
        title.setText(resId);
    }

    public void setTopTitle(String text) {
        titleBar.setVisibility(View.VISIBLE);
        title.setText(text);
    }

    public void setTopLayoutBg(int colorRes) {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setMainLeftBackBtClVisibility(int visibility) {
        leftKey.setVisibility(visibility);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftKey.setOnClickListener(listener);
    }

    public void setRightImage(int resId) {
        titleBar.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightTvVisibility(int visibility, String text) {
        titleBar.setVisibility(View.VISIBLE);
        rightText.setText(text);
        // The visibility is applied as given, so passing GONE hides the text but still makes the
        // bar visible.
        rightText.setVisibility(visibility);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        // The listener sits on the whole right container, so a tap on either the image or the text
        // triggers it.
        right.setOnClickListener(listener);
    }
}
