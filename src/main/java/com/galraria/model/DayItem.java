package com.galraria.model;

/**
 * One day of the week strip: its "EEE" name, its "dd" day of month, the selected date's "dd" and
 * the day's time.
 */
public class DayItem {

    public String dayName;
    public String day;
    public String selectedDay;
    public long timeInMillis;

    public DayItem(String dayName, String day, String selectedDay, long timeInMillis) {
        this.dayName = dayName;
        this.day = day;
        this.selectedDay = selectedDay;
        this.timeInMillis = timeInMillis;
    }
}
