/*
 * Renders a list of four-option questions and scores the first tap on each one. Each row shows the
 * question, the options, the correct answer and extra info, all parsed as HTML. A tap compares the
 * tapped option's raw value with the correct value and raises one of two static counters shared by
 * every instance. It then broadcasts the new total locally and locks the row. Nothing in this
 * class resets the counters, so the totals carry across adapters for as long as the process lives.
 */
package com.galnenix.bcsalarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class McqAdaptar extends RecyclerView.Adapter<McqAdaptar.viewholder> {

    /**
     * Count of correct taps across all instances; its new value is sent as the "rscore" extra
     * after each increment.
     */
    public static int scoreUp;
    /**
     * Count of wrong taps across all instances; its new value is sent as the "wscore" extra after
     * each increment.
     */
    public static int scoreDown;
    private List<McqModel> mcqList;
    private Context context;

    public static int getScoreUp() {
        return scoreUp;
    }

    private static int getScoreDown() {
        return scoreDown;
    }

    public McqAdaptar(List<McqModel> mcqList, Context context) {
        this.mcqList = mcqList;
        this.context = context;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mcq_item,viewGroup,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final viewholder holder, int i) {
        final McqModel mcqModel = mcqList.get(i);

        // From API 24 the flag form of fromHtml is used, and the single-argument form below that;
        // the same split repeats for every field that follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.question.setText(Html.fromHtml(mcqModel.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.question.setText(Html.fromHtml(mcqModel.getQuestion()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.optionA.setText("(\u0995) " + Html.fromHtml(mcqModel.getA(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.optionA.setText("(\u0995) " + Html.fromHtml(mcqModel.getA()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.optionB.setText("(\u0996) " + Html.fromHtml(mcqModel.getB(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.optionB.setText("(\u0996) " + Html.fromHtml(mcqModel.getB()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.optionC.setText("(\u0997) " + Html.fromHtml(mcqModel.getC(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.optionC.setText("(\u0997) " + Html.fromHtml(mcqModel.getC()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.optionD.setText("(\u0998) " + Html.fromHtml(mcqModel.getD(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.optionD.setText("(\u0998) " + Html.fromHtml(mcqModel.getD()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Here the label is joined before parsing, so markup in the correct value is rendered.
            // The options instead join their label to the parsed result, which keeps only its
            // text.
            holder.correctAnswer.setText(Html.fromHtml("উত্তরঃ- " + mcqModel.getQcorrect(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.correctAnswer.setText(Html.fromHtml("উত্তরঃ- " + mcqModel.getQcorrect()));
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.qInfo.setText(Html.fromHtml(mcqModel.getQinfo(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.qInfo.setText(Html.fromHtml(mcqModel.getQinfo()));
        }

        // The serial is one-based: position 0 shows "1.".
        holder.qSerial.setText(String.valueOf(i+1) + ".");
        // The option text carries a label prefix, so the raw option value is compared with the answer
        holder.optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an exact, case-sensitive string match. For example, if getA() and
                // getQcorrect() both return "x", the correct branch runs. The B, C and D listeners
                // below differ only in which option they check.
                if (mcqModel.getA().equals(mcqModel.getQcorrect())){
                    // The first correct tap raises the shared count from 0 to 1 and broadcasts "1"
                    // under the "correctSent" action.
                    scoreUp ++;
                    holder.optionA.setTextColor(Color.parseColor("#1DBF73"));
                    Intent intent = new Intent("correctSent");
                    intent.putExtra("rscore",String.valueOf(scoreUp));
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    // Locking the row right after scoring stops a second tap on this question from
                    // counting again.
                    questionDisable(holder);
                }else {
                    scoreDown++;
                    holder.optionA.setTextColor(Color.parseColor("#f73030"));
                    Intent intent = new Intent("wrongSent");
                    intent.putExtra("wscore",String.valueOf(scoreDown));
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    questionDisable(holder);
                    // After a wrong tap the right option is also turned green, so the red choice
                    // and the correct one show together.
                    correAnsColor(holder,mcqModel);
                }
            }
        });

        holder.optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mcqModel.getB().equals(mcqModel.getQcorrect())){
                    scoreUp++;
                    holder.optionB.setTextColor(Color.parseColor("#1DBF73"));
                    Intent intent = new Intent("correctSent");
                    intent.putExtra("rscore",String.valueOf(scoreUp));
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    questionDisable(holder);
                }else {
                    scoreDown++;
                    holder.optionB.setTextColor(Color.parseColor("#f73030"));
                    Intent intent = new Intent("wrongSent");
                    intent.putExtra("wscore",String.valueOf(scoreDown));
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    questionDisable(holder);
                    correAnsColor(holder,mcqModel);
                }
            }
        });

        holder.optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mcqModel.getC().equals(mcqModel.getQcorrect())){
                    scoreUp++;
                    holder.optionC.setTextColor(Color.parseColor("#1DBF73"));
                    Intent intent = new Intent("correctSent");
                    intent.putExtra("rscore",String.valueOf(scoreUp));
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    questionDisable(holder);
                }else {
                    scoreDown++;
                    holder.optionC.setTextColor(Color.parseColor("#f73030"));
                    Intent intent = new Intent("wrongSent");
                    intent.putExtra("wscore",String.valueOf(scoreDown));
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    questionDisable(holder);
                    correAnsColor(holder,mcqModel);
                }
            }
        });

        holder.optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mcqModel.getD().equals(mcqModel.getQcorrect())){
                    scoreUp++;
                    holder.optionD.setTextColor(Color.parseColor("#1DBF73"));
                    Intent intent = new Intent("correctSent");
                    intent.putExtra("rscore",String.valueOf(scoreUp));
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    questionDisable(holder);
                }else {
                    scoreDown++;
                    holder.optionD.setTextColor(Color.parseColor("#f73030"));
                    Intent intent = new Intent("wrongSent");
                    intent.putExtra("wscore",String.valueOf(scoreDown));
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    questionDisable(holder);
                    correAnsColor(holder,mcqModel);
                }
            }
        });
    }

    /**
     * Colors the first option, checked in order A to D, whose value equals the correct value; when
     * none equals it, nothing changes.
     */
    private void correAnsColor(viewholder holder, McqModel model) {

        if (model.getQcorrect().equals(model.getA())){
            holder.optionA.setTextColor(Color.parseColor("#1DBF73"));
        }else if (model.getQcorrect().equals(model.getB())){
            holder.optionB.setTextColor(Color.parseColor("#1DBF73"));
        }else if (model.getQcorrect().equals(model.getC())){
            holder.optionC.setTextColor(Color.parseColor("#1DBF73"));
        }else if (model.getQcorrect().equals(model.getD())){
            holder.optionD.setTextColor(Color.parseColor("#1DBF73"));
        }
    }

    /**
     * Reveals the answer and info, then disables and faintly dims children 0 and 1 of each option
     * container. Both containers need at least two children, since getChildAt returns null for an
     * index out of range.
     */
    private void questionDisable(viewholder holder) {

        holder.correctAnswer.setVisibility(View.VISIBLE);
        holder.qInfo.setVisibility(View.VISIBLE);
        for (int i = 0; i < 2; i++) {
            holder.abMcq.getChildAt(i).setEnabled(false);
            holder.abMcq.getChildAt(i).setAlpha(0.97f);
            holder.cdMcq.getChildAt(i).setEnabled(false);
            holder.cdMcq.getChildAt(i).setAlpha(0.97f);
        }
    }

    @Override
    public int getItemCount() {
        return mcqList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView pools holders per position and
        // rebinds a holder only to the same question. The colors and disabled state set on tap are
        // never reset in onBindViewHolder, so they stay with their question.
        return position;
    }

    /**
     * Holds the row's views, looked up once when the row is created.
     */
    class viewholder extends RecyclerView.ViewHolder{

        private TextView question;
        private TextView qSerial;
        private TextView correctAnswer,qInfo;
        private RadioButton optionA,optionB,optionC,optionD;
        private LinearLayout abMcq,cdMcq;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.questionID);
            qSerial = itemView.findViewById(R.id.qSerialId);
            correctAnswer = itemView.findViewById(R.id.correctAnsID);
            qInfo = itemView.findViewById(R.id.qustionInfoID);
            abMcq = itemView.findViewById(R.id.abMcqContaner);
            cdMcq = itemView.findViewById(R.id.cdMcqContaner);
            optionA = itemView.findViewById(R.id.optionAId);
            optionB = itemView.findViewById(R.id.optionBId);
            optionC = itemView.findViewById(R.id.optionCId);
            optionD = itemView.findViewById(R.id.optionDId);
        }
    }
}
