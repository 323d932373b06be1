/*
 * Binds Data items to grid cells of one TextView whose text is either the unit or the name. The
 * showUnit flag passed to the constructor makes that choice once for all cells. Each cell also
 * gets a top drawable picked by item ID: IDs up to 37 use a drawable named "i" plus the ID, and
 * larger IDs use "default_".
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.utils.Data;

public class MainAdapter extends BaseAdapter {
    private Context ctx;
    private List<Data> items;
    /**
     * Fixed for the adapter's life: true shows getUnit and false shows getName in every cell.
     */
    private boolean showUnit;

    public MainAdapter(Context c, List<Data> ls, boolean b){
        ctx = c;
        items = ls;
        showUnit = b;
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

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        ViewHolder holder;

        if(v == null){
            v = ((Activity) ctx).getLayoutInflater().inflate(
                    R.layout.main_grid, parent, false);
            holder = new ViewHolder();
            holder.mTxt = v.findViewById(R.id.mTxt);
            v.setTag(holder);
        }
        else{
            holder = (ViewHolder) v.getTag();
        }

        holder.mTxt.setText((showUnit) ? items.get(i).getUnit() : items.get(i).getName());
        // ID 5 looks up drawable i5, and ID 38 falls back to default_. getIdentifier returns 0 for
        // a name it cannot find, which leaves the cell with no top drawable.
        if(items.get(i).getID()<=37){
            holder.mTxt.setCompoundDrawablesWithIntrinsicBounds(
                    0, ctx.getResources().getIdentifier(
                    "i" + items.get(i).getID(), "drawable", ctx.getPackageName()), 0, 0);
        }
        else{
            holder.mTxt.setCompoundDrawablesWithIntrinsicBounds(
                    0, ctx.getResources().getIdentifier(
                            "default_", "drawable", ctx.getPackageName()), 0, 0);
        }

        return v;
    }

    static class ViewHolder {
        TextView mTxt;
    }
}
