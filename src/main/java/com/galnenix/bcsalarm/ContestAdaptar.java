/*
 * Binds ContestModel rows to contest_item views and routes taps by each row's flags and name. A
 * row whose date-over flag is "yes" opens a dialog that offers a way home. Otherwise a click flag
 * of "yes" opens ContestQuizNew, either directly for one recognized name or, for the other, after
 * a Firestore point check; any other row shows the shared coming-soon dialog. The point check
 * reads the signed-in user's Users document, launches the quiz when Point is at least 200 and then
 * deducts 200 in a transaction, or opens UserProfile when Point is lower.
 */
package com.galnenix.bcsalarm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContestAdaptar extends RecyclerView.Adapter<ContestAdaptar.viewholder> {

    /**
     * Held by reference from the caller; getItemCount reads its size on each call.
     */
    private List<ContestModel> list;
    private Context context;

    /**
     * A single Firestore instance per adapter, used both for the user read and for the point
     * transaction.
     */
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Assigned on each examPoinCheck call rather than at construction.
     */
    FirebaseAuth firebaseAuth;

    public ContestAdaptar(List<ContestModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ContestAdaptar.viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_item,parent,false);
        return new ContestAdaptar.viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContestAdaptar.viewholder holder, int position) {

        // Each bind sets appTitle afresh, starting from the default status text, so a recycled
        // holder does not keep the previous row's status.
        ContestModel contestModel = list.get(position);

        holder.contestDateId.setText(contestModel.getContestDateId());
        holder.cName.setText(contestModel.getcName());
        holder.appTitle.setText("পরীক্ষা চলছে");

        // Names are matched exactly, and the same two literals choose the launch path in the click
        // handler, so a renamed contest must be changed in both places.
        if (contestModel.getcName().equals("সাপ্তাহিক পরীক্ষা")){
            holder.imageView.setImageResource(R.drawable.seven_days_icon);
        }else if (contestModel.getcName().equals("মাসিক পরীক্ষা")){
            holder.imageView.setImageResource(R.drawable.moth_exam_icon);
        }


        // Date-over is checked first, so a row with both flags "yes" shows the date-over label.
        // The comparison is case-sensitive, so "Yes" counts as not set.
        if (contestModel.getDateOver().equals("yes")){

            holder.appTitle.setText("\u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be \u09b6\u09c7\u09b7 \u09b9\u09df\u09c7\u099b\u09c7");

        }else if (!contestModel.getClick().equals("yes")){
            holder.appTitle.setText("Coming Soon");
        }

        // The handler keeps the label's precedence: date over first, then the click flag, then
        // coming soon.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (contestModel.getDateOver().equals("yes")){

                    dateOverDilog(holder);

                } else if (contestModel.getClick().equals("yes")) {

                    // A clickable row whose name matches neither literal does nothing on tap.
                    if (contestModel.getcName().equals("সাপ্তাহিক পরীক্ষা")){

                        Intent intent = new Intent(holder.itemView.getContext(),ContestQuizNew.class);

                        String contestDate = contestModel.getContestDateId();
                        String contestName = contestModel.getcName();
                        String dataLocation = contestModel.getDataLocation();
                        String xmDate = contestModel.getXmDate();

                        // These five extras match those put in examPoinCheck, so a renamed key
                        // must change in both launch paths.
                        intent.putExtra("contestDate",contestDate);
                        intent.putExtra("cName",contestName);
                        intent.putExtra("dLocation",dataLocation);
                        intent.putExtra("xmDate",xmDate);
                        intent.putExtra("time",contestModel.getTime());

                        holder.itemView.getContext().startActivity(intent);

                    }else if (contestModel.getcName().equals("মাসিক পরীক্ষা")){

                        examPoinCheck(holder,contestModel);
                    }

                }else {
                    comingSoonDialog(holder);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four views of contest_item once per holder, so binding does no view searches.
     */
    class viewholder extends RecyclerView.ViewHolder{

        private TextView contestDateId;
        private TextView cName;
        private CircleImageView imageView;
        private TextView appTitle;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            contestDateId = itemView.findViewById(R.id.contestDateId);
            cName = itemView.findViewById(R.id.contestNameID);
            appTitle = itemView.findViewById(R.id.appTitleId);
            imageView = itemView.findViewById(R.id.contestIcon);
        }

    }

    /**
     * Non-cancelable dialog for finished contests: the negative button dismisses it and the
     * positive button starts HomeActivity. It takes its context from the row view, so the dialog
     * and the launch use the activity rather than the application context the adapter was built
     * with.
     */
    private void dateOverDilog(viewholder holder){

        AlertDialog.Builder dilog = new AlertDialog.Builder(new ContextThemeWrapper(holder.itemView.getContext(),R.style.AlertDialogCustom));
        dilog.setIcon(R.drawable.ic_qb);
        dilog.setTitle("\u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be\u09b0 \u09b8\u09ae\u09df \u09b6\u09c7\u09b7");
        dilog.setMessage(R.string.dateOver_dilog);
        dilog.setCancelable(false);
        dilog.setNegativeButton("বাতিল", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dilog.setPositiveButton("ঠিক আছে", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(),HomeActivity.class));
            }
        });
        final AlertDialog alertDialog = dilog.create();
        //show dilog
        alertDialog.show();

        // The buttons and the message view exist only after show(), so colors, font and size are
        // applied afterwards.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));

        //dilog font
        TextView textView = alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(holder.itemView.getContext(),R.font.bishal_f);
        textView.setTypeface(typeface);
        // The single-argument setTextSize takes scaled pixels.
        textView.setTextSize(18);
    }

    /**
     * Gate for the second recognized contest. With no signed-in user, or no Users document for
     * that user, a tap has no effect.
     */
    private void examPoinCheck(viewholder holder,ContestModel contestModel){

        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        if(currentUser != null) {

            String userId = firebaseAuth.getUid();

            final DocumentReference userDocRef = firestore.collection("Users").document(userId);

            userDocRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot.exists()) {

                        Long longPoint = documentSnapshot.getLong("Point");
                        int intPoint = longPoint.intValue();

                        // Example: Point 250 launches the quiz and the transaction then stores 50;
                        // Point 199 opens UserProfile instead.
                        if (intPoint >= 200) {

                            Intent intent = new Intent(holder.itemView.getContext(),ContestQuizNew.class);

                            String contestDate = contestModel.getContestDateId();
                            String contestName = contestModel.getcName();
                            String xmDate = contestModel.getXmDate();
                            String dataLocation = contestModel.getDataLocation();

                            intent.putExtra("contestDate",contestDate);
                            intent.putExtra("cName",contestName);
                            intent.putExtra("dLocation",dataLocation);
                            intent.putExtra("xmDate",xmDate);
                            intent.putExtra("time",contestModel.getTime());

                            holder.itemView.getContext().startActivity(intent);


                            // The deduction runs after the quiz is started, inside a transaction
                            // that re-reads Point, so it subtracts 200 from the value current at
                            // commit; Firestore reruns the function if the document changes
                            // meanwhile.
                            firestore.runTransaction(new Transaction.Function<Void>() {
                                @Nullable
                                @Override
                                public Void apply(@NonNull Transaction transaction) throws FirebaseFirestoreException {

                                    DocumentSnapshot snapshot = transaction.get(userDocRef);
                                    Long point = snapshot.getLong("Point");

                                    Long newPoint = point - 200;
                                    transaction.update(userDocRef,"Point",newPoint);

                                    return null;

                                }
                            }).addOnSuccessListener(new OnSuccessListener<Void>() {
                                // Nothing further happens on commit, and no failure listener is
                                // attached, so the outcome of the deduction is not observed here.
                                @Override
                                public void onSuccess(Void aVoid) {



                                }
                            });

                        }else {

                            // Below 200 points the user is sent to UserProfile instead of the
                            // quiz.
                            holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(),UserProfile.class));
                        }
                    }

                }
            });


        }
    }

    /**
     * Shown for open contests whose click flag is not "yes", and for solutions whose csClick is not
     * "yes" (ContestSolutionAdaptar).
     */
    static void comingSoonDialog(RecyclerView.ViewHolder viewholder){

        // Uses only the holder's view context, so a holder from any adapter can open it.
        AlertDialog.Builder dilog = new AlertDialog.Builder(new ContextThemeWrapper(viewholder.itemView.getContext(),R.style.AlertDialogCustom));
        dilog.setIcon(R.drawable.ic_qb);
        dilog.setTitle("Coming Soon");
        dilog.setMessage(R.string.question_update_dilog);
        dilog.setCancelable(false);
        // Only a positive button is set, and it only dismisses; with setCancelable(false) it is
        // the sole way to close the dialog.
        dilog.setPositiveButton("ঠিক আছে", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = dilog.create();
        //show dilog
        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(viewholder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(viewholder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));

        //dilog font
        TextView textView = alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(viewholder.itemView.getContext(),R.font.bishal_f);
        textView.setTypeface(typeface);
        textView.setTextSize(18);
    }
}
