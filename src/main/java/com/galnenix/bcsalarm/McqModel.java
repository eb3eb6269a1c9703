package com.galnenix.bcsalarm;

/**
 * One multiple-choice question as read from a question file. The answer "qcorrect" holds the text
 * of the right option, exactly as stored.
 */
public class McqModel {

    private String question;
    private String a;
    private String b;
    private String c;
    private String d;
    private String qcorrect;
    private String qinfo;

    public McqModel(String question, String a, String b, String c, String d, String qcorrect, String qinfo) {
        this.question = question;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.qcorrect = qcorrect;
        this.qinfo = qinfo;
    }

    public String getQuestion() {
        return question;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getQcorrect() {
        return qcorrect;
    }

    public String getQinfo() {
        return qinfo;
    }
}
