package stone.application.keytable;

/**
 * One CA public key record of the CAPK table file (capks.json), as gson reads it: every value is
 * text, named as in the file. TableEntry turns it into the PAL's Capk.
 */
public class CapkEntry {
    public String keyId;
    public String rid;
    public String modul;
    public String modulLen;
    public String exponent;
    public String exponentLen;
    public String checkSum;
    public String expDate;
}
