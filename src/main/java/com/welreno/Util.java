/*
 * Date helpers on the yyyyMMdd form plus a hex MD5 digest. getPointsDays parses today's date,
 * taken from getCurrentDate, and the given date strictly, then returns the whole days between
 * them.
 */
package com.welreno;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

	//今天的日期,格式为yyyyMMdd
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	//从积分领取日期到今天的天数,日期无效时为0
	public static long getPointsDays(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			long millis = format.parse(getCurrentDate()).getTime() - format.parse(date).getTime();
			// Rounding instead of truncating absorbs an hour gained or lost at a daylight-saving
			// change: 31 days less an hour is 30.96 days, which rounds to 31.
			return Math.round(millis / 86400000.0);
		} catch (ParseException e) {
			return 0;
		}
	}

	//文本的MD5值(十六进制)
	public static String md5str(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
