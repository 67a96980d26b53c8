package com.lorvivia.api.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Util for converting data and strings.
 */
@SuppressWarnings("WeakerAccess")
public class WcDateUtil {
  /**
   * Z writes the zone as a numeric offset such as +0300, and parsing expects the same form.
   */
  public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

  /**
   * A new formatter is made on each call, since SimpleDateFormat keeps mutable state. It uses the
   * default time zone and the US locale, so the API always gets Latin digits. A null date gives null.
   */
  public static String convertDateToString(Date date, String dateFormat) {
    if (date == null) {
      return null;
    } else {
      SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
      return format.format(date);
    }
  }

  public static String convertDateToString(Date date) {
    return convertDateToString(date, DATE_FORMAT);
  }

  /**
   * Throws ParseException when data does not match dateFormat.
   */
  public static Date convertStringToDate(String data, String dateFormat) throws ParseException {
    SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
    return format.parse(data);
  }

  public static Date convertStringToDate(String data) throws ParseException {
    return convertStringToDate(data, DATE_FORMAT);
  }
}
