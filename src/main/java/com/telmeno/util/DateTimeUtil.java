/*
 * Static helpers convert between epoch values and text for dates, clock times and durations, and
 * read the current time in several forms. Each formatting method builds a new SimpleDateFormat
 * with the default FORMAT locale. Most of them use the default time zone; getDurTime and
 * getTimeHMS set GMT so that a millisecond count reads as elapsed time. getTimeStampPhp supplies
 * the current epoch seconds that parseToHistoryTime compares against. getCurrDate and getTimeStamp
 * are instance methods, and getTimeStamp relies on the private addZero padding helper.
 */
package com.telmeno.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Locale.Category;
import java.util.TimeZone;

public class DateTimeUtil {
	/**
	 * Both arguments are epoch milliseconds.
	 */
	public static boolean isSameDay(long time1,long time2){
		return isSameDay(new Date(time1),new Date(time2));
	}
	public static boolean isSameDay(Date date1,Date date2){
		if(date1==null||date2==null){
			return false;
		}else{
			Calendar calendar1=Calendar.getInstance();
			calendar1.setTime(date2);
			Calendar calendar2=Calendar.getInstance();
			calendar2.setTime(date1);
			// Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, read in the default
			// time zone. Two instants an hour apart across local midnight therefore give false,
			// and a null date on either side also gives false.
			if(calendar1.get(1)==calendar2.get(1)&&calendar1.get(2)==calendar2.get(2)
					&&calendar1.get(5)==calendar2.get(5)){
				return true;
			}else{
				return false;
			}		
		}
	}

	/**
	 * time_sf is in epoch seconds and is scaled by 1000 before formatting in the default time
	 * zone. A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
	 */
	public static String FormatTimeStamp(String formatString,long time_sf)
	{
		String Flag=formatString;
		if(Flag==null || Flag.length() ==0)
		{
			Flag = "yyyy-MM-dd HH:mm:ss";
		}
		Calendar calendar = new GregorianCalendar();
		time_sf *=1000;
		calendar.setTimeInMillis(time_sf);
		SimpleDateFormat sft = new SimpleDateFormat(Flag,Locale.getDefault(Category.FORMAT));
		return sft.format(calendar.getTime());
	}

	/**
	 * Same as FormatTimeStamp, except that time_sf is already in milliseconds, so it is not
	 * scaled.
	 */
	public static String FormatTimeStampJava(String formatString,long time_sf)
	{
		String Flag=formatString;
		if(Flag==null || Flag.length() ==0)
		{
			Flag = "yyyy-MM-dd HH:mm:ss";
		}
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(time_sf);
		SimpleDateFormat sft = new SimpleDateFormat(Flag,Locale.getDefault(Category.FORMAT));
		return sft.format(calendar.getTime());
	}


	/**
	 * Left-pads the decimal digits with zeros up to count characters. For example, (7, 2) gives
	 * "07", while (123, 2) stays "123".
	 */
	private String addZero(int number, int count)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(number);
		while(sb.length() < count)
		{
			sb.insert(0, "0");
		}
		return sb.toString();
	}
	/**
	 * Both strings are parsed with yyyy-MM-dd HH:mm, and parse(String) ignores trailing text. A
	 * seconds part is therefore dropped, and two times within the same minute compare as 0. Strict
	 * order returns 1 or -1. A parse failure is printed and also returns 0, which is
	 * indistinguishable from equal.
	 */
	public static int compare_date(String DATE1, String DATE2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault(Category.FORMAT));
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 \ufffd\ufffddt2\u01f0");
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1\ufffd\ufffddt2\ufffd\ufffd");
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}
	/**
	 * Takes epoch milliseconds in the default zone; the pattern puts two spaces between the date
	 * and the time.
	 */
	public static String getCommonTime(long value){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault(Category.FORMAT));
		return simpleDateFormat.format(new Date(value));
	}
	
	public static String getDate(long value){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault(Category.FORMAT));
		return simpleDateFormat.format(new Date(value));
	}
	
	/**
	 * Takes milliseconds. Under a minute it gives "ss" plus "s", e.g. 45000 gives "45s". From a
	 * minute up it formats in GMT so the value reads as elapsed time, e.g. 3723000 gives "01:02:03".
	 * HH wraps after 24 hours.
	 */
	public static String getDurTime(long value){
		SimpleDateFormat simpleDateFormat;
		if(value < 60 * 1000)
		{
			simpleDateFormat = new SimpleDateFormat("ss", Locale.getDefault(Category.FORMAT));
			return simpleDateFormat.format(new Date(value)) + "s" ;
		}else{ 
			if(value < 3600 * 1000)
			{
				simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault(Category.FORMAT));
				simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				return simpleDateFormat.format(new Date(value)) ;
			}
			else
			{
				simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault(Category.FORMAT));
				simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				return simpleDateFormat.format(new Date(value));
			}

		}
	}	
	
	/**
	 * Truncates to whole hours, e.g. 5400 seconds gives 1.
	 */
	public static int getHour(long value){
		return (int)(value/3600L);
	}
	
	/**
	 * The remainder within the hour is truncated to whole minutes, e.g. 3690 seconds gives 90/60,
	 * which is 1.
	 */
	public static int getMinute(long value){
		return (int)((value%3600L)/60L);
	}
	public static String getNowString(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault(Category.FORMAT));
		return simpleDateFormat.format(System.currentTimeMillis());
	}
	
	/**
	 * Math.round on a long picks the float overload, which yields the int. For non-negative input
	 * the result is 0 to 59, e.g. 3725 gives 5.
	 */
	public static int getSecond(long value){
		return Math.round(value%60L);
	}
	
	/**
	 * value is in seconds; it is split into hours, minutes and seconds, and each part is padded to
	 * two digits, e.g. 3725 gives "01:02:05". Hours are not wrapped, so 360000 gives "100:00:00".
	 */
	public static String getTime(long value){
		int hour=getHour(value);
		String hourStr="";
		if(hour<10){
			hourStr="0"+hour;
		}else{
			hourStr=hour+"";
		}
		
		int minute=getMinute(value);
		String minuteStr="";
		if(minute<10){
			minuteStr="0"+minute;
		}else{
			minuteStr=minute+"";
		}
		
		int second=getSecond(value);
		String secondStr="";
		if(second<10){
			secondStr="0"+second;
		}else{
			secondStr=second+"";
		}
		return hourStr+":"+minuteStr+":"+secondStr;
	}

	/**
	 * Formats milliseconds in GMT as elapsed time. Unlike getTime, the hours wrap at 24, e.g.
	 * 90000000 gives "01:00:00".
	 */
	public static String getTimeHMS(long value){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault(Category.FORMAT));
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return simpleDateFormat.format(new Date(value));
	}
	
	public static String getTimeStampJava(){
		return new Date().getTime()+"";
	}
	
	/**
	 * Keeps the first 10 digits of the millisecond string. While the millisecond count has 13
	 * digits, this equals the epoch seconds.
	 */
	public static String getTimeStampPhp() {
		return getTimeStampJava().substring(0,10);
	}
	public static long getTimeStampMs(){
		return new Date().getTime();
	}
	public static long getTimeStampS(){
		return new Date().getTime()/1000;
	}
	
	public static int getYear(){
		Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		return year;
	}
	/**
	 * The fields are joined without padding, so month 3 and day 5 give year-3-5.
	 */
	public String getCurrDate() {
		String currDateStr = "";
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1; // jan=0, set month+1
		int date = c.get(Calendar.DATE);
		currDateStr = year + "-" + month + "-" + date;
		return currDateStr;
	}
	/**
	 * registertime is in epoch seconds, and microsec holds the age in seconds. Up to 86400 seconds
	 * old it shows HH:mm; this includes future values, whose difference is negative. Up to two
	 * days it returns tomorrow, up to seven days nextweek, and anything older returns specifytime.
	 * For example, an age of 100000 returns tomorrow.
	 */
	public static String parseToHistoryTime(Long registertime,String tomorrow,String nextweek,String specifytime) {
		Long microsec = Long.parseLong(getTimeStampPhp()) - registertime;
		if (microsec <= 60 * 60 * 24) {
			return FormatTimeStamp("HH:mm",
					registertime);
		} else if (60 * 60 * 24 < microsec && microsec <= 60 * 60 * 24 * 2) {
			return tomorrow;
		} else if (microsec > 60 * 60 * 24 * 2 && microsec <= 60 * 60 * 24 * 7) {
			return nextweek;
		} else {
			return specifytime;

		}
	}
	/**
	 * Builds yyyyMMddHHmmssSSS from the current local time, 17 characters for a four-digit year,
	 * with each field padded by addZero. MONTH is zero-based, hence the +1.
	 */
	public String getTimeStamp() {
		Calendar c = Calendar.getInstance();
		String formatString1, formatString2, formatString3, formatString4, formatString5, formatString6, formatString7;
		formatString1 = String.valueOf(c.get(Calendar.YEAR));
		formatString2 = addZero(c.get(Calendar.MONTH) + 1, 2);
		formatString3 = addZero(c.get(Calendar.DATE), 2);
		formatString4 = addZero(c.get(Calendar.HOUR_OF_DAY), 2);
		formatString5 = addZero(c.get(Calendar.MINUTE), 2);
		formatString6 = addZero(c.get(Calendar.SECOND), 2);
		formatString7 = addZero(c.get(Calendar.MILLISECOND), 3);
		StringBuffer sb = new StringBuffer();
		sb.append(formatString1).append(formatString2).append(formatString3)
				.append(formatString4).append(formatString5).append(formatString6)
				.append(formatString7);
		return sb.toString();
	}

}
