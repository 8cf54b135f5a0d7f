/*
 * Stand-in for haibin CalendarView's Calendar (a picked day). The app only receives it in
 * listener callbacks it leaves empty, so it carries nothing.
 */
package com.haibin.calendarview;

public class Calendar {
}
