/*
 * Fixed XML element named StsRpt, with four children built at construction: a writer context,
 * TagInfo(1), DataNode(1) (a DataSet element) and XmlDataSource(1). Unlike the kind-driven nodes,
 * it has a single shape.
 */
package app.terminal.model;

import app.tags.TagInfo;
import app.xml.XmlElements;
import app.xmldata.XmlDataSource;
import app.xmlwriter.XmlWriterContext;

public final class StatusReport extends XmlElements {
  public StatusReport() {
    super();
    counters = new XmlWriterContext();
    timers = new TagInfo(1);
    dataSet = new DataNode(1);
    flags = new XmlDataSource(1);
    tag = "StsRpt";
  }
  @java.lang.Override
  public final String tagName() {
    return tag;
  }
  public final XmlWriterContext counters;
  public final TagInfo timers;
  public final DataNode dataSet;
  public final XmlDataSource flags;
  public final String tag;
}
