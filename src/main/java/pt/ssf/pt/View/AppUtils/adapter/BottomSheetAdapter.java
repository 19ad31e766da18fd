/*
 * Fills each row of a RecyclerView with one vehicle's status from a list of BottomSheetModel
 * entries. The values are shown as ': '-prefixed text labels plus an icon that Glide loads and
 * that is tinted by the entry's colour code. The holder looks up its views once, and
 * onBindViewHolder reads every value from the list at bind time, so edits to the list show once
 * the adapter is notified.
 */
package pt.ssf.pt.View.AppUtils.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.adapter.model.BottomSheetModel;

public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.MyViewHolder> {
    Context mContext;

    /**
     * Kept by reference, not copied: the caller's list is the one read on each bind and counted by
     * getItemCount.
     */
    ArrayList<BottomSheetModel> bottomSheetModelArrayList;
    int btnStatus = 0;

    /**
     * The activity is kept as the context Glide uses for icon loads in onBindViewHolder.
     */
    public BottomSheetAdapter(ArrayList<BottomSheetModel> bottomSheetModelArrayList, FragmentActivity activity) {
        this.bottomSheetModelArrayList = bottomSheetModelArrayList;
        mContext = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), because RecyclerView attaches the
        // row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_bottomsheet, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Serialises the whole list to JSON on every bind, so the cost of drawing each row grows
        // with the list size.
        Log.d("BottomAdapter", "onBindViewHolder: " + new Gson().toJson(bottomSheetModelArrayList));
        myViewHolder.vericalNo.setText(bottomSheetModelArrayList.get(position).getVericalNo());
        myViewHolder.vericalStatus.setText(bottomSheetModelArrayList.get(position).getVericalStatus());

        // Each value is shown after a ': ' prefix, and a null getter result appears as the text
        // "null" through string concatenation.
        myViewHolder.vericalType.setText(": " + bottomSheetModelArrayList.get(position).getVericalType());
        myViewHolder.vericalIngin.setText(": " + bottomSheetModelArrayList.get(position).getIgnitation());
        myViewHolder.GSMTEXTVIEW.setText(": " + bottomSheetModelArrayList.get(position).getGSMValue());
        myViewHolder.odometer.setText(": " + bottomSheetModelArrayList.get(position).getOdometer());
        // The AC row shows only when device_type is exactly "3.0"; "3" or "3.00" hide it. A null
        // device_type throws here.
        if (bottomSheetModelArrayList.get(position).getDevice_type().equals("3.0")) {
            myViewHolder.acstatus.setText(": " + bottomSheetModelArrayList.get(position).getAc());
            myViewHolder.acstatus.setVisibility(View.VISIBLE);
            myViewHolder.acstatustxt.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.acstatus.setVisibility(View.GONE);
            myViewHolder.acstatustxt.setVisibility(View.GONE);
        }

        myViewHolder.address.setText(": " + bottomSheetModelArrayList.get(position).getAddress());
        // The check ignores case, so "pt" or "Pt" also take this branch, and a null vehicle type
        // throws. The two branches differ only in the battery text: a value of 12.4 shows as ":
        // 12.4" here and ": 12.4 V" in the other branch.
        if (bottomSheetModelArrayList.get(position).getVericalType().equalsIgnoreCase("PT")) {
            myViewHolder.Battertvolt.setText(": " + bottomSheetModelArrayList.get(position).getBatteryVolt());
            myViewHolder.Speed.setText(": " + bottomSheetModelArrayList.get(position).getSpeed());
            myViewHolder.idealTime.setText(": " + bottomSheetModelArrayList.get(position).getIdealTime());
            myViewHolder.DateTime.setText(": " + bottomSheetModelArrayList.get(position).getDateTime());
            // Glide loads the entry's image URL into the icon, and that load may finish after this
            // method returns.
            Glide.with(mContext).load(bottomSheetModelArrayList.get(position).getImageUrl()).into(myViewHolder.iconImage);
            // An empty colour code clears any filter the holder already had. A null code throws.
            if (!bottomSheetModelArrayList.get(position).getColorCode().isEmpty()) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on text it cannot parse. SRC_ATOP paints the colour
                // only over the icon's opaque pixels, so the icon keeps its shape.
                int newColor = Color.parseColor(bottomSheetModelArrayList.get(position).getColorCode());
                myViewHolder.iconImage.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                myViewHolder.iconImage.clearColorFilter();
            }
        } else {
            // This is the only line that differs from the PT branch.
            myViewHolder.Battertvolt.setText(": " + bottomSheetModelArrayList.get(position).getBatteryVolt() + " V");
            myViewHolder.Speed.setText(": " + bottomSheetModelArrayList.get(position).getSpeed());
            myViewHolder.idealTime.setText(": " + bottomSheetModelArrayList.get(position).getIdealTime());
            myViewHolder.DateTime.setText(": " + bottomSheetModelArrayList.get(position).getDateTime());
            Glide.with(mContext).load(bottomSheetModelArrayList.get(position).getImageUrl()).into(myViewHolder.iconImage);
            if (!bottomSheetModelArrayList.get(position).getColorCode().isEmpty()) {
                int newColor = Color.parseColor(bottomSheetModelArrayList.get(position).getColorCode());
                myViewHolder.iconImage.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                myViewHolder.iconImage.clearColorFilter();
            }
        }
    }

    @Override
    public int getItemCount() {
        return bottomSheetModelArrayList.size();
    }

    /**
     * Holds the view references found once per inflated row, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView vericalNo, vericalStatus, vericalType, vericalIngin, Speed, idealTime, Battertvolt, DateTime, odometer, acstatus, acstatustxt, address;
        LinearLayout bottom_sheet_content;
        ImageView upDownArrow, iconImage;
        LinearLayout header;
        TextView GSMTEXTVIEW;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            vericalNo = itemView.findViewById(R.id.vericalNo);
            vericalStatus = itemView.findViewById(R.id.vericalStatus);
            vericalType = itemView.findViewById(R.id.vericalType);
            vericalIngin = itemView.findViewById(R.id.vericalIngin);
            Speed = itemView.findViewById(R.id.Speed);
            idealTime = itemView.findViewById(R.id.idealTime);
            Battertvolt = itemView.findViewById(R.id.Battertvolt);
            DateTime = itemView.findViewById(R.id.DateTime);
            odometer = itemView.findViewById(R.id.odometer);
            acstatus = itemView.findViewById(R.id.acstatus);
            acstatustxt = itemView.findViewById(R.id.acstatustxt);
            address = itemView.findViewById(R.id.address);
            iconImage = itemView.findViewById(R.id.iconImage);
            GSMTEXTVIEW = itemView.findViewById(R.id.GSMTEXTVIEW);

        }
    }
}
