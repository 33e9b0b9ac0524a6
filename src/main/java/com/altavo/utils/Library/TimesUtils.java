/*
 * Converts, shifts and compares date-time strings with SimpleDateFormat and Calendar in the
 * device's default time zone. Most methods parse the input, move it by a fixed number of
 * milliseconds (days, one week, or 30-day months), then format it again. Unparsable input is
 * reported by returning "ERROR", null or RETURN_COMPARE_TYPE.ERROR rather than by throwing.
 * getDayOfNowWeek calls getDateDayToWEEKTYPE to learn the input's weekday before it picks an
 * offset. Each method builds its own formatter, so calls share no state.
 */
package com.altavo.utils.Library;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimesUtils {
    /**
     * Outcome of dateCompare; ERROR means at least one of the two strings failed to parse.
     */
    public enum RETURN_COMPARE_TYPE {ERROR, SAME, LARGE_THAN_DATE02, SMALL_THAN_DATE02}

    /**
     * Constants run from Monday to Sunday, with TRUEDAY standing for Tuesday as
     * getDateDayToWEEKTYPE maps it.
     */
    public enum WEEK_TYPE {MONDAY, TRUEDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY}


    /*
   * 날짜 형식(yyyy-MM-dd HH:mm:ss) 을 받으면
   * 그 주의 해당 요일을 구해서 반환함.
   * 만약 요일 보내준 값(두번째 파라미터) 이 현재날짜의 요일(첫번째 파라미터) 보다 앞이면 당일의 0 0 0 시간을 뒤면 23 59 59 시간을 붙여줌.
   * */
    public static String getDayOfNowWeek(String pastTime, WEEK_TYPE whatYouHave) {
        //현재요일을 구한다.
        WEEK_TYPE whatNowYou = getDateDayToWEEKTYPE(pastTime, "yyyy-MM-dd HH:mm:ss");
        // pastTime that does not parse as yyyy-MM-dd HH:mm:ss gives null, so "ERROR" is returned.
        if (whatNowYou == null) return "ERROR";
        // Each inner switch covers all seven values, so this start value is replaced whenever
        // whatYouHave is non-null.
        int result = -6;
        String timeResult = "";
        //현재 요일과 추가 요일 을 구한다.
        switch (whatNowYou) {
            case SUNDAY: {
                switch (whatYouHave) {
                    case MONDAY:
                        result = -6;
                        break;
                    case TRUEDAY:
                        result = -5;
                        break;
                    case WEDNESDAY:
                        result = -4;
                        break;
                    case THURSDAY:
                        result = -3;
                        break;
                    case FRIDAY:
                        result = -2;
                        break;
                    case SATURDAY:
                        result = -1;
                        break;
                    case SUNDAY:
                        result = 0;
                        break;
                }
                break;
            }
            case MONDAY: {
                switch (whatYouHave) {
                    case SUNDAY:
                        result = -1;
                        break;
                    case TRUEDAY:
                        result = 1;
                        break;
                    case WEDNESDAY:
                        result = 2;
                        break;
                    case THURSDAY:
                        result = 3;
                        break;
                    case FRIDAY:
                        result = 4;
                        break;
                    case SATURDAY:
                        result = 5;
                        break;
                    case MONDAY:
                        result = 0;
                        break;
                }
                break;
            }
            case TRUEDAY: {
                switch (whatYouHave) {
                    case SUNDAY:
                        result = -2;
                        break;
                    case MONDAY:
                        result = -1;
                        break;
                    case WEDNESDAY:
                        result = 1;
                        break;
                    case THURSDAY:
                        result = 2;
                        break;
                    case FRIDAY:
                        result = 3;
                        break;
                    case SATURDAY:
                        result = 4;
                        break;
                    case TRUEDAY:
                        result = 0;
                        break;
                }
                break;
            }
            case WEDNESDAY: {
                switch (whatYouHave) {
                    case SUNDAY:
                        result = -3;
                        break;
                    case MONDAY:
                        result = -2;
                        break;
                    case TRUEDAY:
                        result = -1;
                        break;
                    case THURSDAY:
                        result = 1;
                        break;
                    case FRIDAY:
                        result = 2;
                        break;
                    case SATURDAY:
                        result = 3;
                        break;
                    case WEDNESDAY:
                        result = 0;
                        break;
                }
                break;
            }
            case THURSDAY: {
                switch (whatYouHave) {
                    case SUNDAY:
                        result = -4;
                        break;
                    case MONDAY:
                        result = -3;
                        break;
                    case TRUEDAY:
                        result = -2;
                        break;
                    case WEDNESDAY:
                        result = -1;
                        break;
                    case FRIDAY:
                        result = 1;
                        break;
                    case SATURDAY:
                        result = 2;
                        break;
                    case THURSDAY:
                        result = 0;
                        break;
                }
                break;
            }
            case FRIDAY: {
                switch (whatYouHave) {
                    case SUNDAY:
                        result = -5;
                        break;
                    case MONDAY:
                        result = -4;
                        break;
                    case TRUEDAY:
                        result = -3;
                        break;
                    case WEDNESDAY:
                        result = -2;
                        break;
                    case THURSDAY:
                        result = -1;
                        break;
                    case SATURDAY:
                        result = 1;
                        break;
                    case FRIDAY:
                        result = 0;
                        break;
                }
                break;
            }
            case SATURDAY: {
                switch (whatYouHave) {
                    case SUNDAY:
                        result = -6;
                        break;
                    case MONDAY:
                        result = -5;
                        break;
                    case TRUEDAY:
                        result = -4;
                        break;
                    case WEDNESDAY:
                        result = -3;
                        break;
                    case THURSDAY:
                        result = -2;
                        break;
                    case FRIDAY:
                        result = -1;
                        break;
                    case SATURDAY:
                        result = 0;
                        break;
                }
                break;
            }
        }

        // A negative offset gives the start of the target day; zero or a positive offset gives its
        // end, so asking for the input's own weekday yields that date at 23:59:59.
        timeResult = result < 0 ? " 00:00:00" : " 23:59:59";

        // Reparses with the same pattern the weekday lookup used, this time to get the input's
        // instant in milliseconds.
        SimpleDateFormat dateform = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date today = null;
        try {
            today = dateform.parse(pastTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "ERROR";
        }
        Date calResult = null;

        // Shifts by whole 24-hour days; the clock time is dropped when only yyyy-MM-dd is
        // formatted next, and timeResult takes its place.
        calResult = new Date(today.getTime() + (result * (1000L * 60 * 60 * 24)));
        SimpleDateFormat resultForm = new SimpleDateFormat("yyyy-MM-dd");
        String resultDate = resultForm.format(calResult);
        resultDate = resultDate + timeResult;
        return resultDate;
    }


    //시간을 해당날짜의 저녁 11시 59분 59초로 바꿈
    public static String changeTimeToTargetMidNight24ago(String oldTime) {
        try {
            SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd");
            // DateFormat.parse reads only as much text as the pattern needs, so a full yyyy-MM-dd
            // HH:mm:ss string is accepted and its time is dropped before " 23:59:59" is appended.
            String afterStr = transFormat.format(transFormat.parse(oldTime));
            return afterStr + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
            return "ERROR";
        }
    }

    //시간을 해당날짜의 0시로 바꿈
    public static String changeTimeToTargetMidNight0(String oldTime) {
        try {
            SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd");
            // As in the method above, trailing time text is ignored and the date is rebuilt with "
            // 00:00:00".
            String afterStr = transFormat.format(transFormat.parse(oldTime));
            return afterStr + " 00:00:00";
        } catch (ParseException e) {
            e.printStackTrace();
            return "ERROR";
        }
    }

    public static String getCurrentPositionToAfterTargetMonth(String uTime, int addMonth) {
        // Input must match yyyy-MM-dd HH:mm:ss; text that does not parse returns "ERROR".
        SimpleDateFormat dateform = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date today = null;
        try {
            today = dateform.parse(uTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "ERROR";
        }
        Date calResult = null;

        // A month is taken as exactly 30 days, so addMonth 2 moves 60 × 86,400,000 ms forward and
        // keeps the clock time; calendar month lengths are not followed.
        calResult = new Date(today.getTime() + (addMonth * 30 * (1000L * 60 * 60 * 24)));
        SimpleDateFormat resultForm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return resultForm.format(calResult);
    }

    public static String getCurrentPositionToBeforeTargetMonth(String uTime, int dateVal) {
        SimpleDateFormat dateform = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date today = null;
        try {
            today = dateform.parse(uTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "ERROR";
        }
        Date calResult = null;

        // Same 30-day month, subtracted: dateVal 1 moves the time 30 days back.
        calResult = new Date(today.getTime() - (dateVal * 30 * (1000L * 60 * 60 * 24)));
        SimpleDateFormat resultForm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return resultForm.format(calResult);
    }

    public static String getCurrentPositionToAfterWeek(String uTime) {
        SimpleDateFormat dateform = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date today = null;
        try {
            today = dateform.parse(uTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "ERROR";
        }
        Date calResult = null;

        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week; only the date is kept, and it is set
        // to 23:59:59.
        calResult = new Date(today.getTime() + 604800000L);
        SimpleDateFormat resultForm = new SimpleDateFormat("yyyy-MM-dd");
        String resultDate = resultForm.format(calResult);
        resultDate = resultDate + " 23:59:59";
        return resultDate;
    }

    public static String getTomorrowMidNightTime() {
        //디바이스 시간에서 다음날 시간을 가져오고 0시로 설정
        Date today = new Date();
        // Tomorrow is the device's current time plus 24 hours.
        Date calResult = new Date(today.getTime() + (1000L * 60 * 60 * 24));
        SimpleDateFormat resultForm = new SimpleDateFormat("yyyy-MM-dd");
        String resultDate = resultForm.format(calResult);
        resultDate = resultDate + " 00:00:00";
        return resultDate;
    }


    public static String changeLongTimeToString(Long timeOfLongType, String pattern) {
        //pattern = yyyy-MM-dd HH:mm:ss
        SimpleDateFormat getTimer = new SimpleDateFormat(pattern);
        // Formats epoch milliseconds with the caller's pattern; a null timeOfLongType throws when
        // unboxed.
        return getTimer.format(new Date(timeOfLongType));
    }

    public static Date changeLongTimeToDate(Long timeOfLongType, String pattern) {
        //pattern = yyyy-MM-dd HH:mm:ss
        try {
            SimpleDateFormat getTimer = new SimpleDateFormat(pattern);
            // Formatting and then reparsing cuts the time to the pattern's precision, so pattern
            // "yyyy-MM-dd" yields midnight of that day in the default time zone. Any failure,
            // including a null input or a bad pattern, returns null.
            return getTimer.parse(getTimer.format(new Date(timeOfLongType)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String currentTime(String pattern) {
        //pattern = yyyy-MM-dd HH:mm:ss
        Calendar cal = Calendar.getInstance();
        // An invalid pattern throws IllegalArgumentException out of this method, because nothing
        // here catches it.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(cal.getTime());
    }


    public static String changePatternString(String time, String inputpatternStr) {
        //pattern = yyyy-MM-dd HH:mm:ss
        SimpleDateFormat transFormat = new SimpleDateFormat(inputpatternStr);
        try {
            // Parsing and formatting with one pattern normalizes the text: lenient parsing rolls
            // out-of-range fields over, so minute 61 becomes minute 1 of the next hour, and any
            // text past the pattern is dropped.
            return transFormat.format(transFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return "ERROR";
        }
    }

    //return 4가지 경우로 오게된다.
    //resultDate01 가 후이면 LARGE_THAN_DATE02 를 반환하고 resultDate02 가 후이면 SMALL_THAN_DATE02 를 반환한다.
    public static RETURN_COMPARE_TYPE dateCompare(String resultDate01, String makeThisDate01, String resultDate02, String makeThisDate02) {
        // Every path below assigns one of the four values, so null is never returned.
        RETURN_COMPARE_TYPE returnType = null;
        // Each string has its own pattern, so dates written in different formats can still be
        // compared.
        SimpleDateFormat originTrans = new SimpleDateFormat(makeThisDate01);
        SimpleDateFormat endTimeTrans = new SimpleDateFormat(makeThisDate02);
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = originTrans.parse(resultDate01);
            // If the first parse fails the second is skipped; either way, a null date leads to
            // ERROR below.
            date2 = endTimeTrans.parse(resultDate02);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1 != null && date2 != null) {
            // Date.compareTo compares millisecond values, so two strings naming the same instant
            // in different patterns give SAME.
            int compare = date1.compareTo(date2);
            if (compare > 0) {
                returnType = RETURN_COMPARE_TYPE.LARGE_THAN_DATE02;
            } else if (compare < 0) {
                returnType = RETURN_COMPARE_TYPE.SMALL_THAN_DATE02;
            } else {
                returnType = RETURN_COMPARE_TYPE.SAME;
            }
        } else {
            returnType = RETURN_COMPARE_TYPE.ERROR;
        }
        return returnType;
    }

    public static String getDateDayToString(String date, String dateType) {
        String day = "";

        Date nDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateType);
            nDate = dateFormat.parse(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(nDate);

            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7 in the default time zone, and each
            // value maps to a one-character Korean weekday name.
            int dayNum = cal.get(Calendar.DAY_OF_WEEK);

            switch (dayNum) {
                case Calendar.SUNDAY:
                    day = "일";
                    break;
                case Calendar.MONDAY:
                    day = "월";
                    break;
                case Calendar.TUESDAY:
                    day = "화";
                    break;
                case Calendar.WEDNESDAY:
                    day = "수";
                    break;
                case Calendar.THURSDAY:
                    day = "목";
                    break;
                case Calendar.FRIDAY:
                    day = "금";
                    break;
                case Calendar.SATURDAY:
                    day = "토";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null date string or a bad pattern, gives "ERROR"; success
            // gives one of the seven names.
            day = "ERROR";
        }
        return day;
    }


    /**
     * Same parse and weekday lookup as getDateDayToString, but it returns a WEEK_TYPE, with
     * Tuesday as TRUEDAY, and null on any failure; getDayOfNowWeek relies on that null.
     */
    public static WEEK_TYPE getDateDayToWEEKTYPE(String date, String dateType) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateType);
            // A string that does not parse throws ParseException, which is caught below so that
            // null is returned instead.
            Date nDate = dateFormat.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(nDate);
            int day = cal.get(Calendar.DAY_OF_WEEK);
            switch (day) {
                case Calendar.SUNDAY:
                    return WEEK_TYPE.SUNDAY;
                case Calendar.MONDAY:
                    return WEEK_TYPE.MONDAY;
                case Calendar.TUESDAY:
                    return WEEK_TYPE.TRUEDAY;
                case Calendar.WEDNESDAY:
                    return WEEK_TYPE.WEDNESDAY;
                case Calendar.THURSDAY:
                    return WEEK_TYPE.THURSDAY;
                case Calendar.FRIDAY:
                    return WEEK_TYPE.FRIDAY;
                case Calendar.SATURDAY:
                    return WEEK_TYPE.SATURDAY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
