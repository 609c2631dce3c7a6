/*
 * Holds the configuration of one application: its AID, an application reference and a data
 * reference, tag values for the AID and for the terminal, each kept as a hex string keyed by tag
 * number, and a list of CAPK entries. addDataAid also works out the kernel type and operation code
 * from tag DF14 through HCLESS_Util. The getters hand out the field collections themselves, so a
 * caller that changes them changes this object.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HCLESS_App {

    private String aid;
    private int iRefApp;
    private int iRefData;

    private boolean defVersion = false;
    private List<HCLESS_CAPK> capk = new ArrayList<>();
    private Map<Integer, String> dataAid = new HashMap<>();
    private Map<Integer, String> dataTerm = new HashMap<>();

    // Adicionadas Internamente
    private byte kernelType;
    private int opCode;

    public HCLESS_App(int iRef, String aid, int iRefData) {
        this.iRefApp = iRef;
        this.iRefData = iRefData;
        this.aid = aid;
    }

    public void addDataAid(int tag, String hex) {
        // Kernel ID (DF14)
        if (tag == 0xDF14) {
            // The kernel type and op code come from the byte as received, before the rewrite
            // below. A value of "10" therefore sets kernelType from 0x10 but is stored in dataAid
            // as "34".
            this.kernelType = HCLESS_Util.getKernelType(HCLESS_Util.hexStr2Byte(hex));
            this.setOpCode(HCLESS_Util.defineOpCode(this.kernelType));
            if (HCLESS_Util.hexStr2Byte(hex) == (byte) 0x10)
                hex = Integer.toHexString(0x34);
        // HTAG_TAPPVERNUM (9F09)
        } else if (tag == 0x9F09) {
            // Only the first 9F09 value is kept, because later ones return before put. Every other
            // tag is overwritten by a later call with the same tag.
            if (defVersion) {
                HCLESS_Log.show("N\u00c3\u00a3o adiciona HTAG_TAPPVERNUM [%s]", hex);
                return;
            } else {
                HCLESS_Log.show("Adiciona HTAG_TAPPVERNUM [%s]", hex);
                defVersion = true;
            }
        }

        dataAid.put(tag, hex);
        HCLESS_Log.show("Adiciona: Tag = [%s] - Value = [%s]",
                Integer.toHexString(tag), hex);
    }

    public void addDataTerm(int tag, String hex) {
        dataTerm.put(tag, hex);
    }

    public String getAID() {
        return aid;
    }

    public List<HCLESS_CAPK> getCapk() {
        return capk;
    }

    public Map<Integer, String> getDataAid() {
        return dataAid;
    }

    public Map<Integer, String> getDataTerm() {
        return dataTerm;
    }

    public byte getKernelType() {
        return kernelType;
    }

    public int getOpCode() {
        return opCode;
    }

    public int getiRef() {
        return iRefApp;
    }

    public int getiRefData() {
        return iRefData;
    }

    /**
     * Each call appends a new entry and never replaces one, so the same key given twice leaves two
     * entries in the list.
     */
    public void setCapk(String rid, String index, String module, String module1,
                        String expiryDate) {
        this.capk.add(new HCLESS_CAPK(rid, index, module, module1, expiryDate));
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

}
