package com.galnenix.bcsalarm;

/**
 * One solution entry. Parameter order follows the keys read in ContestSolution: soluDate, csName,
 * csClick, csWebSolution. csClick counts as set only when equal to "yes".
 */
public class ContestSolutionModel {

    private String soluDate;
    private String csName;
    private String csClick;
    private String csWebSolution;

    public ContestSolutionModel(String soluDate, String csName, String csClick, String csWebSolution) {
        this.soluDate = soluDate;
        this.csName = csName;
        this.csClick = csClick;
        this.csWebSolution = csWebSolution;
    }

    public String getSoluDate() {
        return soluDate;
    }

    public String getCsName() {
        return csName;
    }

    public String getCsClick() {
        return csClick;
    }

    public String getCsWebSolution() {
        return csWebSolution;
    }
}
