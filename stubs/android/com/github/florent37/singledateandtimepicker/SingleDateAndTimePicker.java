// Stand-in for SingleDateAndTimePicker
// (com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker), written for this app's
// host (Robolectric), with only the members the app calls, plus selectDate, with which a test
// plays the user's pick.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Date;

/**
 * A view that holds the date and time picked; it shows no wheels. Until the user picks, it holds
 * the moment the view was made.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    private Date date = new Date();

    public SingleDateAndTimePicker(Context context) {
        super(context);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The date picked (a copy). */
    public Date getDate() {
        // Returns the last date passed to selectDate, or the construction time; the library's
        // picker builds it from its wheels instead.
        return new Date(date.getTime());
    }

    /** The user picks date on the wheels. */
    public void selectDate(Date date) {
        if (date == null) {
            throw new NullPointerException("date");
        }
        this.date = new Date(date.getTime());
    }
}
