// Stand-in for the transform runtime, which cannot be had: no regex machine ships, so this parses
// as the pull parser it wraps.
package com.contivo.mixedruntime.common;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.wrapper.classic.XmlPullParserDelegate;

public class RecursiveRegexParser extends XmlPullParserDelegate {
    public RecursiveRegexParser(XmlPullParser parser, ParsingMachine.MachineFinder machine, String rootXpath) {
        super(parser);
    }
}
