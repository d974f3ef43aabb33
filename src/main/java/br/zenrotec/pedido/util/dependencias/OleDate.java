package br.zenrotec.pedido.util.dependencias;

import java.util.Calendar;
import java.util.Date;

public class OleDate {
	private Calendar calendar = Calendar.getInstance();

	public Calendar getCalendar() {
		return calendar;
	}

	public Date getDate() {
		return calendar.getTime();
	}

	public OleDate() {
	}

	public OleDate(int year, int month, int date) {
		calendar.set(year, month, date);
	}

	public OleDate(int year, int month, int date, int hrs, int min, int sec) {
		calendar.set(year, month, date, hrs, min, sec);
	}

	public OleDate(long date) {
		calendar.setTimeInMillis(date);
	}

	public OleDate(double date) {
		setDate(date);
	}

	// Half a second, expressed in days
	static double HALF_SECOND = (1.0 / 172800.0);

	// Converts an OLE date (days since Dec. 30, 1899) into the calendar fields
	public final void setDate(double dtSrc) {
		double dblDate = dtSrc;

		// Round to the second
		dblDate += (dtSrc > 0.0) ? HALF_SECOND : -HALF_SECOND;

		// Days counted from 1/1/0000
		long nDaysAbsolute = (long) dblDate + 693959L;

		long nSecsInDay = (long) ((Math.abs(dblDate) - Math.floor(Math
				.abs(dblDate))) * 86400.);

		// Leap years every 4 yrs except centuries not multiples of 400.
		long n400Years = nDaysAbsolute / 146097L;

		// Set nDaysAbsolute to day within 400-year block
		nDaysAbsolute %= 146097L;

		// -1 because first century has extra day
		long n400Century = (nDaysAbsolute - 1L) / 36524L;

		long n4Years;
		long n4Day;
		boolean bLeap4;

		// If leap century - not special case!
		if (n400Century != 0L) {
			// Set nDaysAbsolute to day within 100-year block
			nDaysAbsolute = (nDaysAbsolute - 1L) % 36524L;

			// +1 because 1st 4 year has 1460 days
			n4Years = (nDaysAbsolute + 1L) / 1461L;

			if (n4Years != 0L) {
				// Set nDaysAbsolute to day within 4-year block
				n4Day = (nDaysAbsolute + 1L) % 1461L;
				bLeap4 = true;
			} else {
				// 4-year block without leap
				bLeap4 = false;
				n4Day = nDaysAbsolute;
			}
		} else {
			n4Years = nDaysAbsolute / 1461L;
			n4Day = nDaysAbsolute % 1461L;
			bLeap4 = true;
		}

		long n4Yr;

		if (bLeap4) {
			// Leap year has 366 days
			n4Yr = (n4Day - 1L) / 365L;
			if (n4Yr != 0L)
				n4Day = (n4Day - 1L) % 365L;
		} else {
			n4Yr = n4Day / 365L;
			n4Day %= 365L;
		}

		int year = (int) (n400Years * 400L + n400Century * 100L + n4Years * 4L + n4Yr);
		int month;
		int dayOfMonth;

		if (n4Yr == 0L && bLeap4 && n4Day == 59L) {
			// 29 Feb
			month = 2;
			dayOfMonth = 29;
		} else {
			// Map days 59 (1 March) onwards to 60..365
			if (n4Yr == 0L && bLeap4 && n4Day >= 59L) {
				n4Day -= 1L;
			}
			n4Day += 1L;

			// Start at a month not past the right one and move forward
			for (month = (int) ((n4Day / 32L + 1L)); n4Day > rgMonthDays[month]; ++month)
				;
			dayOfMonth = (int) (n4Day - rgMonthDays[month - 1]);
		}

		int second;
		int minute;
		int hour;
		if (nSecsInDay == 0L) { // midnight
			second = 0;
			minute = 0;
			hour = 0;
		} else {
			second = (int) (nSecsInDay % 60L);
			long nMinutesInDay = nSecsInDay / 60L;
			minute = (int) (nMinutesInDay % 60L);
			hour = (int) (nMinutesInDay / 60L);
		}

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, dayOfMonth);

		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
	}

	static int rgMonthDays[] = { 0,
	// jan feb mar apr may jun jul aug sep oct nov dec
			31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365 };

	public double toDouble() {
		int wYear = calendar.get(Calendar.YEAR);
		int wMonth = calendar.get(Calendar.MONTH) + 1;
		int wDay = calendar.get(Calendar.DATE);

		int wHour = calendar.get(Calendar.HOUR_OF_DAY);
		int wMinute = calendar.get(Calendar.MINUTE);
		int wSecond = calendar.get(Calendar.SECOND);

		boolean bLeapYear = (((wYear & 3) == 0) && ((wYear % 100) != 0 || (wYear % 400) == 0));

		// Cache total number of days boundary from 0 (0/0/0000)
		long nDate = ((long) wYear * 365L + (wYear / 4) - (wYear / 100)
				+ (wYear / 400) + rgMonthDays[wMonth - 1] + wDay);

		// The sum above counts this year's leap day; in January and
		// February of a leap year it has not passed yet, so subtract it
		if ((wMonth <= 2) && bLeapYear)
			nDate -= 1;

		// Offset nDate relative to Dec. 30, 1899
		nDate -= 693959L;

		double dblTime = (wHour * 3600L + // hrs in seconds
				wMinute * 60L + // mins in seconds
		wSecond) / 86400.;

		// If a valid date, then this conversion should not overflow
		return nDate + ((nDate >= 0) ? dblTime : -dblTime);
	}

}
