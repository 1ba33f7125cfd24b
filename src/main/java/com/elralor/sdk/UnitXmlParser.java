/*
 * Collects unit entries from an XML stream into the units list. A unit start tag creates a fresh
 * UnitInfo and reads its hex attribute. A unitName tag stores its text on that current unit. The
 * matching unit end tag appends the unit and clears currentUnit. The callbacks depend on this
 * order: a unitName tag outside a unit finds currentUnit null.
 */
package com.elralor.sdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParserException;

public final class UnitXmlParser extends XmlConfigParser {

  public final ArrayList<UnitInfo> units = new ArrayList<>();

  public UnitInfo currentUnit = null;

  static {
    LogUtil.register(UnitXmlParser.class);
  }

  public UnitXmlParser(FileInputStream stream) {
    super(stream);
    ExecutorService executor = LogUtil.executor;
  }

  @Override public final void onEndTag(String name) {
    ExecutorService executor = LogUtil.executor;
    if (name.equals("unit")) {
      units.add(currentUnit);
      currentUnit = null;
      return;
    }
  }

  @Override public final void onStartTag(String name) throws IOException, XmlPullParserException {
    ExecutorService executor = LogUtil.executor;
    if (name.equals("unit")) {
      currentUnit = new UnitInfo();
      readHexAttribute();
      return;
    }

    if (name.equals("unitName")) {
      currentUnit.unitName = readStringText();
      return;
    }

  }
}
