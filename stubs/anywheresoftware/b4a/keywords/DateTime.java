// Stand-in for the B4A runtime's DateTime keyword: ticks (ms since 1970) and text in the current
// DateFormat (java.text.SimpleDateFormat pattern, default "MM/dd/yyyy"), local time zone.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setDateFormat(String pattern) {
        dateFormat = pattern;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
    }

    public static long DateParse(String date) throws ParseException {
        return new SimpleDateFormat(dateFormat).parse(date).getTime();
    }

    private static int field(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetHour(long ticks) {
        return field(ticks, Calendar.HOUR_OF_DAY);
    }

    public static int GetYear(long ticks) {
        return field(ticks, Calendar.YEAR);
    }
}
