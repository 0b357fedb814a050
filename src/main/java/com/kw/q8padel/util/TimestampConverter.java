/*
 * Room converts Date fields to and from text through these two static methods, both built on a
 * fresh UTC formatter from getFormat.
 */
package com.kw.q8padel.util;

import androidx.room.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Room date converter: dates are stored as "yyyy-MM-dd HH:mm:ss.SSS" in
 * UTC, so the text sorts as the dates do and converts back to the same instant. Null stays null.
 */
public class TimestampConverter {

    private static final String TIME_STAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    @TypeConverter
    public static Date fromTimestamp(String value) {
        if (value == null) {
            return null;
        }
        try {
            return getFormat().parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @TypeConverter
    public static String dateToTimestamp(Date value) {
        // Milliseconds are kept in the text, so formatting and parsing back returns the same
        // instant, not one rounded to the second.
        return value == null ? null : getFormat().format(value);
    }

    /**
     * A new format per call, since SimpleDateFormat is not thread-safe. Locale.US keeps the digits
     * ASCII whatever the app language.
     */
    private static SimpleDateFormat getFormat() {
        SimpleDateFormat format = new SimpleDateFormat(TIME_STAMP_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
