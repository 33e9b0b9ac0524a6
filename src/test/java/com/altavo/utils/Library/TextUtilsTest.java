/*
 * Unit tests, run under Robolectric so that android.util.Log calls land in ShadowLog, that pin the
 * outputs of several static helpers: what LogManager prints under each mode and detail setting,
 * TimesUtils week and date arithmetic with its error returns, tag reading by XMLDataParser, the
 * FONT size table and SecurityType hex digests. LogManager is set through static option calls, so
 * in its test each option call governs the prints that follow it and the order of the blocks
 * matters.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TextUtilsTest {

    /**
     * Runs action with System.out pointed at a UTF-8 stream over a buffer and returns what it
     * printed, decoded with the same charset so non-ASCII text survives; autoflush makes println
     * output reach the buffer at once.
     */
    private static String captureOut(Runnable action) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            action.run();
        } finally {
            // Restored in finally so a failing action cannot leave later tests printing into a
            // dead buffer.
            System.setOut(old);
        }
        return buffer.toString("UTF-8");
    }

    @Test
    public void logManagerModesAndDetails() throws Exception {
        LogManager.option("com.altavo.utils", LogManager.LogManager_MODE.DEBUG, LogManager.LogManager_DETAIL.SHOW);
        // The Exception is created inside the lambda, so its stack trace names the lambda as
        // caller: the class name is expected with the option's package prefix cut off, leaving the
        // leading dot, and the method name starts with lambda$ and the test's name.
        String shown = captureOut(() -> LogManager.printSystemOut("hello", new Exception()));
        assertTrue(shown.contains("Log : hello"));
        assertTrue(shown.contains("ClassName : .Library.TextUtilsTest"));
        assertTrue(shown.contains("MethodName : lambda$logManagerModesAndDetails"));

        LogManager.option("com.altavo.utils", LogManager.LogManager_MODE.DEBUG, LogManager.LogManager_DETAIL.HIDE);
        // With HIDE only the message and a line separator are printed.
        assertEquals("plain" + System.lineSeparator(), captureOut(() -> LogManager.printSystemOut("plain", new Exception())));
        // Clearing first makes index 0 and 1 below the blue and red calls; both go to the
        // LogManager tag, at DEBUG and ERROR level.
        ShadowLog.clear();
        LogManager.printBlue("blue", new Exception());
        LogManager.printRed("red", new Exception());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LogManager");
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("blue", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);

        LogManager.option("com.altavo.utils", LogManager.LogManager_MODE.RELEASE, LogManager.LogManager_DETAIL.HIDE);
        // RELEASE prints nothing at all.
        assertEquals("", captureOut(() -> LogManager.printSystemOut("quiet", new Exception())));
    }

    @Test
    public void dayOfWeekAcrossTheWeekBoundary() {
        // 2026-12-14 is a Monday
        assertEquals("2026-12-14 00:00:00", TimesUtils.getDayOfNowWeek("2026-12-16 10:00:00", TimesUtils.WEEK_TYPE.MONDAY));
        // From a Wednesday, MONDAY comes back at 00:00:00 but later days at 23:59:59: FRIDAY gives
        // that week's Friday end of day, WEDNESDAY the input day itself.
        assertEquals("2026-12-18 23:59:59", TimesUtils.getDayOfNowWeek("2026-12-16 10:00:00", TimesUtils.WEEK_TYPE.FRIDAY));
        assertEquals("2026-12-16 23:59:59", TimesUtils.getDayOfNowWeek("2026-12-16 10:00:00", TimesUtils.WEEK_TYPE.WEDNESDAY));
        // A Sunday input still belongs to the week that began the Monday six days earlier, yet
        // SUNDAY asked from a Monday gives the day before it, not the Sunday that ends that week.
        assertEquals("2026-12-14 00:00:00", TimesUtils.getDayOfNowWeek("2026-12-20 10:00:00", TimesUtils.WEEK_TYPE.MONDAY));
        assertEquals("2026-12-13 00:00:00", TimesUtils.getDayOfNowWeek("2026-12-14 10:00:00", TimesUtils.WEEK_TYPE.SUNDAY));
        // Seven days on at 23:59:59, crossing into the next year.
        assertEquals("2027-01-04 23:59:59", TimesUtils.getCurrentPositionToAfterWeek("2026-12-28 10:00:00"));
        // A Tuesday maps to the constant named TRUEDAY; the day name for a Thursday comes back as
        // the one character expected.
        assertEquals(TimesUtils.WEEK_TYPE.TRUEDAY, TimesUtils.getDateDayToWEEKTYPE("2026-12-15", "yyyy-MM-dd"));
        assertEquals("목", TimesUtils.getDateDayToString("2026-12-17", "yyyy-MM-dd"));
    }

    @Test
    public void dateHelpersAndTheirErrorReturns() {
        // Despite its name, the 24ago variant gives the end of the same day and the 0 variant its
        // start.
        assertEquals("2026-12-16 23:59:59", TimesUtils.changeTimeToTargetMidNight24ago("2026-12-16 10:11:12"));
        assertEquals("2026-12-16 00:00:00", TimesUtils.changeTimeToTargetMidNight0("2026-12-16 10:11:12"));
        // The expected result lies 60 days on, one day past the first of March, not two calendar
        // months; the backward call undoes it exactly.
        assertEquals("2026-03-02 00:00:00", TimesUtils.getCurrentPositionToAfterTargetMonth("2026-01-01 00:00:00", 2));
        assertEquals("2026-01-01 00:00:00", TimesUtils.getCurrentPositionToBeforeTargetMonth("2026-03-02 00:00:00", 2));
        // Month 13 is not rejected but rolls over into January of the next year, so parsing is
        // expected to be lenient.
        assertEquals("2027-01-01", TimesUtils.changePatternString("2026-13-01", "yyyy-MM-dd"));
        // Each side is parsed with its own pattern before comparing, so differently written texts
        // of the same instant compare SAME.
        assertEquals(TimesUtils.RETURN_COMPARE_TYPE.SAME,
                TimesUtils.dateCompare("2026-12-17", "yyyy-MM-dd", "17/12/2026 00:00", "dd/MM/yyyy HH:mm"));
        assertEquals(TimesUtils.RETURN_COMPARE_TYPE.LARGE_THAN_DATE02,
                TimesUtils.dateCompare("2026-12-18", "yyyy-MM-dd", "2026-12-17", "yyyy-MM-dd"));
        assertEquals(TimesUtils.RETURN_COMPARE_TYPE.SMALL_THAN_DATE02,
                TimesUtils.dateCompare("2026-12-16", "yyyy-MM-dd", "2026-12-17", "yyyy-MM-dd"));
        assertTrue(TimesUtils.getTomorrowMidNightTime().endsWith(" 00:00:00"));
        // Both sides format epoch 0 in the default time zone, so the check holds whatever zone the
        // machine uses.
        assertEquals(TimesUtils.changeLongTimeToString(0L, "yyyy-MM-dd"),
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(TimesUtils.changeLongTimeToDate(0L, "yyyy-MM-dd")));

        // Unparseable input never throws: String results become "ERROR", dateCompare gives its
        // ERROR constant and the week-type lookup gives null.
        assertEquals("ERROR", TimesUtils.changeTimeToTargetMidNight24ago("soon"));
        assertEquals("ERROR", TimesUtils.changeTimeToTargetMidNight0("soon"));
        assertEquals("ERROR", TimesUtils.getCurrentPositionToAfterTargetMonth("soon", 1));
        assertEquals("ERROR", TimesUtils.getCurrentPositionToBeforeTargetMonth("soon", 1));
        assertEquals("ERROR", TimesUtils.getCurrentPositionToAfterWeek("soon"));
        assertEquals("ERROR", TimesUtils.getDayOfNowWeek("soon", TimesUtils.WEEK_TYPE.MONDAY));
        assertEquals("ERROR", TimesUtils.changePatternString("soon", "yyyy-MM-dd"));
        assertEquals("ERROR", TimesUtils.getDateDayToString("soon", "yyyy-MM-dd"));
        assertEquals(TimesUtils.RETURN_COMPARE_TYPE.ERROR, TimesUtils.dateCompare("soon", "yyyy-MM-dd", "2026-12-17", "yyyy-MM-dd"));
        assertNull(TimesUtils.getDateDayToWEEKTYPE("soon", "yyyy-MM-dd"));
    }

    @Test
    public void xmlParserReadsChosenTagsAndRejectsMalformedXml() {
        // Only the named tags are kept, so tel is absent and the map holds two entries; an empty
        // element gives an empty string.
        HashMap<String, String> shop = XMLDataParser.execute("<shop><name>굿타이어</name><tel>02-123</tel><addr/></shop>", "name", "addr");
        assertEquals(2, shop.size());
        assertEquals("굿타이어", shop.get("name"));
        assertEquals("", shop.get("addr"));

        // A repeated tag keeps the last value.
        assertEquals("b", XMLDataParser.execute("<list><item>a</item><item>b</item></list>", "item").get("item"));
        assertEquals("x", XMLDataParser.execute("<name>x</name>").get("name"));
        // With no tag names the elements with text are returned, and the whitespace between nested
        // elements does not end up in their values.
        HashMap<String, String> nested = XMLDataParser.execute("<shop>\n  <name>굿타이어</name>\n  <tel>02-123</tel>\n</shop>");
        assertEquals("굿타이어", nested.get("name"));
        assertEquals("02-123", nested.get("tel"));
        // Mismatched tags make the whole result null rather than a partial map.
        assertNull(XMLDataParser.execute("<shop><name>x</shop>", "name"));
    }

    @Test
    public void fontSizesScaleTheConstant() {
        // create fills the static SIZE table, eleven entries indexed by FONT.TYPE constants, from
        // the given value; three of them are pinned here.
        FONT.create(10f);
        assertEquals(11, FONT.SIZE.length);
        assertEquals(27f, FONT.SIZE[FONT.TYPE.DP_TEXTVIEW], 0.001f);
        assertEquals(35f, FONT.SIZE[FONT.TYPE.DP20], 0.001f);
        assertEquals(32.5f, FONT.SIZE[FONT.TYPE.DP18], 0.001f);
    }

    @Test
    public void securityDigestsMatchKnownValues() {
        // Digests are lowercase hex, 32 characters for MD5 and 64 for SHA-256, and an empty string
        // still yields one.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecurityType.MD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SecurityType.MD5(""));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SecurityType.SHA256("abc"));
    }
}
