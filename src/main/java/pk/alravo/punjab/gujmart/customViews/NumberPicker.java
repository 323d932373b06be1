/*
 * A compound view that steps through a caller-supplied array of labels with two arrow images and
 * reports each step to a listener. Callers set the values, then the selected index, and register a
 * listener together with an id and a fractional flag. Each arrow click calls update, which first
 * notifies the listener with the new and old numeric values and then moves the selection. The
 * "previous" arrow raises the index and is hidden at the last position; the "next" arrow lowers it
 * and is hidden at index 0.
 */
package pk.alravo.punjab.gujmart.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pk.alravo.punjab.gujmart.R;

public class NumberPicker extends LinearLayout {
    private ImageView mPreviousButton;
    private ImageView mNextButton;
    private CharSequence[] mSpinnerValues = null;
    /**
     * Stays -1 until setSelectedIndex accepts an index; a previous-arrow click in that state moves
     * to index 0 and reports getValue(-1), which is -1, as the old value.
     */
    private int mSelectedIndex = -1;
    OnCustomEventListener mListener;
    /**
     * Both are set together with the listener: eventId is echoed back in onEvent, and fractional
     * picks how getValue reads labels.
     */
    int eventId; boolean fractional;

    public NumberPicker(Context context) {
        super(context);
        initializeViews(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    public interface OnCustomEventListener {
        public void onEvent(double value,double qty,int valId);
    }

    public void setValues(CharSequence[] values) {
        this.mSpinnerValues = values;
    }
    /**
     * An unset or empty array or an out-of-range index is ignored, leaving the selection and
     * arrows unchanged; with 5 values, index 4 hides previous, 0 hides next and 2 shows both.
     */
    public void setSelectedIndex(int index) {
        if (mSpinnerValues == null || mSpinnerValues.length == 0 || index < 0 || index >= mSpinnerValues.length)
            return;
        mSelectedIndex = index;
        ((TextView) findViewById(R.id.spinner_view_current_value)).setText(String.valueOf(mSpinnerValues[mSelectedIndex]));

        if(mSelectedIndex == (mSpinnerValues.length-1)) {
            mPreviousButton.setVisibility(INVISIBLE);
        } else {
            mPreviousButton.setVisibility(VISIBLE);
        }

        if(mSelectedIndex == 0) {
            mNextButton.setVisibility(INVISIBLE);
        } else {
            mNextButton.setVisibility(VISIBLE);
        }
    }
    /**
     * Returns -1 for an unset array or an out-of-range position, and update can pass this -1 to
     * the listener as the old value.
     */
    public double getValue(int pos) {
        if (mSpinnerValues == null || mSpinnerValues.length == 0 || pos < 0 || pos >= mSpinnerValues.length)
            return -1;
        // In fractional mode the label itself is read: "1/2" gives 0.5, a null entry gives 1.0,
        // and any other non-numeric label makes parseDouble throw NumberFormatException.
        if(fractional){
            CharSequence charAt = mSpinnerValues[pos];
            if(charAt!=null) {
                if (charAt.equals("1/2")) {
                    return 0.5;
                } else {
                    return Double.parseDouble(String.valueOf(charAt));
                }
            }else{
                return 1.0;
            }
        }else{
            // The first two positions stand for a quarter and a half
            if(pos==0){
                return 0.25;
            }else if(pos==1){
                return 0.5;
            }else{
                // From position 2 onward the label is parsed, so the values {"1/4","1/2","1","2"}
                // give 0.25, 0.5, 1.0 and 2.0.
                return Double.parseDouble(String.valueOf(mSpinnerValues[pos]));
            }
        }

    }
    public void setCustomEventListener(OnCustomEventListener eventListener,int valId,boolean ftn) {
        mListener = eventListener;
        eventId=valId;
        fractional=ftn;
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_picker, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPreviousButton = findViewById(R.id.spinner_view_previous);
        mPreviousButton.setOnClickListener(view -> {
            if (mSpinnerValues != null && mSelectedIndex < mSpinnerValues.length-1) {
                update(mSelectedIndex + 1);
            }
        });
        mNextButton = findViewById(R.id.spinner_view_next);
        mNextButton.setOnClickListener(view -> {
            if (mSelectedIndex > 0) {
                update(mSelectedIndex - 1);
            }
        });
    }
    /**
     * The listener sees the new value first and the still-current selection as qty; for example,
     * stepping from index 2 to 3 over {"1/4","1/2","1","2"} in non-fractional mode reports (2.0,
     * 1.0, eventId).
     */
    private void update(int index){
        if (mListener != null) {
            mListener.onEvent(getValue(index),getValue(mSelectedIndex),eventId);
        }
        setSelectedIndex(index);
    }


}
