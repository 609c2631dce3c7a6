/*
 * Builds EMV key-table data from two bundled JSON resources, one listing AIDs and one listing
 * CAPKs. Each resource is opened as a stream, read to text through an ApplicationCache, and parsed
 * by Gson into a list of AidEntry or CapkEntry. The raw entry lists are returned as they are,
 * while getKeyTableInfo converts them field by field into Aid and Capk objects and wraps both in a
 * KeyTableInfo. Nothing is cached here: every public call reads and parses the files again.
 */
package stone.application.keytable;

import android.content.Context;

import br.com.calnolio.payment.domain.datamodel.Aid;
import br.com.calnolio.payment.domain.datamodel.Capk;
import br.com.calnolio.payment.domain.datamodel.KeyTableInfo;
import br.com.calnolio.payment.domain.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stone.cache.ApplicationCache;
import stone.utils.Stone;

public class TableEntry {

  /**
   * Used only to read an opened resource stream into a String.
   */
  private ApplicationCache applicationCache;
  private Gson gson = new Gson();

  private Context context;

  public TableEntry(Context context) {
    this.context = context;
    this.applicationCache = new ApplicationCache(context);
  }

  /**
   * Maps each AidEntry one to one; selFlag, priority, velocityCheck, randTransSel and
   * floorLimitCheck go through Integer.parseInt, so a non-numeric or null value in any of them
   * throws NumberFormatException and no list is returned.
   */
  private List<Aid> getAidList() {
    List<Aid> aidList = new ArrayList<>();
    List<AidEntry> aidEntries = readAidsFile();
    for(AidEntry aidEntry : aidEntries) {
      aidList.add(Aid.builder()
          .aid(aidEntry.aID)
          .aidLen(aidEntry.aidLen)
          .appName(aidEntry.appName)
          .selectionFlag(Integer.parseInt(aidEntry.selFlag))
          .priority(Integer.parseInt(aidEntry.priority))
          .floorLimit(aidEntry.floorLimit)
          .velocityCheck(Integer.parseInt(aidEntry.velocityCheck))
          .threshold(aidEntry.threshold)
          .targetPer(aidEntry.targetPer)
          .maxTargetPer(aidEntry.maxTargetPer)
          .randTransSel(Integer.parseInt(aidEntry.randTransSel))
          .tacDenial(aidEntry.tACDenial)
          .tacOnline(aidEntry.tACOnline)
          .tacDefault(aidEntry.tACDefault)
          .dDol(aidEntry.dDol)
          .tDol(aidEntry.tDol)
          .version(aidEntry.version)
          .acquirerId(aidEntry.acquirerNumber)
          .riskManData(aidEntry.riskMainData)
          .cltsCvmLimit(aidEntry.cTLSCVMLIM)
          .cltsTransactionLimit(aidEntry.cTLSTRNLIM)
          .cltsFloorLimit(aidEntry.cTLSFLRLIM)
          .cltsMagApplicationVersion(aidEntry.cTLSAPPVER)
          .cltsMode(aidEntry.cTLSMODE)
          .cltsZeroAm(aidEntry.cTLSZEROAM)
          .tefBrandId(aidEntry.recidx)
          .tcc(aidEntry.tCC)
          .addictionalTerminalCapabilities(aidEntry.additionalTerminalCapabilities)
          .applicationType(aidEntry.applicationType)
          .floorLimitCheck(Integer.parseInt(aidEntry.floorLimitCheck))
          .mecc(aidEntry.mcc)
          .merchantId(aidEntry.merchantId)
          .terminalCapabilities(aidEntry.terminalCapabilities)
          .terminalCurrencyCode(aidEntry.terminalCurrencyCode)
          .terminalCountry(aidEntry.terminalCountry)
          .terminalCurrencyExponent(aidEntry.terminalCurrencyExponent)
          .terminalId(aidEntry.terminalId)
          .terminalType(aidEntry.terminalType)
          .ctlsTerminalCapabilites(aidEntry.ctlsTerminalCapabilites)
          .ctlsAdditionalTerminalCapabilites(aidEntry.ctlsAdditionalTerminalCapabilites)
          .ctlsTACDefault(aidEntry.ctlsTACDefault)
          .ctlsTACDenial(aidEntry.ctlsTACDenial)
          .ctlsTACOnline(aidEntry.ctlsTACOnline)
          .mobileCVM(aidEntry.mobileCVM)
          .ctlsMobileTransactionLimit(aidEntry.ctlsMobileTransactionLimit)
          .ctlsIssuerScript(aidEntry.ctlsIssuerScript)
          .build());
    }
    return aidList;
  }

  private List<Capk> getCapkList() {
    List<Capk> capkList = new ArrayList<>();
    // Record indexes are counted from the file order, not from the entry, formatted as two digits:
    // the first entry gets "01" and the third "03". Past 99 the width grows, so the hundredth gets
    // "100".
    int index = 1;
    for(CapkEntry capkEntry : readCapksFile()) {
      capkList.add(Capk.builder()
          .index(capkEntry.keyId)
          .rid(capkEntry.rid)
          .modulus(capkEntry.modul)
          .modulusLen(capkEntry.modulLen)
          .exponent(capkEntry.exponent)
          .exponentLen(capkEntry.exponentLen)
          .checkSum(capkEntry.checkSum)
          .expDate(capkEntry.expDate)
          .recordIndex(String.format(Locale.getDefault(),"%02d", index))
          .acqNumber("16")
          .build());
      index++;
    }
    return capkList;
  }

  private List<AidEntry> readAidsFile() {
    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds AidEntry
    // objects instead of generic maps.
    final Type listType = new TypeToken<List<AidEntry>>() {}.getType();
    InputStream is = Utils.getResourceAsStream(getClass(), Stone.getAidFilePath());
    String aidsFile = applicationCache.readRawTextFile(is);
    return this.gson.<List<AidEntry>>fromJson(aidsFile, listType);
  }

  private List<CapkEntry> readCapksFile() {
    final Type listType = new TypeToken<List<CapkEntry>>() {}.getType();
    InputStream is = Utils.getResourceAsStream(getClass(), Stone.getCapkFilePath());
    // The variable is named for AIDs but holds the CAPK file text.
    String aidsFile = applicationCache.readRawTextFile(is);
    return this.gson.<List<CapkEntry>>fromJson(aidsFile, listType);
  }

  /**
   * Returns the parsed entries without conversion, reading the resource again on each call.
   */
  public List<AidEntry> getAidEntryList() {
    return readAidsFile();
  }

  public List<CapkEntry> getCapkEntryList() {
    return readCapksFile();
  }

  /**
   * Calls both converters, so one call parses both resource files once each.
   */
  public KeyTableInfo getKeyTableInfo() {
    KeyTableInfo keyTableInfo = new KeyTableInfo();
    keyTableInfo.setAidList(getAidList());
    keyTableInfo.setCapkList(getCapkList());
    return keyTableInfo;
  }
}
