/*
 * Array adapter that draws each option row as a label with its icon on the left, in a fixed text
 * colour and size. It reads the title and icon from the fragment's options array by position, not
 * from the item the adapter holds.
 */
package photo.appzone.storysave.mydownloads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import photo.appzone.storysave.R;

class OptionAdapter extends ArrayAdapter<OptionItem> {
    final MediaListFragment fragment;

    OptionAdapter(MediaListFragment fragment, Context context, int resource, int textViewResourceId, OptionItem[] items) {
        super(context, resource, textViewResourceId, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(R.id.text1);
        // Position indexes fragment.options, so the item array given to the constructor must have
        // the same order and length.
        textView.setText(fragment.options[position].titleRes);
        textView.setTextColor(-7829368);
        textView.setTextSize(2, 16.0f);
        textView.setCompoundDrawablesWithIntrinsicBounds(fragment.options[position].iconRes, 0, 0, 0);
        // The gap is 10 scaled by screen density and rounded, so a density of 2.75 gives 28
        // pixels.
        textView.setCompoundDrawablePadding((int) ((fragment.getResources().getDisplayMetrics().density * 10.0f) + 0.5f));
        return view;
    }
}
