/*
 * Binds product Data items to cards showing price, old price, name and unit, an image loaded from
 * app storage and a NumberPicker weight picker. Every row shares the value list and hasHalf flag
 * from the constructor, plus one listener that stores a picked weight in memory and in the weight
 * table. priceSet writes through the holder field, so getView must assign holder for the current
 * row before calling it.
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.customViews.NumberPicker;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class ProductGridAdapter extends BaseAdapter {
    private Context ctx;
    private List<Data> items;
    /**
     * When true the price comes before the currency string, otherwise after it.
     */
    private boolean priceFirst;
    /**
     * Passed to every picker and used with values[0] to map a stored weight to a picker index.
     */
    private boolean hasHalf;
    private CharSequence[] values;
    /**
     * The ViewHolder of the row getView bound most recently; priceSet reads it, so it matches the
     * current row only right after getView assigns it.
     */
    private ViewHolder holder;

    public ProductGridAdapter(Context c, boolean priceFirst, boolean hasHalf, List<Data> ls, CharSequence[] values){
        ctx = c;
        items = ls;
        this.priceFirst = priceFirst;
        this.hasHalf = hasHalf;
        this.values = values;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Data getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Shared by all rows; p is the row index given in setCustomEventListener. Unlike the cart
     * listener, no total is changed here.
     */
    private NumberPicker.OnCustomEventListener listener = new NumberPicker.OnCustomEventListener() {
        @Override
        public void onEvent(double v, double old, int p) {
            // Sets the weight on the item first, then writes that same value to table
            // SERVER_TABLE[4] for the item's ID.
            items.get(p).setWeight(v);
            FeedReaderHelper mDbHelper = new FeedReaderHelper(ctx);
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            mDbHelper.updateData(db, ReaderContract.SERVER_TABLE[4], ReaderContract.SERVER_COLUMN_WEIGHT[1], ReaderContract.SERVER_COLUMN_WEIGHT[0],
                    items.get(p).getWeight(), items.get(p).getID());
            mDbHelper.close();
        }
    };


    @Override
    public View getView(int i, View v, ViewGroup parent) {
        if(v == null){
            v = ((Activity) ctx).getLayoutInflater().inflate(
                    R.layout.card_product, parent, false);
            holder = new ViewHolder();
            holder.mTxt[0] = v.findViewById(R.id.txt1);
            holder.mTxt[1] = v.findViewById(R.id.txt2);
            holder.mTxt[2] = v.findViewById(R.id.txt3);
            holder.mTxt[3] = v.findViewById(R.id.oTxt);
            holder.mImg = v.findViewById(R.id.sImg);
            holder.mNt = v.findViewById(R.id.spinner_weight);
            v.setTag(holder);
        }
        else{
            holder = (ViewHolder) v.getTag();
        }

        // Status 0 hides the picker but keeps its space, and status 1 shows it; any other status
        // leaves the visibility a recycled card already had.
        if(items.get(i).getStatus() == 0)
            holder.mNt.setVisibility(View.INVISIBLE);
        else if(items.get(i).getStatus() == 1){
            holder.mNt.setVisibility(View.VISIBLE);
        }
        holder.mNt.setCustomEventListener(listener, i, hasHalf);
        holder.mNt.setValues(values);

        double k = items.get(i).getWeight();
        // Map the stored weight to the picker index of the matching value
        int selectedIndex = 0;
        // Weight 0.25 maps to index 0. Otherwise weight 3 gives index 3 when hasHalf is set and
        // values[0] is "1/2", index 2 when hasHalf is set and the list starts elsewhere, and index
        // 4 when hasHalf is false. The casts drop fractions, so 1.5 without hasHalf gives 2.
        if(k != 0.25){
            if(hasHalf) {
                if(values[0].equals("1/2"))
                    selectedIndex = (int) k;
                else
                    selectedIndex = (int) (k-1);
            }
            else
                selectedIndex = (int) (k+1);
        }

        holder.mNt.setSelectedIndex(selectedIndex);

        priceSet(i);

        holder.mTxt[1].setText(items.get(i).getName());

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) ctx).getWindow().getWindowManager()
                .getDefaultDisplay().getMetrics(metrics);

        // The screen height sizes the image: on a 1920-pixel-tall screen each image is resized to
        // 384 by 384 and center-cropped.
        int r = metrics.heightPixels;

        int iId = items.get(i).getID();

        // Loads a<ID>.png from the GujranwalaMart folder under the app's files directory, such as
        // a12.png for ID 12, and shows default_2 while it loads.
        Picasso.get()
                .load(new File(ctx.getFilesDir() + File.separator +
                "GujranwalaMart" + File.separator + "a" + iId + ".png"))
                .placeholder(R.drawable.default_2).resize(r/5, r/5).centerCrop().into(holder.mImg);


        holder.mTxt[2].setText(String.format("%s %s", ctx.getResources().getString(R.string.per), items.get(i).getUnit()));

        return v;
    }

    /**
     * Writes into the holder field, so it fills the row that getView has just bound.
     */
    private void priceSet(int i){

        int priceA = items.get(i).getPriceA();
        if(priceFirst){
            holder.mTxt[0].setText(String.format("%s %s", priceA, ctx.getResources().getString(R.string.dollar)));
        }else {
            holder.mTxt[0].setText(String.format("%s %s", ctx.getResources().getString(R.string.dollar), priceA));
        }

        // The old price is shown struck through only when priceB is nonzero and differs from
        // priceA; with priceA 90 and priceB 120, 120 appears struck through.
        if(items.get(i).getPriceB() != priceA && items.get(i).getPriceB() != 0){
            holder.mTxt[3].setPaintFlags(holder.mTxt[3].getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTxt[3].setText(String.valueOf(items.get(i).getPriceB()));
        }else{
            // Clearing the text removes an old price left on a recycled card.
            holder.mTxt[3].setText("");
        }
    }
    /**
     * mTxt holds price, name, unit and old price in slots 0 to 3.
     */
    static class ViewHolder {
        TextView mTxt[] = {null, null, null, null};
        NumberPicker mNt;
        ImageView mImg;
    }
}
