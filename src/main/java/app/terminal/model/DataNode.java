/*
 * Describes one XML element with two child elements and a tag slot, all chosen by kind in the
 * constructor. Children are built eagerly, so constructing a node builds its whole subtree. For
 * example, DataNode(6) is Document, holding ComponentSpec(1) AccptrCfgtnUpd. That holds
 * DataNode(2) AccptrCfgtn, which holds DataNode(5) DataSet with DataNode(7) and DataNode(4)
 * beneath it. Kinds 3, 7 and 8 keep a TagField in the tag slot and all other kinds keep a String,
 * and tagName relies on that split.
 */
package app.terminal.model;

import app.merchant.MerchantParams;
import app.tags.TagField;
import app.tags.TagInfo;
import app.xml.XmlElements;
import app.xmldata.XmlDataSource;
import app.xmlwriter.XmlWriterContext;

public final class DataNode extends XmlElements {
  public DataNode(int kind) {
    super();
    this.kind = kind;
    // Kind 0 and any value outside 1 to 9 take the default branch, giving a Cntt node around
    // ComponentSpec(0) and XmlDataSource(2).
    switch (kind) {
    default:
      xmlbuilder = new ComponentSpec(0);
      reader = new XmlDataSource(2);
      logicmanager = "Cntt";
      break;
    case 1:
      xmlbuilder = new DataNode(0);
      reader = new TagField(10);
      logicmanager = "DataSet";
      break;
    case 2:
      xmlbuilder = new TagInfo(1);
      reader = new DataNode(5);
      logicmanager = "AccptrCfgtn";
      break;
    case 3:
      xmlbuilder = new TagField(4);
      reader = new TagField(3);
      logicmanager = new TagField(2);
      break;
    case 4:
      xmlbuilder = new MerchantParams();
      reader = new TagInfo(4);
      logicmanager = "Cntt";
      break;
    case 5:
      xmlbuilder = new DataNode(7);
      reader = new DataNode(4);
      logicmanager = "DataSet";
      break;
    case 6:
      xmlbuilder = new ComponentSpec(1);
      reader = new DataNode(9);
      logicmanager = "Document";
      break;
    case 7:
      xmlbuilder = new TagField(10);
      reader = new TagField(11);
      logicmanager = new TagField(6);
      break;
    case 8:
      xmlbuilder = new TagField(8);
      reader = new TagField(1);
      logicmanager = new TagField(5);
      break;
    // Case 9 is the last label, so it needs no break.
    case 9:
      xmlbuilder = new XmlWriterContext();
      reader = new DataNode(8);
      logicmanager = "TermnlMgmtRjctn";
    }
  }
  @java.lang.Override
  public final String tagName() {
    // Kinds 3, 7 and 8 return literal names because their tag slot holds a TagField. Every other
    // kind, including 9 and unlisted values that reach default, stored a String in the
    // constructor, so the cast succeeds.
    switch (kind) {
    case 0:
      return (String)logicmanager;
    case 1:
      return (String)logicmanager;
    case 2:
      return (String)logicmanager;
    case 3:
      return "CrdBrd";
    case 4:
      return (String)logicmanager;
    case 5:
      return (String)logicmanager;
    case 6:
      return (String)logicmanager;
    case 7:
      return "Id";
    case 8:
      return "Rjct";
    default:
      return (String)logicmanager;
    }
  }
  public final XmlElements xmlbuilder;
  public final XmlElements reader;
  public final Object logicmanager;
  public final int kind;
  // Read by the reply decoder: the tag, then the two children.
  public final Object getFirst() {
    return logicmanager;
  }
  public final XmlElements getSecond() {
    return xmlbuilder;
  }
  public final XmlElements getThird() {
    return reader;
  }
  // Read by the status-report writer, which walks a data set as a section: its child section or
  // component, its footer and its tag.
  public final XmlElements getChild() {
    return xmlbuilder;
  }
  public final XmlElements getFooter() {
    return reader;
  }
  public final Object getTag() {
    return logicmanager;
  }
}
