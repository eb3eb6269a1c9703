/*
 * Binds notice rows and routes a tapped row to a screen chosen by its id. Each row shows a date
 * and a description. A tap first checks for a signed-in Firebase user and shows a sign-in prompt
 * when there is none. Otherwise the id is matched against a fixed set of strings, each starting a
 * screen with title and name extras. An id that matches none of them does nothing.
 */
package com.galnenix.bcsalarm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class NotificationAdaptar extends RecyclerView.Adapter<NotificationAdaptar.viewHolder> {

    private List<NotificationModel> list;
    private Context context;

    public NotificationAdaptar(List<NotificationModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, int position) {

        final NotificationModel notificationModel = list.get(position);
        holder.nDate.setText(notificationModel.getnDate());
        holder.nDiscrip.setText(notificationModel.getnDiscprition());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is checked on each tap, not when the row is bound, so signing in later
                // takes effect without rebinding.
                if (FirebaseAuth.getInstance().getCurrentUser() == null){
                    loginDialog(holder);
                }else {
                    // Matches are exact and case-sensitive, and getId must not be null, since
                    // equals is called on it.
                    if (notificationModel.getId().equals("weeklyExam")){
                        // The row's context comes from the parent it was inflated into, so the
                        // screen starts from the hosting activity rather than from the stored
                        // context.
                        Intent intent = new Intent(holder.itemView.getContext(), ContestActivity.class);
                        intent.putExtra("contestTitle", "সাপ্তাহিক পরীক্ষা");
                        // The two exam branches share ContestActivity and differ only in their
                        // title and name extras.
                        intent.putExtra("contestName", "WeeklyExam");
                        holder.itemView.getContext().startActivity(intent);
                    }else if (notificationModel.getId().equals("monthlyExam")){
                        Intent intent = new Intent(holder.itemView.getContext(), ContestActivity.class);
                        intent.putExtra("contestTitle", "মাসিক পরীক্ষা");
                        intent.putExtra("contestName", "MonthlyExam");
                        holder.itemView.getContext().startActivity(intent);
                    }else if (notificationModel.getId().equals("home")){
                        Intent intent = new Intent(holder.itemView.getContext(), HomeActivity.class);
                        holder.itemView.getContext().startActivity(intent);
                    }else if (notificationModel.getId().equals("ajkerProshno")){
                        // Three ids share AllSectionActivity and are told apart by the sectionName
                        // extra.
                        Intent intent = new Intent(holder.itemView.getContext(), AllSectionActivity.class);
                        intent.putExtra("sectionName","AjkerProshno");
                        intent.putExtra("sectionTitle", "আজকের প্রশ্ন");
                        holder.itemView.getContext().startActivity(intent);
                    }else if (notificationModel.getId().equals("modelTest")){
                        Intent intent = new Intent(holder.itemView.getContext(), AllSectionActivity.class);
                        intent.putExtra("sectionName","ModelTest");
                        intent.putExtra("sectionTitle", "\u09ae\u09a1\u09c7\u09b2 \u099f\u09c7\u09b7\u09cd\u099f");
                        holder.itemView.getContext().startActivity(intent);
                    }else if (notificationModel.getId().equals("onushilon")){
                        // This branch uses its own screen but the same sectionName and
                        // sectionTitle keys as the AllSectionActivity branches.
                        Intent intent = new Intent(holder.itemView.getContext(), OnushilonActivity.class);
                        intent.putExtra("sectionName","Onushilon");
                        intent.putExtra("sectionTitle", "অনুশীলন");
                        holder.itemView.getContext().startActivity(intent);
                    }else if (notificationModel.getId().equals("bisoyVittk")){
                        Intent intent = new Intent(holder.itemView.getContext(), AllSectionActivity.class);
                        intent.putExtra("sectionName","BisoyVittk");
                        intent.putExtra("sectionTitle", "\u09ac\u09bf\u09b7\u09df \u09ad\u09bf\u09a4\u09cd\u09a4\u09bf\u0995");
                        holder.itemView.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // Caps the rows at 18: with 25 notices, positions 0 to 17 are bound and the rest are never
        // shown.
        if (list.size()>18) {
            return 18;
        }else
            return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder{

        private TextView nDate,nDiscrip;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            nDate = itemView.findViewById(R.id.ndateId);
            nDiscrip = itemView.findViewById(R.id.nDiscriptionID);

        }
    }

    /**
     * Asks a signed-out user to sign in. The dialog can't be dismissed by back or by an outside
     * tap, only by its two buttons.
     */
    public void loginDialog(final viewHolder holder) {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(holder.itemView.getContext(), R.style.AlertDialogCustom));
        builder.setIcon(R.drawable.notic_icon);
        builder.setTitle("নোটিশ");
        builder.setMessage(R.string.notification_alart_dilog);
        builder.setCancelable(false);
        builder.setPositiveButton("লগ ইন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The sign-in screen starts before the dialog closes; no result is awaited, so the
                // original tap is not repeated after signing in.
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), SigninActivity.class));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("পরে", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel just closes the prompt, and the tap is dropped.
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        // The buttons and the message view exist only after show(), so the styling below must
        // follow it.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
        TextView textMessage = dialog.findViewById(android.R.id.message);
        textMessage.setTypeface(ResourcesCompat.getFont(holder.itemView.getContext(), R.font.bishal_f));
        // The size is in sp, the default unit of this setter.
        textMessage.setTextSize(18);
    }
}
