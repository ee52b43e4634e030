package com.telmeno.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class XmlParser {

    /**
     * The text of the first element named nodeName, or null when there is none or the XML cannot be
     * read. The stream is closed.
     */
    public static String getNodeValueByPull(String nodeName, InputStream stream) {
        try (InputStream in = stream) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && nodeName.equals(parser.getName())) {
                    return parser.nextText();
                }
            }
        } catch (Exception e) {
            LogUtil.e("XML: " + e);
        }
        return null;
    }
}
