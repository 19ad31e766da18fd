/*
 * Works like CustomSpinnerAdapter, showing an array of labels in a spinner, but draws each entry
 * with the simple_spinner_dropdown_main layout and its txt_dev_main text view.
 */
package pt.ssf.pt.View.AppUtils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pt.ssf.pt.R;

public class CustomSpinnerAdapterNew extends BaseAdapter {
    Context context;
    String[] spinner_name;
    LayoutInflater inflter;
    ArrayList<String> simple_spinner_item;

    public CustomSpinnerAdapterNew(Context applicationContext, String[] spinner_names) {
        this.context = applicationContext;
        this.spinner_name = spinner_names;
        inflter = (LayoutInflater.from(applicationContext));
    }


    public int getCount() {
        return spinner_name.length;
    }


    /**
     * Returns null here and id 0 below for every position, so selections must be resolved by
     * position against the array.
     */
    public Object getItem(int i) {
        return null;
    }


    public long getItemId(int i) {
        return 0;
    }



    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated with a null parent on each call, so the root's layout_ attributes in the XML
        // are not applied and the passed-in view is never reused.
        view = inflter.inflate(R.layout.simple_spinner_dropdown_main, null);
        TextView dev_list = (TextView) view.findViewById(R.id.txt_dev_main);
        dev_list.setText(spinner_name[i]);

        return view;
    }
}
