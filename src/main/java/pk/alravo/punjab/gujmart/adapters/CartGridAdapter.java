/*
 * Binds cart items (Data) to rows with a name, unit, price, checkbox and NumberPicker2 weight
 * picker. getView builds each picker's value list and start index from the item's fixed code and
 * stored weight. The one shared listener handles picker changes and deletes, writing to the
 * database tables and adjusting CartActivity.totalText. getView and the listener find items by row
 * index, so the index given to a picker must still point at the same item when its event fires.
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.activities.CartActivity;
import pk.alravo.punjab.gujmart.customViews.NumberPicker2;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.QuickPrefs;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

/**
 * Cart rows with a weight picker each. A change is written to the database and to the running
 * total held in CartActivity.totalText.
 */
public class CartGridAdapter extends BaseAdapter {
    private Context ctx;
    private List<Data> items;

    public CartGridAdapter(Context c, List<Data> ls){
        ctx = c;
        items = ls;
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
     * One listener serves every row; the picker reports the row index it was given in
     * setCustomEventListener, and that index selects the item here.
     */
    private NumberPicker2.OnCustomEventListener listener = new NumberPicker2.OnCustomEventListener() {
        @Override
        public void onEvent(double v, double old, int i) {
            FeedReaderHelper mDbHelper = new FeedReaderHelper(ctx);
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // Stores v for this item's ID in table SERVER_TABLE[4], then sets it on the in-memory
            // item so a rebind shows the same weight.
            mDbHelper.updateData(db, ReaderContract.SERVER_TABLE[4], ReaderContract.SERVER_COLUMN_WEIGHT[1], ReaderContract.SERVER_COLUMN_WEIGHT[0], v, items.get(i).getID());
            items.get(i).setWeight(v);
            // Passing old - v makes updateTotal raise the total when the weight grows. With price
            // 100 and weight 2 to 3, diff is -1 and the total rises by 100.
            updateTotal(old - v, i);
            mDbHelper.close();
        }

        @Override
        public void onDelete(int idx) {
            // This must run before remove, since updateTotal reads the row at idx.
            updateTotal(items.get(idx).getWeight(), idx);
            // The ID is read before remove so it is still known for the database calls below.
            int id = items.get(idx).getID();
            items.remove(idx);
            FeedReaderHelper mDbHelper = new FeedReaderHelper(ctx);
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            mDbHelper.deleteData(db, ReaderContract.SERVER_TABLE[4], ReaderContract.SERVER_COLUMN_WEIGHT[0], id);
            // After deleting the item's weight row, writes 0 into column SERVER_COLUMN_PRODUCT[9]
            // of the product table for the same ID.
            mDbHelper.updateData(db, ReaderContract.SERVER_TABLE[0], ReaderContract.SERVER_COLUMN_PRODUCT[9], ReaderContract.SERVER_COLUMN_PRODUCT[0], 0d, id);
            mDbHelper.close();
            // Rebinds the remaining rows so each picker gets its new index after remove shifts the
            // list down by one.
            notifyDataSetChanged();
        }

        // totalText must hold text that Double.parseDouble accepts, or this throws.
        private void updateTotal(double diff, int idx){
            // The new total is the shown total minus diff times the row's priceA; a delete passes
            // the whole weight, so weight 3 at price 100 lowers the total by 300.
            double d = Double.parseDouble(CartActivity.totalText.getText().toString());
            d -= diff * items.get(idx).getPriceA();
            CartActivity.totalText.setText(String.valueOf(d));
        }
    };

    /**
     * Reuses the row view through its ViewHolder, then rebinds every field, because a recycled
     * view still carries the previous row's checkbox state, listener, values and selection.
     */
    @Override
    public View getView(final int i, View v, ViewGroup parent) {
        ViewHolder holder;

        if(v == null){
            v = ((Activity) ctx).getLayoutInflater().inflate(
                    R.layout.cart_grid, parent, false);
            holder = new ViewHolder();
            holder.mTxt[0] = v.findViewById(R.id.txt1);
            holder.mTxt[1] = v.findViewById(R.id.txt2);
            holder.mTxt[2] = v.findViewById(R.id.txt4);
            holder.mNt = v.findViewById(R.id.spinner_weight);
            holder.cBox = v.findViewById(R.id.cBox);
            v.setTag(holder);
        }
        else{
            holder = (ViewHolder) v.getTag();
        }

        // Status 1 hides the checkbox. -1 shows it checked, and 0 shows it unchecked.
        switch (items.get(i).getStatus()){
            case 1:
                holder.cBox.setVisibility(View.GONE);
                break;
            case -1: case 0:
                holder.cBox.setVisibility(View.VISIBLE);
                holder.cBox.setChecked(items.get(i).getStatus() == -1);
                break;
        }

        // The click only flips the item's status between -1 and 0 in memory; nothing is written to
        // the database here.
        holder.cBox.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                if (holder.cBox.isChecked())
                    items.get(i).setStatus(-1);
                else
                    items.get(i).setStatus(0);
            }
        });



        // customValues is true when the item's fixed code is not in QuickPrefs.rFixed; it selects
        // the value list below and is passed on to the picker.
        boolean customValues = !Arrays.asList(QuickPrefs.rFixed).contains(items.get(i).getFixed());

        holder.mNt.setCustomEventListener(listener, i, customValues);

        CharSequence[] values;
        if(customValues) {
            values = new CharSequence[50];
            // Fixed code "22" swaps the 50-slot array for a two-slot one holding only "1".
            if(items.get(i).getFixed().equals("22")){
                values = new CharSequence[]{"1", null};
            }else{
                // Codes in QuickPrefs.exFixed start with "1/2" and then hold n at index n for 1 to
                // 47; other codes hold n+1 at index n, giving 1 to 48. Slots 48 and 49 stay null
                // in both cases.
                if(Arrays.asList(QuickPrefs.exFixed).contains(items.get(i).getFixed())){
                    int k = 0;
                    values[k++] = "1/2";
                    while (k < 48){
                        values[k] = String.valueOf(k);
                        k++;
                    }
                }
                else {
                    for(int j=0; j<48; j++){
                        values[j] = String.valueOf(j+1);
                    }
                }
            }
        }
        else {
            // Without custom values the list is 1/4, 1/2, then 1 to 49, so a whole weight w sits
            // at index w+1.
            values = new CharSequence[51];
            values[0] = "1/4";
            values[1] = "1/2";
            for(int j=1; j<50; j++){
                values[j+1] = String.valueOf(j);
            }
        }

        holder.mNt.setValues(values);

        holder.mTxt[0].setText(items.get(i).getName());
        double k = items.get(i).getWeight();
        // Map the stored weight to the picker index of the matching value
        int selectedIndex = 0;
        // Weight 0.25 keeps index 0. In the list that starts with 1/2, weight 0.5 gives (int)0.5 =
        // 0 and weight 2 gives 2. In a list starting at 1, weight 2 gives 1. In the 1/4 list,
        // weight 2 gives 3 and weight 0.5 gives (int)1.5 = 1.
        if(k != 0.25){
            if(customValues) {
                if(values[0].equals("1/2"))
                    selectedIndex = (int) k;
                else
                    selectedIndex = (int) (k-1);
            }
            else
                selectedIndex = (int) (k+1);
        }

        holder.mNt.setSelectedIndex(selectedIndex);
        holder.mTxt[1].setText(items.get(i).getUnit());
        holder.mTxt[2].setText(String.valueOf(items.get(i).getPriceA()));

        return v;
    }

    /**
     * Holds the name, unit and price TextViews in slots 0 to 2, plus the picker and checkbox, all
     * found once per inflated row.
     */
    static class ViewHolder {
        TextView mTxt[] = new TextView[3];
        NumberPicker2 mNt;
        CheckBox cBox;
    }
}
