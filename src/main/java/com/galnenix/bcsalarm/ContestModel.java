/*
 * Holds one contest row parsed from the category JSON, with all seven values kept as strings
 * exactly as received. ContestAdaptar treats click and dateOver as flags that count only when
 * equal to "yes". It passes contestDateId, cName, dataLocation, xmDate and time on to the quiz
 * screen as intent extras.
 */
package com.galnenix.bcsalarm;

public class ContestModel {

    private String contestDateId;
    private String cName;
    /**
     * Compared case-sensitively against "yes"; any other value, including an empty one, means the
     * row is not clickable.
     */
    private String click;
    private String dateOver;
    private String dataLocation;
    private String xmDate;
    private String time;

    public ContestModel(String contestDateId, String cName,String click, String dateOver,String dataLocation,String xmDate,String time) {
        this.contestDateId = contestDateId;
        this.cName = cName;
        this.click = click;
        this.dateOver = dateOver;
        this.dataLocation = dataLocation;
        this.xmDate = xmDate;
        this.time = time;
    }

    public String getContestDateId() {
        return contestDateId;
    }

    public void setContestDateId(String contestDateId) {
        this.contestDateId = contestDateId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getDateOver() {
        return dateOver;
    }

    public void setDateOver(String dateOver) {
        this.dateOver = dateOver;
    }

    public String getDataLocation() {
        return dataLocation;
    }

    public void setDataLocation(String dataLocation) {
        this.dataLocation = dataLocation;
    }

    public String getXmDate() {
        return xmDate;
    }

    public void setXmDate(String xmDate) {
        this.xmDate = xmDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
