/*
 * Turns an XML string into a map from element name to that element's text, keeping only elements
 * that hold text and, when names are given, only those names. execute walks the pull parser's
 * events and hands each chosen start tag to readTitle, which uses readText to consume the element
 * and tells execute whether it held children. Any parse error makes execute return null instead of
 * a partial map.
 */
package com.altavo.utils.Library;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLDataParser {

    public static HashMap<String, String> execute(String xmlData, String... specTag) {
        HashMap<String, String> result = null;
        try {
            // A later element with the same name overwrites the earlier entry, so each name keeps
            // its last text.
            result = new HashMap<String, String>();
            LogManager.printBlack("[ XMLDataParser ] XML DATA 추출을 시작합니다.", new Exception());

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, readTitle's require with namespace "" fails for an element in
            // any namespace, and that throw ends the whole parse with null.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            // The XML is parsed from the given string
            xpp.setInput(new StringReader(xmlData));

            // We need to track the current tag
            String currentTag = "";

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    currentTag = xpp.getName();
                    LogManager.printOrange("[ XMLDataParser ][ execute ] tagName : " + currentTag, new Exception());
                    //이쪽에서 지정된 확인된 태그를 찾는다.
                    ArrayList<String> arrayList = null;
                    // When no names are given, every element is a candidate.
                    if (specTag.length != 0) {
                        arrayList = new ArrayList<String>(Arrays.asList(specTag));
                    }
                    if (arrayList == null
                            || arrayList.contains(currentTag)) {

                        // A matched element that holds child elements has no text of its own;
                        // readTitle then leaves the parser on the first child, which is read next.
                        String textData = readTitle(xpp, currentTag);
                        if (textData == null) {
                            // Rereads the current event so that the loop tests the child's
                            // START_TAG rather than advancing past it.
                            eventType = xpp.getEventType();
                            continue;
                        }
                        LogManager.printBlue("[ XMLDataParser ][ execute ] textData : " + textData, new Exception());
                        result.put(currentTag, textData);
                    }
                }
                // After readTitle the parser sits on the element's END_TAG, so next() moves past
                // it; an unmatched tag advances by one event.
                eventType = xpp.next();
            }

        } catch (Exception e) {
            //에러 발생 추출 실패 처리 생각하기
            LogManager.printRed("[ XMLDataParser ][ ERROR ] : " + e.getMessage(), new Exception());
            e.printStackTrace();
            return null;
        } finally {
            LogManager.printBlack("[ XMLDataParser ] XML DATA 추출이 종료되었습니다.", new Exception());
        }

        return result;
    }


    private static String readTitle(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, "", tagName);
        String title = readText(parser);
        if (parser.getEventType() == XmlPullParser.START_TAG) {
            return null;
        }
        // An empty element such as <a/> leaves readText on END_TAG with "", so it is stored as an
        // empty string.
        parser.require(XmlPullParser.END_TAG, "", tagName);
        return title;
    }


    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // Only the first event after the start tag is examined. If it is text, its value is kept
        // and nextTag moves to the END_TAG for plain text, or to a child START_TAG, in which case
        // readTitle discards the text.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }


    private static String readLink(XmlPullParser parser) throws IOException, XmlPullParserException {
        String link = "";
        parser.require(XmlPullParser.START_TAG, "", "link");
        String tag = parser.getName();
        String relType = parser.getAttributeValue(null, "rel");
        if (tag.equals("link")) {
            if (relType.equals("alternate")) {
                link = parser.getAttributeValue(null, "href");
                parser.nextTag();
            }
        }
        parser.require(XmlPullParser.END_TAG, "", "link");
        return link;
    }

}
