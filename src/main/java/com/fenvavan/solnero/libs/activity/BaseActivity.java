/*
 * Gives every screen a shared frame: a top bar with a back key, title and right-hand text, the
 * subclass's own layout in the middle, and a bottom column with one main key. The frame is built
 * only in setContentView(int), so every method that touches the bars needs that call first. Clicks
 * on the keys pass through a one-second debounce into onClick, which handles the back key and
 * leaves the rest to subclasses through the CLICK_* fields. Touches outside a focused text field
 * hide its cursor and the soft keyboard. Helpers set the status bar, font scale and button state,
 * and open or close screens with results.
 */
package com.fenvavan.solnero.libs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenvavan.R;
import com.fenvavan.solnero.libs.tools.SystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and never cleared, so it holds the application after any activity has
	 * started.
	 */
	private static Application _Application;
	private static Context _Context;
	private float _FontSize = 1;
	private BottomColumn _BottomColumn;
	private LinearLayout main;
	private TopColumn _TopColumn;
	/**
	 * Filled by setContentView(int) so subclasses can tell in onClick which built-in key was
	 * pressed.
	 */
	public View CLICK_LEFT_KEY;
	public View CLICK_RIGHT_KEY;
	public View CLICK_BOTTOM_KEY;
	public View CLICK_BOTTOM_APPEND_KEY;
	/**
	 * Shared by every debounced key in this activity, so pressing two different keys within one
	 * second drops the second press.
	 */
	private long mLastSingleClickTime = -1L;

	public static Application Application() {
		return _Application;
	}

	public static Context getContext() {
		return _Context;
	}

	/**
	 * Returns true only when the view is an EditText and the touch lands outside its window
	 * rectangle. Example: a field at (100,200) sized 300x80 keeps its cursor for a touch at
	 * (150,250) but hides it for one at (50,250). The comparisons are strict, so a touch exactly
	 * on an edge counts as outside.
	 */
	private boolean isInputMethod(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			EditText w = (EditText) v;
			int[] location = {0, 0};
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				w.setCursorVisible(true);
				return false;
			} else {
				w.setCursorVisible(false);
				return true;
			}
		}
		return false;
	}

	// Ignores clicks that come within one second of the last handled one
	@SensorsDataInstrumented
	private void debounceClick(View.OnClickListener listener, View originalView, View clickedView) {
		// Example: last handled at 10,000 ms, a click at 10,800 gives 800 and is dropped, while
		// one at 11,200 gives 1,200 and runs. The starting value of -1 lets the first click
		// through.
		if (Math.abs(System.currentTimeMillis() - mLastSingleClickTime) > 1000) {
			listener.onClick(originalView);
			mLastSingleClickTime = System.currentTimeMillis();
		}

		// Tracking runs even when the click itself was dropped.
		SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
	}

	public final boolean appendBottomKey(String title, int color) {
		_BottomColumn.append(title, color);
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only a press starts the check, so a drag or a release never hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// The cursor is shown first and then hidden again by isInputMethod if the press falls
			// outside the field.
			if (v instanceof EditText)
				((EditText) v).setCursorVisible(true);
			if (isInputMethod(v, event)) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (inputMethodManager != null)
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			return super.dispatchTouchEvent(event);
		}
		// Events other than a press go to the window's views and fall back to onTouchEvent when no
		// view takes them.
		if (getWindow().superDispatchTouchEvent(event))
			return true;
		return onTouchEvent(event);
	}

	/**
	 * Ends this screen with RESULT_OK and a single string extra for the screen that opened it.
	 */
	public final void finishWindow(String key, String value) {
		Intent intent = new Intent();
		intent.putExtra(key, value);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public Resources getResources() {
		Resources r = super.getResources();
		if (r != null) {
			Configuration configuration = r.getConfiguration();
			if (configuration != null) {
				// Every resource lookup resets the scale to _FontSize, so a change made by
				// setSystemFontSize applies to text sized in sp on later lookups. The default of 1
				// keeps the normal size.
				configuration.fontScale = _FontSize;
				r.updateConfiguration(configuration, r.getDisplayMetrics());
			}
		}
		return r;
	}

	public final String getTopTitle() {
		return _TopColumn.getTitle();
	}

	public final View getView() {
		// Null until setContentView(int) has built the frame.
		if (main != null) return main;
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		// Keys made by CreateKey, the back key and the top-right text reach here through debounceClick.
		// Subclasses can compare the view against the CLICK_* fields.
		if (_TopColumn._Left.equals(view)) {
			onBackPressed();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_Application = getApplication();
		// The static context points at the most recently created activity until that activity is destroyed.
		_Context = this;
		// The status bar gets the same color that setContentView gives the main layout.
		setStateBackground(0xFFF4F5F7);
		setStateText(true);
	}

	@Override
	protected void onDestroy() {
		// Clears the static context only if no newer activity has replaced it.
		if (_Context == this) _Context = null;
		super.onDestroy();
	}

	public final void openWindow(Class<?> classz) {
		openWindow(classz, (Bundle) null);
	}

	public final void setBackgroundColor(int color) {
		if (main != null) main.setBackgroundColor(color);
	}

	public final void setButtonBackground(int drawable) {
		_BottomColumn.background(drawable);
	}

	public final void setButtonColor(int color) {
		_BottomColumn.color(color);
	}

	public final void setButtonEnabled(boolean enabled) {
		_BottomColumn._Key.setEnabled(enabled);
	}

	public final void setButtonStatus(boolean enabled) {
		setButtonStatus(enabled, -1);
	}

	public final void setButtonText(String text) {
		_BottomColumn.text(text);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Top bar, content and bottom column are stacked vertically; the content gets zero height
		// and weight 1, so it fills whatever the two bars leave.
		main = new LinearLayout(getBaseContext());
		main.setOrientation(LinearLayout.VERTICAL);
		main.setBackgroundColor(0xFFF4F5F7);
		main.addView(_TopColumn = new TopColumn(getBaseContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View child = View.inflate(this, layoutResID, null);
		main.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		SystemUtils.Scale(child, 100);
		main.addView(_BottomColumn = new BottomColumn(getBaseContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The public key fields can only be set here, after both bars exist.
		CLICK_LEFT_KEY = _TopColumn._Left;
		CLICK_RIGHT_KEY = _TopColumn._Right;
		CLICK_BOTTOM_KEY = _BottomColumn._Key;
		// Goes to the window directly, so the frame replaces any earlier content.
		getWindow().setContentView(main);
	}

	public final void setFullScreen() {
		// setSystemUiVisibility replaces all flags, so this and setStateText undo each other and
		// the last call wins.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	public final void setLeftOnClickListener(View.OnClickListener listener) {
		if (_TopColumn._Left != null)
			_TopColumn._Left.setOnClickListener(listener);
	}

	public final void setShowBottomButton(boolean visiable) {
		_BottomColumn.show(visiable);
	}

	public final void setShowBottomColumn(boolean visiable) {
		_BottomColumn.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	protected void setSingleClickListener(View targetView, View.OnClickListener listener) {
		targetView.setOnClickListener(v -> debounceClick(listener, targetView, v));
	}

	public final void setStateBackground(int color) {
		getWindow().setStatusBarColor(color);
	}

	public final void setStateText(boolean darkTheme) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// True sets the light-status-bar flag, which asks for dark icons; false clears every
			// flag. Nothing changes below API 23.
			if (darkTheme)
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			else
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}

	public final void setSystemFontSize(int fontSize) {
		// Takes a whole number, so the scale can only be 1, 2 and so on; 2 doubles sp text.
		_FontSize = fontSize;
	}

	public final void setTopRight(boolean visiable) {
		_TopColumn.right(visiable);
	}

	public final void setTopRightTitle(String text) {
		_TopColumn.rightTitle(text);
	}

	public final void setTopTitle(String title) {
		_TopColumn.setTitle(title);
	}

	class BottomColumn extends LinearLayout {
		private TextView _Key;

		public BottomColumn(Context context) {
			super(context);
			setPadding(SystemUtils.DP(36), SystemUtils.DP(36), SystemUtils.DP(36), SystemUtils.DP(36));
			setBackgroundColor(0xFFFFFFFF);
			setOrientation(LinearLayout.VERTICAL);
			// Placeholder text shown until setButtonText or setButtonStatus replaces it.
			addView(_Key = CreateKey("底部按键", 0xFFFFFFFF), ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.PX(50));
			_Key.setBackgroundResource(R.drawable.base_key_circle);
		}

		private TextView CreateKey(String text, int color) {
			TextView t = new TextView(getContext());
			t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.PX(50)));
			t.setPadding(SystemUtils.DP(48), 0, SystemUtils.DP(48), 0);
			t.setTypeface(Typeface.DEFAULT_BOLD);
			t.setGravity(Gravity.CENTER);
			t.setTextColor(color == 0xFFFFFFFF ? 0xFFFFFFFF : color);
			t.setTextSize(16);
			t.setText(text);
			// Every key made here reports to the activity's onClick through the debounce.
			setSingleClickListener(t, BaseActivity.this);
			return t;
		}

		private void append(String title, int color) {
			// Each call makes a new key and points the field at it; keys added earlier stay in the
			// column.
			BaseActivity.this.CLICK_BOTTOM_APPEND_KEY = this.CreateKey(title, color);
			BaseActivity.this.CLICK_BOTTOM_APPEND_KEY.setBackgroundResource(R.drawable.btn_border_bg1);
			// Index 0 puts the new key above the main key.
			addView(BaseActivity.this.CLICK_BOTTOM_APPEND_KEY, 0);
			SystemUtils.Outer(BaseActivity.this.CLICK_BOTTOM_APPEND_KEY, 0, 0, 0, 36);
		}

		@SuppressLint("ResourceType")
		private void background(int drawable) {
			_Key.setBackgroundResource(drawable);
		}

		private void color(int color) {
			_Key.setTextColor(color);
		}

		private void show(boolean visiable) {
			_Key.setVisibility(visiable ? View.VISIBLE : View.GONE);
		}

		private void text(String text) {
			_Key.setText(text);
		}
	}

	class TopColumn extends FrameLayout {
		/**
		 * The three views share one FrameLayout, so they overlap and are placed within it by
		 * SystemUtils.Rank.
		 */
		private TextView _Title, _Right, _Left;

		public TopColumn(Context context) {
			super(context);
			setPadding(SystemUtils.DP(36), SystemUtils.DP(48), SystemUtils.DP(48), SystemUtils.DP(48));
			// The back key: its mark and its word.
			addView(_Left = new TextView(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtils.PX(24));
			SystemUtils.Rank(_Left, Gravity.CENTER_VERTICAL | Gravity.LEFT);
			_Left.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_sdk_go_back, 0, 0, 0);
			_Left.setCompoundDrawablePadding(SystemUtils.PX(4));
			_Left.setGravity(Gravity.CENTER_VERTICAL);
			_Left.setTextColor(0xFF333333);
			_Left.setText(R.string.file_title_back);
			// Back and right-hand text both report to onClick, but only the back key is handled
			// here.
			setSingleClickListener(_Left, BaseActivity.this);
			addView(_Title = new TextView(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_Title.setPadding(0, 0, 0, 5);
			SystemUtils.Rank(_Title, Gravity.CENTER);
			_Title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			_Title.setTextColor(0xFF333333);
			_Title.setTypeface(Typeface.DEFAULT_BOLD);
			_Title.setText("顶标题");
			addView(_Right = new TextView(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			SystemUtils.Rank(_Right, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			_Right.setPadding(0, 0, 12, 8);
			_Right.setTextColor(0xFF0084FF);
			_Right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			_Right.setText("下一步");
			setSingleClickListener(_Right, BaseActivity.this);
		}

		private String getTitle() {
			return _Title.getText().toString();
		}

		private void right(boolean visiable) {
			_Right.setVisibility(visiable ? VISIBLE : GONE);
		}

		private void rightTitle(String text) {
			_Right.setText(text);
		}

		private void setTitle(String text) {
			_Title.setText(text);
		}
	}

	public final void openWindow(Class<?> classz, Bundle bundle) {
		Intent intent = new Intent(this, classz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Every screen opened this way uses request code 2000, so onActivityResult in a subclass
		// cannot tell them apart by code.
		startActivityForResult(intent, 2000);
	}

	public final void setButtonStatus(boolean enabled, String text) {
		setButtonStatus(enabled, text, -1);
	}

	public final void setButtonStatus(boolean enabled, int color) {
		setButtonStatus(enabled, null, color);
	}

	public final void setButtonStatus(boolean enabled, String text, int color) {
		// The drawable and the enabled state both follow this flag.
		setButtonBackground(enabled ? R.drawable.base_key_circle : R.drawable.bg_normal_picking_file_btn_next);
		// Null or empty text keeps the current label.
		if (!TextUtils.isEmpty(text)) {
			setButtonText(text);
		}
		// -1 means keep the current color; since 0xFFFFFFFF is -1 as an int, passing white also
		// keeps it.
		if (color != -1) {
			setButtonColor(color);
		}
		setButtonEnabled(enabled);
	}

	/**
	 * Same as the string version but carries a byte array under the given key.
	 */
	public final void finishWindow(String type, byte[] data) {
		Intent intent = new Intent();
		intent.putExtra(type, data);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Passes one int extra; the result returns under request code 2000 like the other openWindow
	 * calls.
	 */
	public final void openWindow(Class<?> classz, String name, int value) {
		Intent intent = new Intent(this, classz);
		intent.putExtra(name, value);
		startActivityForResult(intent, 2000);
	}

}
