/*
 * Backs a spinner with an array of labels, drawing each entry by inflating the
 * simple_spinner_dropdown_item layout and putting the label in its text view.
 */
package pt.ssf.pt.View.AppUtils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pt.ssf.pt.R;

public class CustomSpinnerAdapter extends BaseAdapter {

    Context context;
    String[] spinner_name;
    LayoutInflater inflter;

    public CustomSpinnerAdapter(Context applicationContext, String[] spinner_name) {
        this.context = applicationContext;
        this.spinner_name = spinner_name;
        inflter = (LayoutInflater.from(applicationContext));
    }


    public int getCount() {
        return spinner_name.length;
    }


    /**
     * No item object or stable id is given (null and 0), so callers must map a selected position
     * back to the array themselves.
     */
    public Object getItem(int i) {
        return null;
    }


    public long getItemId(int i) {
        return 0;
    }


    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh view on every call instead of reusing the recycled one passed in.
        view = inflter.inflate(R.layout.simple_spinner_dropdown_item, null);
        TextView dev_list = (TextView) view.findViewById(R.id.txt_dev_list);
        dev_list.setText(spinner_name[i]);

        return view;
    }
}
