package app.doc;

import enumfactory.EnumEntriesFactory;

import enums.EnumEntries;

/**
 * Declaration order fixes the ordinals, CPF 0 and CNPJ 1; reordering changes both.
 */
public enum DocumentType {
    CPF,
    CNPJ;

    private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

    DocumentType() {
    }
}
