/*
 * Fixes the list result type to ListItem, passing items, encoding and attributes straight to the
 * base constructor.
 */
package app.xmlparse;

import app.events.XmlItem;
import app.logging2.ListItem;
import app.parsing.BaseListResult;

import java.util.List;
import java.util.Map;

public class ListResult extends BaseListResult<ListItem> {
  ListResult(List<XmlItem> itemList, String encoding, Map<String, String> eleAttrs) {
    super(itemList, encoding, eleAttrs);
  }
}
