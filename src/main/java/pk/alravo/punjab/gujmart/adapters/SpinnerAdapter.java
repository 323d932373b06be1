/*
 * Adapts a String array to a spinner whose closed view paints text in colorPrimaryDark. Position 0
 * is shown as hint text, acting as a placeholder prompt, and every other position is shown as
 * normal text. Drop-down rows come from ArrayAdapter's default rendering of the same array, so
 * there item 0 appears as an ordinary row.
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pk.alravo.punjab.gujmart.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private Context ctx;
    private String[] items;

    public SpinnerAdapter(Context ctx, int resource, String[] items) {
        // The same array goes to ArrayAdapter, so its default drop-down rows show exactly these
        // items.
        super(ctx,resource,items);
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is used, so text1 is looked up on every call; the inflate path requires ctx to
        // be an Activity.
        if (convertView==null) {
            LayoutInflater mInflater = ((Activity) ctx).getLayoutInflater();
            convertView = mInflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView txt = convertView.findViewById(android.R.id.text1);
        txt.setTextColor(ctx.getResources().getColor(R.color.colorPrimaryDark));

        // Item 0 goes into the hint, while other positions use setText.
        if (position==0) {
            txt.setHint(getItem(0));
        } else {
            txt.setText(getItem(position));
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }
}
