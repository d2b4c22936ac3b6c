// Stand-in for the B4X library code module DateUtils: the Period type and AddPeriod (only Days is used).
package b4a.example;

import anywheresoftware.b4a.BA;

import java.util.Calendar;

public class dateutils {
	/**
	 * Only Days is held and added here, unlike DateUtils, whose Period also has Years, Months,
	 * Hours, Minutes and Seconds and whose AddPeriod applies all of them.
	 */
	public static class _period {
		public int Days;
	}
public static String  _process_globals() throws Exception{
return "";
}
/** Adds the period's days to the ticks in the local time zone (calendar days, so DST shifts keep the time of day). */
public static long  _addperiod(BA _ba,long _ticks,_period _p) throws Exception{
Calendar c = Calendar.getInstance();
c.setTimeInMillis(_ticks);
c.add(Calendar.DAY_OF_MONTH, _p.Days);
return c.getTimeInMillis();
}
}
