/*
 * Holds one table record of string parameters, grouped by name prefix into TAB, T1 and T2 fields,
 * as public fields with paired getters and setters on top of whatever CommandRequestAbstract
 * supplies. Most accessors store and return a value unchanged. The exceptions are getTABACQ, which
 * returns a constant, setT1DEFLABEL, which cuts its input to 16 characters, and four getBCD_
 * getters that hand a stored limit and its field name to ParametersConverter. Every field is
 * public, so code that writes a field directly skips those setter rules. The class is abstract, so
 * only subclasses are instantiated.
 */
package stone.tables;

import stone.providers.commands.CommandRequestAbstract;
import stone.utils.pal.emv.ParametersConverter;

public abstract class TableAbstract extends CommandRequestAbstract {
    public String TABACQ;
    public String TABRECIDX;
    /**
     * Holds at most 16 characters when written through setT1DEFLABEL, but a direct write to this
     * public field can store a longer string.
     */
    public String T1DEFLABEL;
    /**
     * The three T1APPVER fields are stored and returned independently; no method here relates them
     * or checks one against another.
     */
    public String T1APPVER1;
    public String T1APPVER2;
    public String T1APPVER3;
    public String T1ARCOFFLN;
    public String T1TRMCAPAB;
    public String T1ADDTRMCP;
    public String T1TACDEN;
    public String T1TACDEF;
    public String T1TACONL;
    public String T1TRMCNTRY;
    public String T1TRMID;
    public String T1TCC;
    public String T1RUF1;
    public String T1MERCHID;
    public String T1MCC;
    public String T1FLRLIMIT;
    public String T1MOBCVM;

    /**
     * The T1CTLS fields follow the same plain get/set pattern, except that the four limits TRNLIM,
     * CVMLIM, FLRLIM and MBTLIM also have a getBCD_ accessor.
     */
    public String T1CTLSTACDEN;
    public String T1CTLSTACDEF;
    public String T1CTLSTACONL;
    public String T1CTLSTRMCP;
    public String T1CTLSADDTC;
    public String T1CTLSMODE;
    public String T1CTLSTRNLIM;
    public String T1CTLSCVMLIM;
    public String T1CTLSFLRLIM;
    public String T1CTLSMBTLIM;
    public String T1CTLSAPPVER;
    public String T1CTLSISSSCR;
    public String T1CTLSZEROAM;

    public String T1TRMTYP;
    public String T1TRMCRREXP;
    public String T1TRMCURR;
    public String T1APPTYPE;
    public String T1DDOLDEF;
    public String T1TDOLDEF;
    public String T1AID;
    public String T1ICCSTD;

    /**
     * The T2 fields are plain stored values; T2CHKSTAT is the only field in the class that is not
     * a String.
     */
    public String T2RID;
    public String T2EXP;
    public String T2CHECKSUM;
    public String T2RUF1;
    public String T2RUF2;
    public String T2MOD;
    public String T2CAPKIDX;
    /**
     * Starts false, as Java does for boolean fields, until setT2CHKSTAT is called.
     */
    public boolean T2CHKSTAT;

    // The acquirer code is fixed, whatever was set
    public String getTABACQ() {
        return "08";
    }

    /**
     * Only updates the public field. Callers that go through getTABACQ still get the constant, so
     * a value set here reaches only code that reads the field directly.
     */
    public void setTABACQ(String TABACQ) {
        this.TABACQ = TABACQ;
    }

    public String getTABRECIDX() {
        return TABRECIDX;
    }

    public void setTABRECIDX(String TABRECIDX) {
        this.TABRECIDX = TABRECIDX;
    }

    public String getT1DEFLABEL() {
        return T1DEFLABEL;
    }

    /**
     * Keeps the first 16 characters, counted as Java String chars. For example, the 20-character
     * input "ABCDEFGHIJKLMNOPQRST" is stored as "ABCDEFGHIJKLMNOP", while an input of 16
     * characters or fewer, an empty string included, is stored unchanged. A null argument throws
     * NullPointerException at the length call and leaves the field as it was.
     */
    public void setT1DEFLABEL(String T1DEFLABEL) {
        if(T1DEFLABEL.length() > 16){
            // substring(0,16) keeps indices 0 through 15, which is exactly 16 characters.
            this.T1DEFLABEL = T1DEFLABEL.substring(0,16);
        }else{
            this.T1DEFLABEL = T1DEFLABEL;
        }
    }

    public String getT1APPVER1() {
        return T1APPVER1;
    }

    public void setT1APPVER1(String T1APPVER1) {
        this.T1APPVER1 = T1APPVER1;
    }

    public String getT1APPVER2() {
        return T1APPVER2;
    }

    public void setT1APPVER2(String T1APPVER2) {
        this.T1APPVER2 = T1APPVER2;
    }

    public String getT1APPVER3() {
        return T1APPVER3;
    }

    public void setT1APPVER3(String T1APPVER3) {
        this.T1APPVER3 = T1APPVER3;
    }

    public String getT1ARCOFFLN() {
        return T1ARCOFFLN;
    }

    public void setT1ARCOFFLN(String T1ARCOFFLN) {
        this.T1ARCOFFLN = T1ARCOFFLN;
    }

    public String getT1TRMCAPAB() {
        return this.T1TRMCAPAB;
    }

    public void setT1TRMCAPAB(String T1TRMCAPAB) {
        this.T1TRMCAPAB = T1TRMCAPAB;
    }

    public String getT1ADDTRMCP() {
        return this.T1ADDTRMCP;
    }

    public void setT1ADDTRMCP(String T1ADDTRMCP) {
        this.T1ADDTRMCP = T1ADDTRMCP;
    }

    public String getT1TACDEN() {
        return T1TACDEN;
    }

    public void setT1TACDEN(String T1TACDEN) {
        this.T1TACDEN = T1TACDEN;
    }

    public String getT1TACDEF() {
        return T1TACDEF;
    }

    public void setT1TACDEF(String T1TACDEF) {
        this.T1TACDEF = T1TACDEF;
    }

    public String getT1TACONL() {
        return T1TACONL;
    }

    public void setT1TACONL(String T1TACONL) {
        this.T1TACONL = T1TACONL;
    }

    public String getT1TRMCNTRY() {
        return T1TRMCNTRY;
    }

    public void setT1TRMCNTRY(String T1TRMCNTRY) {
        this.T1TRMCNTRY = T1TRMCNTRY;
    }

    public String getT1TRMID() {
        return T1TRMID;
    }

    public void setT1TRMID(String T1TRMID) {
        this.T1TRMID = T1TRMID;
    }

    public String getT1TCC() {
        return T1TCC;
    }

    public void setT1TCC(String T1TCC) {
        this.T1TCC = T1TCC;
    }

    public String getT1RUF1() {
        return T1RUF1;
    }

    public void setT1RUF1(String T1RUF1) {
        this.T1RUF1 = T1RUF1;
    }

    public String getT1MERCHID() {
        return T1MERCHID;
    }

    public void setT1MERCHID(String T1MERCHID) {
        this.T1MERCHID = T1MERCHID;
    }

    public String getT1MCC() {
        return T1MCC;
    }

    public void setT1MCC(String T1MCC) {
        this.T1MCC = T1MCC;
    }

    public String getT1FLRLIMIT() {
        return T1FLRLIMIT;
    }

    public void setT1FLRLIMIT(String T1FLRLIMIT) {
        this.T1FLRLIMIT = T1FLRLIMIT;
    }

    public String getT1MOBCVM() {
        return T1MOBCVM;
    }

    public void setT1MOBCVM(String T1MOBCVM) {
        this.T1MOBCVM = T1MOBCVM;
    }

    public String getT1CTLSTACDEN() {
        return T1CTLSTACDEN;
    }

    public void setT1CTLSTACDEN(String T1CTLSTACDEN) {
        this.T1CTLSTACDEN = T1CTLSTACDEN;
    }

    public String getT1CTLSTACDEF() {
        return T1CTLSTACDEF;
    }

    public void setT1CTLSTACDEF(String T1CTLSTACDEF) {
        this.T1CTLSTACDEF = T1CTLSTACDEF;
    }

    public String getT1CTLSTACONL() {
        return T1CTLSTACONL;
    }

    public void setT1CTLSTACONL(String T1CTLSTACONL) {
        this.T1CTLSTACONL = T1CTLSTACONL;
    }

    public String getT1CTLSTRMCP() {
        return T1CTLSTRMCP;
    }

    public void setT1CTLSTRMCP(String T1CTLSTRMCP) {
        this.T1CTLSTRMCP = T1CTLSTRMCP;
    }

    public String getT1CTLSADDTC() {
        return T1CTLSADDTC;
    }

    public void setT1CTLSADDTC(String T1CTLSADDTC) {
        this.T1CTLSADDTC = T1CTLSADDTC;
    }

    public String getT1CTLSMODE() {
        return T1CTLSMODE;
    }

    public void setT1CTLSMODE(String T1CTLSMODE) {
        this.T1CTLSMODE = T1CTLSMODE;
    }

    /**
     * Passes the raw T1CTLSTRNLIM string and a literal of the field's name to
     * ParametersConverter.getStringBcdValue and returns that result as is. The field itself is not
     * changed, so getT1CTLSTRNLIM still returns the raw value.
     */
    public String getBCD_T1CTLSTRNLIM() {
      // The second argument is the field's name written out as text and is not derived from the
      // field, so renaming the field leaves this string unchanged.
      return ParametersConverter.getStringBcdValue(this.T1CTLSTRNLIM, "T1CTLSTRNLIM");
    }

    public String getT1CTLSTRNLIM() {
        return T1CTLSTRNLIM;
    }

    /**
     * Stores the raw string. Conversion happens only when getBCD_T1CTLSTRNLIM is called, so each
     * call converts whatever value is current at that moment.
     */
    public void setT1CTLSTRNLIM(String T1CTLSTRNLIM) {
        this.T1CTLSTRNLIM = T1CTLSTRNLIM;
    }

    /**
     * Same conversion as getBCD_T1CTLSTRNLIM, applied to T1CTLSCVMLIM with its own name literal.
     */
    public String getBCD_T1CTLSCVMLIM() {
      return ParametersConverter.getStringBcdValue(this.T1CTLSCVMLIM, "T1CTLSCVMLIM");
    }

    public String getT1CTLSCVMLIM() {
      return this.T1CTLSCVMLIM;
    }

    public void setT1CTLSCVMLIM(String T1CTLSCVMLIM) {
        this.T1CTLSCVMLIM = T1CTLSCVMLIM;
    }

    /**
     * Same conversion for T1CTLSFLRLIM. Nothing here converts the separate T1FLRLIMIT, whose
     * getter returns the raw string.
     */
    public String getBCD_T1CTLSFLRLIM() {
      return ParametersConverter.getStringBcdValue(this.T1CTLSFLRLIM, "T1CTLSFLRLIM");
    }

    public String getT1CTLSFLRLIM() {
      return this.T1CTLSFLRLIM;
    }

    public void setT1CTLSFLRLIM(String T1CTLSFLRLIM) {
        this.T1CTLSFLRLIM = T1CTLSFLRLIM;
    }

    /**
     * Same conversion for T1CTLSMBTLIM, the last of the four limits that have a getBCD_ accessor.
     */
    public String getBCD_T1CTLSMBTLIM() {
      return ParametersConverter.getStringBcdValue(this.T1CTLSMBTLIM, "T1CTLSMBTLIM");
    }

    public String getT1CTLSMBTLIM() {
        return T1CTLSMBTLIM;
    }

    public void setT1CTLSMBTLIM(String T1CTLSMBTLIM) {
        this.T1CTLSMBTLIM = T1CTLSMBTLIM;
    }

    public String getT1CTLSAPPVER() {
        return T1CTLSAPPVER;
    }

    public void setT1CTLSAPPVER(String T1CTLSAPPVER) {
        this.T1CTLSAPPVER = T1CTLSAPPVER;
    }

    public String getT1CTLSISSSCR() {
        return T1CTLSISSSCR;
    }

    public void setT1CTLSISSSCR(String T1CTLSISSSCR) {
        this.T1CTLSISSSCR = T1CTLSISSSCR;
    }

    public String getT1CTLSZEROAM() {
        return T1CTLSZEROAM;
    }

    public void setT1CTLSZEROAM(String T1CTLSZEROAM) {
        this.T1CTLSZEROAM = T1CTLSZEROAM;
    }

    public String getT1TRMTYP() {
        return T1TRMTYP;
    }

    public void setT1TRMTYP(String T1TRMTYP) {
        this.T1TRMTYP = T1TRMTYP;
    }

    public String getT1TRMCRREXP() {
        return T1TRMCRREXP;
    }

    public void setT1TRMCRREXP(String T1TRMCRREXP) {
        this.T1TRMCRREXP = T1TRMCRREXP;
    }

    public String getT1TRMCURR() {
        return T1TRMCURR;
    }

    public void setT1TRMCURR(String T1TRMCURR) {
        this.T1TRMCURR = T1TRMCURR;
    }

    public String getT1APPTYPE() {
        return T1APPTYPE;
    }

    public void setT1APPTYPE(String T1APPTYPE) {
        this.T1APPTYPE = T1APPTYPE;
    }

    public String getT1DDOLDEF() {
        return T1DDOLDEF;
    }

    public void setT1DDOLDEF(String T1DDOLDEF) {
        this.T1DDOLDEF = T1DDOLDEF;
    }

    public String getT1TDOLDEF() {
        return T1TDOLDEF;
    }

    public void setT1TDOLDEF(String T1TDOLDEF) {
        this.T1TDOLDEF = T1TDOLDEF;
    }

    public String getT1AID() {
        return T1AID;
    }

    public void setT1AID(String T1AID) {
        this.T1AID = T1AID;
    }

    public String getT1ICCSTD() {
        return T1ICCSTD;
    }

    public void setT1ICCSTD(String T1ICCSTD) {
        this.T1ICCSTD = T1ICCSTD;
    }

    public String getT2RID() {
        return T2RID;
    }

    public void setT2RID(String T2RID) {
        this.T2RID = T2RID;
    }

    public String getT2EXP() {
        return T2EXP;
    }

    public void setT2EXP(String T2EXP) {
        this.T2EXP = T2EXP;
    }

    public String getT2CHECKSUM() {
        return T2CHECKSUM;
    }

    public void setT2CHECKSUM(String T2CHECKSUM) {
        this.T2CHECKSUM = T2CHECKSUM;
    }

    public String getT2RUF1() {
        return T2RUF1;
    }

    public void setT2RUF1(String T2RUF1) {
        this.T2RUF1 = T2RUF1;
    }

    public String getT2RUF2() {
        return T2RUF2;
    }

    public void setT2RUF2(String T2RUF2) {
        this.T2RUF2 = T2RUF2;
    }

    public String getT2MOD() {
        return T2MOD;
    }

    public void setT2MOD(String T2MOD) {
        this.T2MOD = T2MOD;
    }

    public String getT2CAPKIDX() {
        return T2CAPKIDX;
    }

    public void setT2CAPKIDX(String T2CAPKIDX) {
        this.T2CAPKIDX = T2CAPKIDX;
    }

    public boolean isT2CHKSTAT() {
        return T2CHKSTAT;
    }

    /**
     * Assigns without the this. prefix because the parameter differs in case (t2CHKSTAT), so it
     * does not shadow the field.
     */
    public void setT2CHKSTAT(boolean t2CHKSTAT) {
        T2CHKSTAT = t2CHKSTAT;
    }
}
