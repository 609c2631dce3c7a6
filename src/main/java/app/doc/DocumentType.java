/*
 * Lists the two document kinds, CPF and CNPJ, in that order.
 */
package app.doc;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentType {
    CPF,
    CNPJ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    DocumentType() {
    }
}
