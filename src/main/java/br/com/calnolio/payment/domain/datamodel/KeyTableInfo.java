package br.com.calnolio.payment.domain.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * The EMV tables to load into the pinpad: the application (AID) list and the public key (CAPK)
 * list.
 */
public class KeyTableInfo {
    private List<Aid> aidList = new ArrayList<>();
    private List<Capk> capkList = new ArrayList<>();

    public List<Aid> getAidList() {
        return aidList;
    }

    public void setAidList(List<Aid> aidList) {
        this.aidList = aidList;
    }

    public List<Capk> getCapkList() {
        return capkList;
    }

    public void setCapkList(List<Capk> capkList) {
        this.capkList = capkList;
    }
}
