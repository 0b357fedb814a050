package com.kw.q8padel.dto;

/**
 * Row model of DateAdapter, MonthAdapter and TimeAdapter: only the
 * selection flag is read.
 */
public class GroundData {

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }
}
