/*
 * Fixes the generic list parser's item type to ListItem, adding nothing.
 */
package app.xmlparse;

import app.logging2.ListItem;
import app.parsing.BaseListParser;

public class ListParser extends BaseListParser<ListItem> {}
