/*
 * Lists language names in a RecyclerView and reports a tapped name through the CallSelectLang
 * callback given at construction. Each bind sets the label, the divider's visibility and a click
 * listener tied to that row's position.
 */
package pt.ssf.pt.View.AppUtils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pt.ssf.pt.R;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {
    String[] lang;
    CallSelectLang callSelectLang;
    public Context context;

    /**
     * The array is held by reference; its length sets the row count, and its index 4 is the row
     * whose divider is hidden.
     */
    public LanguageAdapter(String[] lang, Context context, CallSelectLang callSelectLang) {
        this.lang = lang;
        this.context = context;
        this.callSelectLang = callSelectLang;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_dialoge_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt_lang.setText(lang[position]);
        // Only index 4, the fifth row, hides its divider. Every other position shows it, as a
        // recycled holder may come from the fifth row.
        if (position==4){
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the language string itself, not its index, and the position used is the
                // one captured when this row was last bound.
                callSelectLang.selectLang(lang[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lang.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_lang;
        View divider;
        public MyViewHolder(View view) {
            super(view);
            txt_lang = (TextView) view.findViewById(R.id.txt_lang);
            divider = (View) view.findViewById(R.id.view);
        }
    }

    /**
     * Implemented by the caller to receive the chosen language label, and called on the main
     * thread from the row click.
     */
    public interface CallSelectLang {
        void selectLang(String selectedLang);
    }
}
