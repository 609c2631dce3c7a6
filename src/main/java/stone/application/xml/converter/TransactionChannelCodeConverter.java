/*
 * Maps TransactionChannelCodeEnum constants to and from four-letter codes in XStream XML. marshal
 * writes MPOS, MAIL, TLPH, ECOM or TVPY for the five handled constants, and unmarshal reverses the
 * same table, so a value written by one is read back by the other.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.TransactionChannelCodeEnum;

/**
 * Transaction channel code enum xml converter
 */
public class TransactionChannelCodeConverter extends EnumConverter {
    @Override
    public boolean canConvert(Class clazz) {
        // Matches the enum class exactly, so XStream picks this converter for that type only.
        return TransactionChannelCodeEnum.class == clazz;
    }

    @Override
    public void marshal(Object obj, HierarchicalStreamWriter hierarchicalStreamWriter, MarshallingContext context) {
        // Constants outside these five branches set no value, so the element is written with no
        // text.
        if(obj == TransactionChannelCodeEnum.MobilePOS) {
            hierarchicalStreamWriter.setValue("MPOS");
        } else if(obj == TransactionChannelCodeEnum.MailOrder) {
            hierarchicalStreamWriter.setValue("MAIL");
        } else if(obj == TransactionChannelCodeEnum.TelephoneOrder) {
            hierarchicalStreamWriter.setValue("TLPH");
        } else if(obj == TransactionChannelCodeEnum.ElectronicCommerce) {
            hierarchicalStreamWriter.setValue("ECOM");
        } else if(obj == TransactionChannelCodeEnum.TelevisionPayment) {
            hierarchicalStreamWriter.setValue("TVPY");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader hierarchicalStreamReader, UnmarshallingContext context) {
        // The comparison is exact and case-sensitive: "ECOM" gives ElectronicCommerce, but "ecom"
        // falls through.
        switch (hierarchicalStreamReader.getValue()) {
            case "MPOS":
                return TransactionChannelCodeEnum.MobilePOS;
            case "MAIL":
                return TransactionChannelCodeEnum.MailOrder;
            case "TLPH":
                return TransactionChannelCodeEnum.TelephoneOrder;
            case "ECOM":
                return TransactionChannelCodeEnum.ElectronicCommerce;
            case "TVPY":
                return TransactionChannelCodeEnum.TelevisionPayment;
        }
        // Reached for any code not in the table, leaving the field null rather than raising an
        // error.
        return null;
    }
}
