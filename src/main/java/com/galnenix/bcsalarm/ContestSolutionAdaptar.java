/*
 * Turns a list of solution models into rows that show a date and a name. On a tap it either opens
 * the solution's address in whatever app handles it or shows the shared coming-soon dialog. The
 * list is held as given and read by position on each bind.
 */
package com.galnenix.bcsalarm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binds solution rows. A row whose csClick is "yes" opens its web solution, any other shows the
 * coming-soon dialog.
 */
public class ContestSolutionAdaptar extends RecyclerView.Adapter<ContestSolutionAdaptar.viewholder> {

    private List<ContestSolutionModel> list;
    private Context context;

    public ContestSolutionAdaptar(List<ContestSolutionModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_solution_item, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {

        // The listener is set anew on each bind, so a recycled row always acts on the model that
        // is now at its position.
        ContestSolutionModel model = list.get(position);
        holder.soluDate.setText(model.getSoluDate());
        holder.csName.setText(model.getCsName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is compared with "yes" exactly, as on the contest list.
                if (model.getCsClick().equals("yes")) {
                    // The stored address goes in as the intent's data exactly as it is, so it has
                    // to be a complete URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getCsWebSolution()));
                    holder.itemView.getContext().startActivity(intent);
                } else {
                    // The same coming-soon dialog as on the contest list.
                    ContestAdaptar.comingSoonDialog(holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two text views once per row, so binding does not search the layout again.
     */
    class viewholder extends RecyclerView.ViewHolder {

        private TextView soluDate;
        private TextView csName;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            soluDate = itemView.findViewById(R.id.soluDateId);
            csName = itemView.findViewById(R.id.csNameId);
        }
    }
}
