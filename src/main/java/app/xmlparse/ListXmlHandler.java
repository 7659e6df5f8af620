/*
 * Collects the items of one list element. begin starts a fresh list and registers for onItem
 * calls. end unregisters, then, if peekObject returns a ListParser, gives it a ListResult of those
 * items, its encoding and the parser's property map.
 */
package app.xmlparse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

import app.events.ElementHandler;
import app.events.XmlItem;
import app.handlers.BaseXmlHandler;
import app.interpret.XmlParseException;
import app.interpret.XmlParser;

public class ListXmlHandler extends BaseXmlHandler implements ElementHandler {

  List<XmlItem> itemList;

  @Override
  public void begin(XmlParser xmlParser, String qName, Attributes attributes)
      throws XmlParseException {
    // A new list for each element keeps items from earlier lists out.
    this.itemList = new ArrayList<>();
    xmlParser.addElementHandler(this);
  }

  @Override
  public void end(XmlParser xmlParser, String qName)
      throws XmlParseException {
    xmlParser.removeElementHandler(this);
    Object p = xmlParser.peekObject();
    if (p instanceof ListParser) {
      ListParser listParser = (ListParser) p;
      Map<String, String> eleAttrs = xmlParser.getPropertyMap();
      listParser.setResult(new ListResult(this.itemList, listParser.getEncoding(), eleAttrs));
    }
  }

  @Override
  public void onItem(XmlItem item) {
    this.itemList.add(item);
  }
}
