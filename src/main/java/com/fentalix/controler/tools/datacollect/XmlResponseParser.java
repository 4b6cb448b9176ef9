package com.fentalix.controler.tools.datacollect;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

final class XmlResponseParser {
    public final ParseResult parseId(InputStream inputStream) {
        int eventType;
        XmlPullParser newPullParser = Xml.newPullParser();
        ParseResult parseResult = new ParseResult(this);
        try {
            newPullParser.setInput(inputStream, "utf-8");
            eventType = newPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = newPullParser.getName();
                        if ("id".equals(name)) {
                            name = newPullParser.nextText();
                            if (!"0".equals(name)) {
                                parseResult.success = true;
                                Placeholders.placeholder = name;
                                break;
                            }
                            parseResult.success = false;
                            break;
                        }
                        break;
                }
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseResult;
    }

    public final ParseResult parseUpload(InputStream inputStream) {
        int eventType;
        XmlPullParser newPullParser = Xml.newPullParser();
        ParseResult parseResult = new ParseResult(this);
        try {
            newPullParser.setInput(inputStream, "utf-8");
            eventType = newPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = newPullParser.getName();
                        if ("upload".equals(name)) {
                            name = newPullParser.nextText();
                            if ("success".equals(name)) {
                                parseResult.success = true;
                                break;
                            }
                            parseResult.success = false;
                            break;
                        }
                        break;
                }
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseResult;
    }
}
