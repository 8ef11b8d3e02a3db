package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

/**
 * A report reason and whether it is the selected one.
 */
public class ReportBean implements Serializable {

    public String reportContent;
    public boolean isSelect;

    public ReportBean(String reportContent, boolean isSelect) {
        this.reportContent = reportContent;
        this.isSelect = isSelect;
    }
}
