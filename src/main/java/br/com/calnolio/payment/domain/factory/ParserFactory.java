package br.com.calnolio.payment.domain.factory;

import com.thoughtworks.xstream.XStream;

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
            // Only the target's own package is let in, besides XStream's default safe types.
            xStream.allowTypesByWildcard(new String[]{type.getPackage().getName() + ".**"});
            xStream.processAnnotations(type);
            xStream.ignoreUnknownElements();
            return xStream.fromXML(inputStream);
        }
    }
}
