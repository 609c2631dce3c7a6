/*
 * Describes one XML element with three child elements and a tag slot, all chosen by kind in the
 * constructor. Kind 1 builds a fixed subtree named AccptrCfgtnUpd whose second child is DataNode
 * kind 2. Every other kind fills all four slots with TagField instances, and tagName reports the
 * element's name from kind or from the tag slot.
 */
package app.terminal.model;

import app.tags.TagField;
import app.xml.XmlElements;
import app.xmldata.XmlDataSource;
import app.xmlwriter.XmlWriterContext;

public final class ComponentSpec extends XmlElements {
  public ComponentSpec(int kind) {
    super();
    this.kind = kind;
    // The default branch covers every kind except 1, including 0. Its break is required because
    // falling into case 1 would assign the final fields a second time.
    switch (kind) {
    default:
      xmlbuilder = new TagField(10);
      reader = new TagField(7);
      securityprovider = new TagField(4);
      logicmanager = new TagField(9);
      break;
    case 1:
      xmlbuilder = new XmlWriterContext();
      reader = new DataNode(2);
      securityprovider = new XmlDataSource(1);
      logicmanager = "AccptrCfgtnUpd";
    }
  }
  @java.lang.Override
  public final String tagName() {
    switch (kind) {
    // Kind 0 stores a TagField in the tag slot, so its name comes from a fixed literal rather than
    // a cast of that slot.
    case 0:
      return "POICmpnt";
    default:
      return (String)logicmanager;
    }
  }
  public final XmlElements xmlbuilder;
  public final XmlElements reader;
  public final XmlElements securityprovider;
  public final Object logicmanager;
  public final int kind;
  // Read by the reply decoder: the three children, then the tag.
  public final XmlElements getFirst() {
    return xmlbuilder;
  }
  public final XmlElements getSecond() {
    return reader;
  }
  public final XmlElements getThird() {
    return securityprovider;
  }
  public final Object getFourth() {
    return logicmanager;
  }
}
