/*
 * Shows each SubsubModel as an onushilon_item row with four of its text fields, and opens
 * OnushilonMcq for the tapped row. It keeps the list it is given, so the row count follows that
 * list's size.
 */
package com.galnenix.bcsalarm;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class OnushilonAdaptar extends RecyclerView.Adapter<OnushilonAdaptar.viewHolder> {

    private List<SubsubModel> list;
    private Context context;

    public OnushilonAdaptar(List<SubsubModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public OnushilonAdaptar.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.onushilon_item, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OnushilonAdaptar.viewHolder holder, int position){

        // dataLocation is not displayed, but it is passed on when the row is tapped.
        final SubsubModel subsubModel = list.get(position);
        holder.dateDay.setText(subsubModel.getDateDay());
        holder.dateMntYr.setText(subsubModel.getDateMntYr());
        holder.subSubName.setText(subsubModel.getSubSubName());
        holder.subSubCategName.setText(subsubModel.getSubSubCategName());

        // A fresh listener on each bind captures this position's model, so a recycled row opens
        // the entry it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the screen from the row's own context rather than the stored one.
                Intent i = new Intent(holder.itemView.getContext(), OnushilonMcq.class);
                // The "subsecName" extra carries the category name, not subSubName.
                i.putExtra("subsecName", subsubModel.getSubSubCategName());
                i.putExtra("dataLocation", subsubModel.getDataLocation());
                holder.itemView.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four TextViews once per holder, so binding only has to set their text.
     */
    class viewHolder extends RecyclerView.ViewHolder{
        private TextView dateDay, dateMntYr, subSubName, subSubCategName;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            dateDay = itemView.findViewById(R.id.onuDayId);
            dateMntYr = itemView.findViewById(R.id.onudateMntYrId);
            subSubName = itemView.findViewById(R.id.onuNameId);
            subSubCategName = itemView.findViewById(R.id.onuCategName);

        }
    }
}
