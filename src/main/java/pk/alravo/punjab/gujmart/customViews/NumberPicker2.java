/*
 * Works like NumberPicker, but on its own layout, and adds a delete image that shows only at index
 * 0, where the lower arrow is hidden. A click on the delete image reports onDelete with the
 * registered id. update still notifies onEvent with the new and old values before moving the
 * selection, and setSelectedIndex toggles the arrows and the delete image together. In fractional
 * mode a label whose text is "null" counts as a null entry and reads as 1.0.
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

public class NumberPicker2 extends LinearLayout {
    private ImageView mPreviousButton;
    private ImageView mNextButton;
    private CharSequence[] mSpinnerValues = null;
    /**
     * Stays -1 until setSelectedIndex accepts an index; a previous-arrow click in that state moves
     * to index 0 and reports -1 as the old value.
     */
    private int mSelectedIndex = -1;
    OnCustomEventListener mListener;
    /**
     * Both are set with the listener: eventId goes to both onEvent and onDelete, and fractional
     * picks how getValue reads labels.
     */
    int eventId; boolean fractional;
    /**
     * Only setSelectedIndex changes this image's visibility, so before the first valid call it
     * appears as the layout defines it.
     */
    private ImageView mDelButton;

    public NumberPicker2(Context context) {
        super(context);
        initializeViews(context);
    }

    public NumberPicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public NumberPicker2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    /**
     * onEvent receives the new value, the old value and the id, while onDelete receives only the
     * id.
     */
    public interface OnCustomEventListener {
        void onEvent(double value,double qty,int valId);
        void onDelete(int eventId);
    }

    public void setValues(CharSequence[] values) {
        this.mSpinnerValues = values;
    }
    /**
     * Ignores an unset or empty array and any out-of-range index; with 4 values, index 3 hides
     * previous, index 0 hides next and shows delete, and 1 or 2 show both arrows and hide delete.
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
            // At the lowest value, delete stands in for the lower arrow.
            mDelButton.setVisibility(VISIBLE);
        } else {
            mNextButton.setVisibility(VISIBLE);
            mDelButton.setVisibility(INVISIBLE);
        }
    }
    public double getValue(int pos) {
        if (mSpinnerValues == null || mSpinnerValues.length == 0 || pos < 0 || pos >= mSpinnerValues.length)
            return -1;
        if(fractional){
            CharSequence charAt = mSpinnerValues[pos];
            // contentEquals compares the text, so an entry reading "null" yields 1.0 just like a
            // null entry, and only a label equal to "1/2" maps to 0.5.
            if(charAt!=null && !"null".contentEquals(charAt)) {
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
                return Double.parseDouble(String.valueOf(mSpinnerValues[pos]));
            }
        }

    }
    /**
     * Without a listener, arrow clicks still move the selection, while delete clicks do nothing.
     */
    public void setCustomEventListener(OnCustomEventListener eventListener,int valId,boolean ftn) {
        mListener = eventListener;
        eventId=valId;
        fractional=ftn;
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_picker_2, this);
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
        mDelButton=findViewById(R.id.delImg);
        // Delete only notifies the listener; the selection and values stay as they are in this
        // view.
        mDelButton.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onDelete(eventId);
            }
        });
    }
    /**
     * Notifies before moving: stepping from index 1 to 0 over {"1/4","1/2","1"} in non-fractional
     * mode reports (0.25, 0.5, eventId), then shows delete.
     */
    private void update(int index){
        if (mListener != null) {
            mListener.onEvent(getValue(index),getValue(mSelectedIndex),eventId);
        }
        setSelectedIndex(index);
    }


}
