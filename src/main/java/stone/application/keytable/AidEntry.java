/*
 * Holds one AID row as gson fills it from the table file. Gson sets each field by reflection from
 * the JSON key with the same name, so renaming a field changes which key it reads, and a key
 * missing from the file leaves its field null.
 */
package stone.application.keytable;

/**
 * One AID record of the AID table file (aids.json), as gson reads it: every value is text, named
 * as in the file. TableEntry turns it into the PAL's Aid.
 */
public class AidEntry {
    /**
     * The key must be exactly aID, lower-case a first, for gson's default field naming to match
     * it.
     */
    public String aID;
    public String aidLen;
    public String appName;
    public String selFlag;
    public String priority;
    public String floorLimit;
    public String velocityCheck;
    public String threshold;
    public String targetPer;
    public String maxTargetPer;
    public String randTransSel;
    public String tACDenial;
    public String tACOnline;
    public String tACDefault;
    public String dDol;
    public String tDol;
    public String version;
    public String acquirerNumber;
    public String riskMainData;
    public String cTLSCVMLIM;
    public String cTLSTRNLIM;
    public String cTLSFLRLIM;
    public String cTLSAPPVER;
    public String cTLSMODE;
    public String cTLSZEROAM;
    public String recidx;
    public String tCC;
    public String additionalTerminalCapabilities;
    public String applicationType;
    public String floorLimitCheck;
    public String mcc;
    public String merchantId;
    public String terminalCapabilities;
    public String terminalCurrencyCode;
    public String terminalCountry;
    public String terminalCurrencyExponent;
    public String terminalId;
    public String terminalType;
    /**
     * These two names, spelt as they are here, are the keys gson matches, so they must keep this
     * spelling for as long as the file uses it.
     */
    public String ctlsTerminalCapabilites;
    public String ctlsAdditionalTerminalCapabilites;
    public String ctlsTACDefault;
    public String ctlsTACDenial;
    public String ctlsTACOnline;
    public String mobileCVM;
    public String ctlsMobileTransactionLimit;
    public String ctlsIssuerScript;
}
