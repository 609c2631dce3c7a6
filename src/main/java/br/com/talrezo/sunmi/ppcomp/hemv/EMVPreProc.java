/*
 * Prepares the kernel for a new EMV transaction: it checks for a card, enables the online-response
 * option, adjusts terminal tags, starts the EMV process and then sets tag 5F2A.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.Bundle;
import android.os.RemoteException;

import br.com.talrezo.sunmi.ppcomp.CheckCard;

public class EMVPreProc {
    public int execute() throws RemoteException {

        CheckCard.checkFor(2, 1000);

        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("optOnlineRes", true);
            // A failure here is only printed, and preparation goes on; later kernel calls still
            // propagate RemoteException.
            SunMi.sdk.k.setTermParamEx(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        new HEMVTags().set(0x9F40, HEMVUtils.hexStr2Bytes("FF00F0F001"));
        new HEMVTags().disableTagProp("DF01");
        new HEMVTags().disableTagProp("9F53");
        SunMi.sdk.k.initEmvProcess();

        new HEMVTags().set(0x5F2A, HEMVUtils.hexStr2Bytes("0986"));
        return 0;
    }
}
