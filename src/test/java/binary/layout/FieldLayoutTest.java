/*
 * Builds pinpad messages from CompositeField and its wrappers, packs them with toString and parses
 * them back. The first test puts three layouts side by side: a zero-padded number, space-padded
 * text and count-prefixed text. The other two check a field whose data length comes from a
 * three-digit prefix, including that a later parse reads its own prefix again.
 */
package binary.layout;

import static org.junit.Assert.assertEquals;

import app.data.IntegerValue;
import app.data.TextTag;

import org.junit.Test;

/** Packing and unpacking of pinpad message fields. */
public class FieldLayoutTest {

    @Test
    public void packsPaddedAndCountedFieldsAndReadsThemBack() {
        IntegerValue amount = IntegerValue.of(6);
        TextTag label = TextTag.of(5);
        TextTag track = TextTag.of(10);
        // The amount is padded in front with '0' to 6 characters, the label behind with ' ' to 5,
        // and the track gets a two-digit count and then spaces up to its 10.
        CompositeField message = new CompositeField(
                WrappedField.withPrefix('0', amount), WrappedField.withSuffix(label, ' '), AlignedField.ofData(track));
        amount.writeString("1500");
        label.writeString("VISA");
        track.writeString("4761");

        String packed = message.toString();
        // The packed text is 001500, then "VISA ", then 04 (the count of 4761), then 4761 and six
        // spaces: 6 + 5 + 12 = 23 characters.
        assertEquals("001500VISA 044761      ", packed);

        // Parsing into a copy means the values read back cannot simply be the ones written into
        // the original.
        CompositeField received = message.deepCopy();
        received.parse(packed);
        assertEquals(Integer.valueOf(1500), ((IntegerValue) received.children[0].getData()).getInteger());
        // The label keeps its pad space when read, while the counted track gives back only its 4
        // characters.
        assertEquals("VISA ", ((TextTag) received.children[1].getData()).readString());
        assertEquals("4761", ((TextTag) received.children[2].getData()).readString());
    }

    @Test
    public void sizedFieldTakesItsLengthFromThePrefix() {
        SizedLazyField field = new SizedLazyField(IntegerValue.of(3), false);
        CompositeField message = new CompositeField(field, WrappedField.of(TextTag.of(2)));
        // The prefix 005 means five data characters, HELLO, and the next field takes the remaining
        // XY.
        message.parse("005HELLOXY");
        assertEquals("HELLO", ((TextTag) field.getData()).readString());
        assertEquals("XY", ((TextTag) message.children[1].getData()).readString());
    }

    @Test
    public void aSecondParseTakesTheLengthOfItsOwnPrefix() {
        SizedLazyField field = new SizedLazyField(IntegerValue.of(3), false);
        CompositeField message = new CompositeField(field, WrappedField.of(TextTag.of(2)));
        message.parse("005HELLOXY");
        // The prefix 003 must give ABC here. A length kept from the first parse would take ABCXY
        // and leave nothing for the second field.
        message.parse("003ABCXY");
        assertEquals("ABC", ((TextTag) field.getData()).readString());
        assertEquals("XY", ((TextTag) message.children[1].getData()).readString());
    }
}
