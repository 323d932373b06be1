/*
 * Fills search result cells from the search_grid layout, always laid out right-to-left. Each Data
 * item's name, unit and comments each pack two texts joined by a fixed separator string. getView
 * splits every field on that separator and puts the first and second parts into a pair of text
 * views, so one item fills six views. The views are cached in a ViewHolder kept in the view's tag.
 */
package pk.alravo.punjab.gujmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.utils.Data;

public class SearchResultsAdapter extends BaseAdapter {
    private List<Data> items;
    private Context ctx;

    public SearchResultsAdapter(Context ctx, List<Data> items) {
        this.ctx = ctx;
        this.items = items;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The cast requires ctx to be an Activity.
            LayoutInflater mInflater = ((Activity) ctx).getLayoutInflater();
            convertView = mInflater.inflate(R.layout.search_grid, parent, false);
            holder = new ViewHolder();
            holder.mTxt[0] = convertView.findViewById(R.id.eTxt);
            holder.mTxt[1] = convertView.findViewById(R.id.uTxt);
            holder.mTxt[2] = convertView.findViewById(R.id.SeTxt);
            holder.mTxt[3] = convertView.findViewById(R.id.SuTxt);
            holder.mTxt[4] = convertView.findViewById(R.id.CeTxt);
            holder.mTxt[5] = convertView.findViewById(R.id.CuTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike ProductGridAdapter2, there is no flag here: every cell is forced to RTL.
        convertView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Each field must contain the separator at least once, because index 1 is read below. For
        // example, "A<sep>B" splits into ["A","B"]. "A" alone, or "A<sep>" (split drops trailing
        // empty strings), leaves a one-element array, and name[1] then throws
        // ArrayIndexOutOfBoundsException. Parts after the second are ignored.
        String[] name = items.get(position).getName().split("Wb12te34am");
        String[] weight = items.get(position).getUnit().split("Wb12te34am");
        String[] comments = items.get(position).getComments().split("Wb12te34am");
        holder.mTxt[0].setText(name[0]);
        holder.mTxt[1].setText(name[1]);
        holder.mTxt[2].setText(weight[0]);
        holder.mTxt[3].setText(weight[1]);
        holder.mTxt[4].setText(comments[0]);
        holder.mTxt[5].setText(comments[1]);
        return convertView;
    }

    static class ViewHolder {
        /**
         * Six slots in view order: the two name parts, the two weight parts, then the two comment
         * parts.
         */
        TextView[] mTxt = {null, null, null, null, null, null};
    }
}
