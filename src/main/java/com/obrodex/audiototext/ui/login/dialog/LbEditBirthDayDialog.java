/*
 * Lets the user pick a birth date in a bottom dialog and reports it as a yyyy-MM-dd string.
 * show(String, callback) parses the caller's current value into birthdayMillions, and show() then
 * limits the picker to today and seeds it from that field. Each picker change is written back into
 * birthdayMillions through onDateChanged. The confirm button formats that same field for the
 * callback, so the field is the state shared by opening, editing and confirming.
 */
package com.obrodex.audiototext.ui.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.obrodex.audiototext.binding.DialogEditBirthdayBinding;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LbEditBirthDayDialog extends LbBaseDialog  implements DatePicker.OnDateChangedListener{
    private LbEditBirthDayDialog.BirthDayCallback callback;
    /**
     * Long.MIN_VALUE means no date is known yet; show() replaces it with the current time, so
     * confirming without touching the picker reports today.
     */
    private long birthdayMillions = Long.MIN_VALUE;
    private DialogEditBirthdayBinding mBinding;
    private final SimpleDateFormat simpleDateFormat;

    public LbEditBirthDayDialog(Context context) {
        super(context, R.style.bottom_dialog);
        // One pattern both parses the incoming string and formats the result, so a value passed in
        // comes back in the same yyyy-MM-dd shape.
        this.simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    private void initView() {
        mBinding.tvConfirm.setOnClickListener(this::onClickOkBtn);
        mBinding.tvCancel.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    private void onClickCancelBtn(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickOkBtn(View view) {
        dismiss();
        if (callback != null) {
            callback.onBirthDaySelected(simpleDateFormat.format(new Date(birthdayMillions)));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        birthdayMillions = calendar.getTimeInMillis();
    }

    public void show(String allBirthDay, LbEditBirthDayDialog.BirthDayCallback callback) {
        this.callback = callback;
        // A string that fails to parse leaves birthdayMillions unchanged, so the picker falls back
        // to the previous value or, on a first showing, to today.
        try {
            Date date = simpleDateFormat.parse(allBirthDay);
            birthdayMillions = date.getTime();
        } catch (ParseException ignored) {
        }
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();

        mBinding = DialogEditBirthdayBinding.inflate(getLayoutInflater());
        View rootView = mBinding.getRoot();
        setContentView(rootView);
        setBottomDialog();
        initData();
        initView();
    }

    private void initData() {

    }

    @Override
    public void show() {
        // super.show() comes first because the first showing runs onCreate, which creates mBinding
        // before it is used below.
        super.show();
        mBinding.datePicker.setMaxDate(new Date(System.currentTimeMillis()).getTime());
        Calendar calendar = Calendar.getInstance();
        if (birthdayMillions != Long.MIN_VALUE) {
            calendar.setTime(new Date(birthdayMillions));
        } else {
            calendar.setTime(new Date(System.currentTimeMillis()));
            birthdayMillions = calendar.getTime().getTime();
        }

        int curYear = calendar.get(Calendar.YEAR);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mBinding.datePicker.init(year, month, day, this);
    }

    public interface BirthDayCallback {
        void onBirthDaySelected(String allDay);
    }
}
