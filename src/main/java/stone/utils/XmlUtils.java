/*
 * Converts objects to and from XML with XStream, building a freshly configured instance on each
 * call from the given annotated classes.
 */
package stone.utils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.extended.DynamicProxyConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

public class XmlUtils {

    public static <T> T deserializeXml(final Class<T> clazz, final String xml) {
        // Wraps the class in an array for the array overload, then casts the root object; cast
        // throws ClassCastException if the XML root maps to another type.
        return clazz.cast(deserializeXml(new Class[] { clazz }, xml));
    }

    public static Object deserializeXml(final Class[] clazz, final String xml) {
        final XStream xstream = getXStreamInstance(clazz);
        return xstream.fromXML(xml);
    }

    /**
     * Unknown elements are skipped instead of failing, annotations on the given classes set the
     * mapping, and only DynamicProxyConverter and types under the two package patterns are
     * allowed, where ** also covers subpackages.
     */
    private static XStream getXStreamInstance(final Class[] clazz) {
        final XStream xstream = new XStream(new DomDriver());
        xstream.ignoreUnknownElements();
        xstream.processAnnotations(clazz);
        xstream.allowTypes(new Class[]{DynamicProxyConverter.class});
        xstream.allowTypesByWildcard(new String[]{"stone.application.xml.classes.**", "stone.application.tms.**"});
        return xstream;
    }

    public static String serializeObject(final Class clazz, final Object object) {
        return serializeObject(new Class[] { clazz }, object);
    }

    public static String serializeObject(final Class[] clazz, final Object object) {
        final XStream xstream = getXStreamInstance(clazz);
        return xstream.toXML(object);
    }
}
