/*
 * Collects hour ranges over two pages: each press of next appends four picker values, morning
 * start and end, then evening start and end. The first press relabels the day and the button; the
 * second hands the whole list to a TimeSelectedListener and closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.example.foodapp.R;

import java.util.ArrayList;
import java.util.List;

public class TimePickerDialog extends DialogFragment {
  public View rootView;
  /**
   * 1 while the first page is shown; any later value makes the next press deliver the list.
   */
  public int step = 1;
  /**
   * For example, presses at 8, 12, 16, 22 and then 9, 13, 17, 23 give eight values in that order.
   */
  public ArrayList<Integer> selectedTimes = new ArrayList<>();
  public TimeSelectedListener listener;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.layout_dialog_timepicker, container);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
    // A null listener means the empty constructor was used, so the host activity must implement
    // TimeSelectedListener.
    if (listener == null) {
      listener = (TimeSelectedListener) getActivity();
    }

    AppCompatButton nextButton = rootView.findViewById(R.id.btn_next);
    AppCompatTextView dayText = rootView.findViewById(R.id.txt_day);

    TextView cancelButton = rootView.findViewById(R.id.btn_cancle);

    NumberPicker startMorningPicker = rootView.findViewById(R.id.tme_StartMorning_id);
    NumberPicker endMorningPicker = rootView.findViewById(R.id.tme_EndMorning_id);
    NumberPicker startEveningPicker = rootView.findViewById(R.id.tme_StartEvening_id);
    NumberPicker endEveningPicker = rootView.findViewById(R.id.tme_EndEvening_id);
    startMorningPicker.setMaxValue(24);
    startEveningPicker.setMaxValue(24);
    endEveningPicker.setMaxValue(24);
    endMorningPicker.setMaxValue(24);

    // Each picker covers 1 to 24.
    startEveningPicker.setMinValue(1);
    startMorningPicker.setMinValue(1);
    endMorningPicker.setMinValue(1);
    endEveningPicker.setMinValue(1);

    nextButton.setOnClickListener(v -> {
      selectedTimes.add(startMorningPicker.getValue());
      selectedTimes.add(endMorningPicker.getValue());
      selectedTimes.add(startEveningPicker.getValue());
      selectedTimes.add(endEveningPicker.getValue());

      if (step == 1) {
        dayText.setText("جمعه");
        nextButton.setText("ثبت");
      } else {
        // The listener gets this list itself, not a copy.
        listener.onTimeSelected(selectedTimes);
        Log.i("test2", "setTimeInfo: " + selectedTimes);
        dismiss();
      }
      step++;
      // Every picker goes back to 12 before the second page.
      startEveningPicker.setValue(12);
      startMorningPicker.setValue(12);
      endMorningPicker.setValue(12);
      endEveningPicker.setValue(12);
      Log.i("test", "setTimeInfo: " + selectedTimes);
    });

    cancelButton.setOnClickListener(v -> {
      // Cancel closes without calling the listener, so values from the first page are dropped.
      dismiss();
    });
  }

  /**
   * The context must implement TimeSelectedListener, or this cast throws ClassCastException. A
   * dialog that the system re-creates after a restart comes through the empty constructor, and its
   * host activity is the listener.
   */
  public TimePickerDialog(Context context) {
    this.listener = (TimeSelectedListener) context;
  }

  public TimePickerDialog() {
  }

  /**
   * Called once, with eight hours in the order they were collected.
   */
  public interface TimeSelectedListener {
    void onTimeSelected(List<Integer> times);
  }
}
