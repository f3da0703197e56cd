/*
 * Shows a dialog with a start-hour picker, an end-hour picker and a summary line built from them.
 * Each picker's change listener writes its hour into a Calendar and redraws the summary. Complete
 * passes both hours to the registered listener and dismisses, while Cancel only dismisses. The
 * hours are saved to and restored from the instance-state Bundle, and show() swaps the window's
 * content for the inflated layout.
 */
package ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.widget.NumberPicker;

import java.util.Calendar;

public class TimeIntervalDialog extends AlertDialog {

    public final static int MIN_HOUR = 0;
    public final static int MAX_HOUR = 24;
    public final static int DEFAULT_BEGIN_HOUR = 6;
    public final static int DEFAULT_END_HOUR = 22;

    public final static String KEY_BEGIN_HOUR = "begin_hour";
    public final static String KEY_END_HOUR = "end_hour";

    public OnIntervalSelectedListener listener;

    public View contentView;
    public TextView summaryText;
    public NumberPicker beginPicker;
    public NumberPicker endPicker;

    /**
     * Only HOUR_OF_DAY of these calendars is read or written; the date from Calendar.getInstance
     * is not used.
     */
    public Calendar beginTime;
    public Calendar endTime;

    public TimeIntervalDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates the calendars and inflates the views that the pickers,
     * summary, state methods and show() rely on.
     */
    public TimeIntervalDialog(Context context, int themeResId, int beginTimeHour, int endTimeHour) {
        super(context, themeResId);
        this.beginTime = Calendar.getInstance();
        this.endTime = Calendar.getInstance();
        this.beginTime.set(Calendar.HOUR_OF_DAY, beginTimeHour);
        this.endTime.set(Calendar.HOUR_OF_DAY, endTimeHour);
        // The calendars must be set before initViews, which reads them to seed the pickers and the
        // summary.
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.time_interval_picker, null);
        summaryText = (TextView) contentView.findViewById(R.id.time_interval_title);
        beginPicker = (NumberPicker) contentView.findViewById(R.id.begin_time);
        beginPicker.setMinValue(MIN_HOUR);
        beginPicker.setMaxValue(MAX_HOUR);
        beginPicker.setValue(beginTime.get(Calendar.HOUR_OF_DAY));
        beginPicker.setFormatter(NumberPicker.NUMBER_FORMATTER);
        beginPicker.setOnValueChangedListener(
                new NumberPicker.OnValueChangedListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        beginTime.set(Calendar.HOUR_OF_DAY, newVal);
                        updateSummaryText();
                    }
                });
        endPicker = (NumberPicker) contentView.findViewById(R.id.end_time);
        endPicker.setMinValue(MIN_HOUR);
        endPicker.setMaxValue(MAX_HOUR);
        endPicker.setValue(endTime.get(Calendar.HOUR_OF_DAY));
        endPicker.setFormatter(NumberPicker.NUMBER_FORMATTER);
        endPicker.setOnValueChangedListener(
                new NumberPicker.OnValueChangedListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        endTime.set(Calendar.HOUR_OF_DAY, newVal);
                        updateSummaryText();
                    }
                });
        Button btnCancel = (Button) contentView.findViewById(R.id.time_interval_cancel);
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        Button btnComplete = (Button) contentView.findViewById(R.id.time_interval_complete);
        btnComplete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called only when one is set, and the dialog dismisses in
                        // either case.
                        if (listener != null) {
                            listener.onTimeIntervalSelected(
                                    beginTime.get(Calendar.HOUR_OF_DAY),
                                    endTime.get(Calendar.HOUR_OF_DAY));
                        }
                        dismiss();
                    }
                });
        // Shows the starting hours in the summary before any picker changes.
        updateSummaryText();
    }

    private void applyWindowLayout() {
        // Runs after super.show(), so the content AlertDialog installs on first show is replaced
        // by contentView, with gravity centered and window animations cleared.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(0);
        dialogWindow.setContentView(contentView);
    }

    private void updateSummaryText() {
        String totalText = getContext().getString(R.string.every_day);
        String timeText;
        // 如果起始时间小于终止时间
        if (beginTime.get(Calendar.HOUR_OF_DAY) < endTime.get(Calendar.HOUR_OF_DAY)) {
            timeText = totalText + beginTime.get(Calendar.HOUR_OF_DAY) + ":00" +
                    "-" + endTime.get(Calendar.HOUR_OF_DAY) + ":00";
        } else {
            String nextDayText = getContext().getString(R.string.next_day);
            timeText = totalText + beginTime.get(Calendar.HOUR_OF_DAY) + ":00" +
                    "-" + nextDayText + endTime.get(Calendar.HOUR_OF_DAY) + ":00";
        }
        summaryText.setText(timeText);
    }

    public void setOnIntervalSelectedListener(OnIntervalSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnIntervalSelectedListener {
        public void onTimeIntervalSelected(int beginHourOfDay, int endHourOfDay);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so a state without these entries sets both
        // hours to 0.
        beginTime.set(Calendar.HOUR_OF_DAY, savedInstanceState.getInt(KEY_BEGIN_HOUR));
        endTime.set(Calendar.HOUR_OF_DAY, savedInstanceState.getInt(KEY_END_HOUR));
        // Brings the pickers and summary in line with the restored hours.
        beginPicker.setValue(beginTime.get(Calendar.HOUR_OF_DAY));
        endPicker.setValue(endTime.get(Calendar.HOUR_OF_DAY));
        updateSummaryText();
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // Stored on top of the superclass state under the keys onRestoreInstanceState reads back.
        state.putInt(KEY_BEGIN_HOUR, beginTime.get(Calendar.HOUR_OF_DAY));
        state.putInt(KEY_END_HOUR, endTime.get(Calendar.HOUR_OF_DAY));
        return state;
    }

    @Override
    public void show() {
        super.show();
        applyWindowLayout();
    }
}
