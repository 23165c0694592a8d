/* Stand-in for PickerView's TimePickerView: show() opens a dialog with a title bar (cancel, title, submit) over year and
 * month NumberPickers limited to the builder's range and starting at its date. Submit calls onTimeSelect with the first
 * day of the chosen month. Without isDialog the dialog sits at the bottom of the screen. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder b;
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private int startYear, startMonth, endYear, endMonth;

    public TimePickerView(TimePickerBuilder builder) {
        this.b = builder;
    }

    public void show() {
        Calendar start = b.startDate != null ? b.startDate : yearsFromNow(-100);
        Calendar end = b.endDate != null ? b.endDate : yearsFromNow(100);
        startYear = start.get(Calendar.YEAR);
        startMonth = start.get(Calendar.MONTH) + 1;
        endYear = end.get(Calendar.YEAR);
        endMonth = end.get(Calendar.MONTH) + 1;
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        int y = date.get(Calendar.YEAR);
        int m = date.get(Calendar.MONTH) + 1;
        if (y * 12 + m < startYear * 12 + startMonth) {
            y = startYear;
            m = startMonth;
        } else if (y * 12 + m > endYear * 12 + endMonth) {
            y = endYear;
            m = endMonth;
        }

        dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);

        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);

        RelativeLayout bar = new RelativeLayout(b.context);
        bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = barText(b.cancelText, b.cancelColor, b.titleSize);
        TextView title = barText(b.titleText, b.titleColor, b.titleSize);
        final TextView submit = barText(b.submitText, b.submitColor, b.titleSize);
        bar.addView(cancel, barParams(RelativeLayout.ALIGN_PARENT_START));
        bar.addView(title, barParams(RelativeLayout.CENTER_IN_PARENT));
        bar.addView(submit, barParams(RelativeLayout.ALIGN_PARENT_END));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(b.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = picker(b.labels[0]);
        monthPicker = picker(b.labels[1]);
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setValue(y);
        yearPicker.setWrapSelectorWheel(b.cyclic);
        updateMonthRange();
        monthPicker.setValue(m);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthRange();
            }
        });
        LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(yearPicker, wp);
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(wp));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                dismiss();
                if (b.listener != null) {
                    b.listener.onTimeSelect(c.getTime(), submit);
                }
            }
        });

        dialog.setContentView(root);
        dialog.show();
        Window w = dialog.getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!b.dialog) {
                w.setGravity(Gravity.BOTTOM);
            }
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void updateMonthRange() {
        int year = yearPicker.getValue();
        monthPicker.setMinValue(year == startYear ? startMonth : 1);
        monthPicker.setMaxValue(year == endYear ? endMonth : 12);
        monthPicker.setWrapSelectorWheel(b.cyclic);
    }

    private NumberPicker picker(final String label) {
        NumberPicker p = new NumberPicker(b.context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        p.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Every row gets the label and centerLabel is never read, whereas PickerView with
                // isCenterLabel(true) shows the label on the selected row alone.
                return value + (label == null ? "" : label);
            }
        });
        // Below API 29 contentTextSize is ignored, since NumberPicker.setTextSize only exists from
        // API 29; PickerView applies the size to its wheels at any level.
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize,
                    b.context.getResources().getDisplayMetrics()));
        }
        return p;
    }

    private TextView barText(String text, int color, int size) {
        TextView t = new TextView(b.context);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        int pad = (int) (12 * b.context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private static RelativeLayout.LayoutParams barParams(int rule) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        return lp;
    }

    private static Calendar yearsFromNow(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c;
    }
}
