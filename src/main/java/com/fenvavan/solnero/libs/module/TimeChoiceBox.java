/*
 * Shows a vertically scrolling number wheel from 00 to _Max, built on a ViewPager2 whose pages are
 * ViewPagerItem fragments made by the inner Adapter. On newer Android versions the adapter offers
 * _Max*100+1 pages and starts near the middle, so the wheel seems endless; Position folds any page
 * index back into 0.._Max. While scrolling, the page callback recolours the fragments around the
 * nearest page. When a page settles, its value is converted to milliseconds by the unit label and
 * handed to the registered TimeChoiceBoxCallback. The hosting context must be a FragmentActivity.
 */
package com.fenvavan.solnero.libs.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TimeChoiceBox extends FrameLayout {
    private Adapter _Adapter;
    private TimeChoiceBoxCallback _TimeChoiceBoxCallback;
    private ViewPager2 timeChoiceList;
    private TextView timeChoiceText;
    /**
     * Unit label shown beside the wheel; onPageSelected also compares it with 时, 分 and 秒 to pick
     * hours, minutes or seconds, and any other text yields 0 ms.
     */
    private String _ChoiceText = "时";
    /**
     * Largest value on the wheel, giving _Max + 1 distinct values; 59 gives 00 to 59.
     */
    private int _Max = 59;
    /**
     * Subtracted from the middle page in startItem, which shifts the value the wheel opens on.
     */
    private int _Offset = 10;
    /**
     * Set by the first createFragment call, so the zero-value callback there fires at most once
     * per view; setMax does not clear it.
     */
    boolean _Init = false;

    public TimeChoiceBox(@NonNull Context context) {
        super(context, null);
        onInit();
    }

    /**
     * Wraps a page index into 0.._Max. With _Max 59, 125 becomes 5 and -1 becomes 59, because
     * Java's % keeps the sign of the dividend.
     */
    private int Position(int Position) { // 头尾转圈
        Position = Position % (_Max + 1);
        if (Position < 0) Position = Position + (_Max + 1);
        return Position;
    }

    /**
     * With _Max 59 and _Offset 10 this is 5901/2 - 10 = 2940, which folds to 0, so the wheel opens
     * on 00. Up to API 25 the adapter has only _Max + 1 pages, so the index is folded to stay in
     * range.
     */
    private int startItem() {
        int item = (_Max * 100 + 1) / 2 - _Offset;
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 ? Position(item) : item;
    }

    private void onInit() {
        // Runs after the constructors set _ChoiceText, _Max and _Offset, because startItem and the
        // label below read them.
        addView(View.inflate(getContext(), R.layout.box_time_choice, null));

        timeChoiceList = findViewById(R.id.timeChoiceList);
        timeChoiceList.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        timeChoiceList.registerOnPageChangeCallback(_ViewPager);
        timeChoiceList.setOffscreenPageLimit(2);//预加载
        // timeChoiceList must be assigned before the Adapter is built, since the Adapter's
        // constructor pads the pager's inner RecyclerView. The cast throws ClassCastException if
        // the context is not a FragmentActivity.
        timeChoiceList.setAdapter(_Adapter = new Adapter((FragmentActivity) getContext()));
        timeChoiceList.setCurrentItem(startItem(), false);

        timeChoiceText = findViewById(R.id.timeChoiceText);
        timeChoiceText.setText(_ChoiceText);
    }

    public void addCallback(TimeChoiceBoxCallback Callback) {
        _TimeChoiceBoxCallback = Callback;
    }

    /**
     * A new adapter replaces the old one so that getItemCount and the start page are recomputed
     * for the new _Max; before onInit has run, only the field changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setMax(int Max) {
        _Max = Max;
        if (_Adapter != null) {
            timeChoiceList.setAdapter(_Adapter = new Adapter((FragmentActivity) getContext()));
            timeChoiceList.setCurrentItem(startItem(), false);
        }
    }

    /**
     * Only stored; it takes effect the next time startItem runs, which after construction happens
     * in setMax.
     */
    public void setOffset(int Offset) {
        _Offset = Offset;
    }

    public TimeChoiceBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TimeChoiceBox);

        // An empty or missing text attribute keeps the default hour label.
        String _Text = array.getString(R.styleable.TimeChoiceBox_android_text);
        if (!TextUtils.isEmpty(_Text)) _ChoiceText = _Text;

        // android:maxLength is read as the wheel's maximum value and the custom offset attribute
        // as _Offset, both defaulting to the field values.
        _Max = array.getInt(R.styleable.TimeChoiceBox_android_maxLength, 59);
        _Offset = array.getInt(R.styleable.TimeChoiceBox_offset, 10);

        array.recycle();

        onInit();
    }

    public interface TimeChoiceBoxCallback {
        /**
         * Millis is the selected value converted by the unit label; every call in this class
         * passes null as the Fragment.
         */
        void onCurrentItem(TimeChoiceBox TimeChoiceBox, Fragment Fragment, int Millis);
    }

    public static class ViewPagerItem extends Fragment {
        private Bundle bundle;
        private TextView textView;

        public ViewPagerItem() {
        }

        /**
         * Arguments carry the two-digit text and a color resource id and are read back in
         * onCreate.
         */
        private static ViewPagerItem get(String Text, int Color) {
            Bundle bundle = new Bundle();
            bundle.putString("text", Text);
            bundle.putInt("color", Color);
            ViewPagerItem item = new ViewPagerItem();
            item.setArguments(bundle);
            return item;
        }

        /**
         * Takes a color resource id and needs textView, so it must run after onCreateView.
         */
        public void color(int Color) {
            textView.setTextColor(getContext().getColor(Color));
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            bundle = getArguments();
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Without arguments no view is created, and color() then has no textView.
            if (bundle == null) return null;
            View view = inflater.inflate(R.layout.time_choice_text, container, false);
            textView = view.findViewById(R.id.timeChoiceVal);
            textView.setTextColor(getContext().getColor(bundle.getInt("color")));
            textView.setText(bundle.getString("text"));
            return view;
        }

        /**
         * These lifecycle overrides keep the normal Fragment behaviour and only forward each event
         * to FragmentTrackHelper.
         */
        @Override
        @SensorsDataInstrumented
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        }

        @Override
        @SensorsDataInstrumented
        public void onPause() {
            super.onPause();
            FragmentTrackHelper.trackFragmentPause(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onResume() {
            super.onResume();
            FragmentTrackHelper.trackFragmentResume(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        }

        @Override
        @SensorsDataInstrumented
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        }
    }

    class Adapter extends FragmentStateAdapter {
        /**
         * Kept so the scroll callback can look up live page fragments by tag.
         */
        private FragmentManager _Manager;

        public Adapter(@NonNull FragmentActivity activity) {
            super(activity);
            _Manager = activity.getSupportFragmentManager();
            // Child 0 of ViewPager2 is its inner RecyclerView. The padding (78dp, 235px on a 3x
            // screen) with clipping off leaves the pages above and below the current one visible.
            View view = timeChoiceList.getChildAt(0);
            int padding = Math.round(78 * getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                recyclerView.setClipToPadding(false);
            }
        }

        private FragmentManager getManager() {
            return _Manager;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Every page starts in the secondary text colour; the scroll callback later highlights
            // the current one.
            int Color = R.color.color_text_second_primary;
            String Text = String.valueOf(Position(position));
            // Zero-pads single digits: position 2945 with _Max 59 folds to 5 and shows 05.
            if (Position(position) < 10) Text = "0" + Text;
            // Only the first fragment created is checked; if it shows 00, a callback already
            // registered receives 0 ms without waiting for a page selection.
            if (!_Init) {
                if (Text.equals("00") && _TimeChoiceBoxCallback != null)
                    _TimeChoiceBoxCallback.onCurrentItem(TimeChoiceBox.this, null, 0);
                _Init = true;
            }
            return ViewPagerItem.get(Text, Color);
        }

        @Override
        public int getItemCount() {
            // Up to API 25 there are exactly _Max + 1 pages; later versions get _Max*100+1 (5901
            // for 59), so the start page sits mid-list.
            return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 ? _Max + 1 : (_Max * 100) + 1;
        }
    }

    private final ViewPager2.OnPageChangeCallback _ViewPager = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            // Rounds to the nearest page: at position 100 with offset 0.7 the highlight moves to
            // 101.
            if (positionOffset > 0.5f) position++;
            // Walks the eight pages from position-4 to position+3; FragmentStateAdapter tags each
            // fragment "f" followed by its item id, which by default equals its position.
            int index = position - 4;
            for (int x = 0; x < 8; x++) {
                ViewPagerItem viewPagerItem = (ViewPagerItem) _Adapter.getManager().findFragmentByTag("f" + index);
                // Pages without a fragment, including any negative index, are skipped.
                if (viewPagerItem == null) { index++; continue; }
                // Each found page is reset first, so a page the scroll has left loses its
                // highlight.
                viewPagerItem.color(R.color.color_text_second_primary);
                if (index == position) viewPagerItem.color(R.color.color_primary);
                index++;
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // Folds the raw page index into the displayed value before converting.
            position = Position(position);

            if (_TimeChoiceBoxCallback != null) {
                // Each line overrides the previous one only when its unit matches: minutes at
                // position 5 gives 5 * 60000 = 300000 ms.
                int _Millis = _ChoiceText.equals("时") ? position * (60 * 60 * 1000) : 0;
                _Millis = _ChoiceText.equals("分") ? position * (60 * 1000) : _Millis;
                _Millis = _ChoiceText.equals("秒") ? position * 1000 : _Millis;
                _TimeChoiceBoxCallback.onCurrentItem(TimeChoiceBox.this, null, _Millis);
            }
        }
    };
}
