/*
 * Dialog list adapter that lets ArrayAdapter inflate each row. It then restyles the row's text1
 * TextView with the title and left icon of the matching MediaListFragment2 option.
 */
package photo.appzone.storysave.mydownloads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import photo.appzone.storysave.R;

class OptionsAdapter extends ArrayAdapter<OptionItem> {
    final MediaListFragment2 fragment;

    OptionsAdapter(MediaListFragment2 fragment, Context context, int resource, int textViewResourceId, OptionItem[] options) {
        super(context, resource, textViewResourceId, options);
        this.fragment = fragment;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView)view.findViewById(R.id.text1);
        // Title and icon are read from fragment.options by position rather than from the adapter's
        // own item, so both arrays must keep the same order.
        textView.setText(this.fragment.options[position].titleRes);
        textView.setTextColor(-7829368);
        textView.setTextSize(2, 16.0F);
        textView.setCompoundDrawablesWithIntrinsicBounds(this.fragment.options[position].iconRes, 0, 0, 0);
        // Converts 10 dp to pixels with rounding: at density 2.0 this is 20.5, which is truncated
        // to 20.
        textView.setCompoundDrawablePadding((int)(10.0F * this.fragment.getResources().getDisplayMetrics().density + 0.5F));
        return view;
    }
}
