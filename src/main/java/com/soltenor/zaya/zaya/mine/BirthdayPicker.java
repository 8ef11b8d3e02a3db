package com.soltenor.zaya.zaya.mine;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.text.TextUtils;

import com.ludo.gameplay.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom popup with a date picker for the birthday. The chosen day goes to the listener as
 * "yyyy-MM-dd".
 */
public class BirthdayPicker extends PopupWindow {

    public interface OnBirthdaySelectListener {
        void onSelect(String day);
    }

    private final DatePicker datePicker;
    private OnBirthdaySelectListener listener;

    public BirthdayPicker(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_birthday_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View root = getContentView();
        datePicker = root.findViewById(R.id.date_picker);
        datePicker.setMaxDate(System.currentTimeMillis());
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSelect(getSelectedDay());
                }
            }
        });
    }

    /** Starts the picker at the given "yyyy-MM-dd" day; an empty or unreadable value keeps today. */
    public void setBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return;
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday, new ParsePosition(0));
        if (date == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnBirthdaySelectListener(OnBirthdaySelectListener listener) {
        this.listener = listener;
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }
}
