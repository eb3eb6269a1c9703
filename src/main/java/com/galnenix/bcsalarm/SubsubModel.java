/*
 * Holds the five strings of one section-list entry, fixed at construction and read back through
 * getters, with no parsing or checks.
 */
package com.galnenix.bcsalarm;

/**
 * One entry of a section list. Parameter order follows the keys read in OnushilonActivity:
 * dateDay, dateMntYr, subSubName, subSubCategName, dataLocation.
 */
public class SubsubModel {

    private String dateDay;
    private String dateMntYr;
    private String subSubName;
    private String subSubCategName;
    private String dataLocation;

    /**
     * All five parameters are strings, so a call that swaps two of them still compiles and
     * silently mislabels the entry. Null or empty values are stored as given.
     */
    public SubsubModel(String dateDay, String dateMntYr, String subSubName, String subSubCategName, String dataLocation) {
        this.dateDay = dateDay;
        this.dateMntYr = dateMntYr;
        this.subSubName = subSubName;
        this.subSubCategName = subSubCategName;
        this.dataLocation = dataLocation;
    }

    public String getDateDay() {
        return dateDay;
    }

    public String getDateMntYr() {
        return dateMntYr;
    }

    public String getSubSubName() {
        return subSubName;
    }

    public String getSubSubCategName() {
        return subSubCategName;
    }

    public String getDataLocation() {
        return dataLocation;
    }
}
