/*
 * Holds three strings, nDate, nDiscprition and id, which the constructor sets together; each can
 * be read or replaced through its own getter and setter, with no checks or conversion on any of
 * them.
 */
package com.galnenix.bcsalarm;

public class NotificationModel {

    private String nDate;
    private String nDiscprition;
    private String id;

    public NotificationModel(String nDate, String nDiscprition, String id) {
        this.nDate = nDate;
        this.nDiscprition = nDiscprition;
        this.id = id;
    }

    public String getnDate() {
        return nDate;
    }

    public void setnDate(String nDate) {
        this.nDate = nDate;
    }

    public String getnDiscprition() {
        return nDiscprition;
    }

    public void setnDiscprition(String nDiscprition) {
        this.nDiscprition = nDiscprition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
