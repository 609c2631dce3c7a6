package br.com.calnolio.payment.domain.factory;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

import java.io.InputStream;

/**
 * Parsers of the SDK's configuration files, by format.
 */
public class ParserFactory {

    public enum Type {
        XML
    }

    public interface Parser {
        Object parseToObject(InputStream inputStream, Class<?> type);
    }

    public static Parser getParser(Type type) {
        switch (type) {
            case XML:
            default:
                return new XmlParser();
        }
    }

    /**
     * XStream mapping driven by the target class's annotations; elements the class doesn't map are
     * skipped.
     */
    private static class XmlParser implements Parser {
        @Override
        public Object parseToObject(InputStream inputStream, Class<?> type) {
            XStream xStream = new XStream();
            xStream.addPermission(AnyTypePermission.ANY);
            xStream.processAnnotations(type);
            xStream.ignoreUnknownElements();
            return xStream.fromXML(inputStream);
        }
    }
}
