package br.com.calnolio.payment.domain.datamodel;

import lombok.Builder;
import lombok.Data;

/**
 * EMV terminal parameters handed to the payment flow at start: capabilities, country and currency
 * codes, merchant and terminal ids, and the contactless kernel parameters. All values are the
 * hex or digit strings the kernel takes.
 */
@Data
@Builder
public class TerminalInfo {
    private boolean isMagStripeFallbackEnabled;
    private String capabilities;
    private String countryCode;
    private String exCapabilities;
    private String isForceOnline;
    private String getDataPin;
    private String merchantCategoryCode;
    private String referCurrCode;
    private String referCurrCon;
    private String referCurrExp;
    private String supportPSESelection;
    private String terminalType;
    private String transCurrCode;
    private String transCurrExp;
    private String transType;
    private String merchantId;
    private String terminalId;
    private CtlsParametersPayPass ctlsParametersPayPass;
    private CtlsParametersPaywave ctlsParametersPaywave;
    private CtlsParametersExpressPay ctlsParametersExpressPay;
}
