/*
 * Loads the brand table into a SelveTixWrapper and checks its lookups. getBrandDataByPan looks up
 * by PAN alone. getBrand takes an AID plus a PAN and uses the BIN ranges when the AID is empty. A
 * PAN outside every range gives null, and two flag queries are each checked for one value.
 */
package br.com.calnolio.payment.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.selvetix.emv.SelveTixWrapper;

import org.junit.Before;
import org.junit.Test;

/** Brand lookup of the payment flow adapter PAL loads, from the shipped SciBrandCfg.xml. */
public class BrandLookupTest {

    private SelveTixWrapper adapter;

    @Before
    public void setUp() {
        // setUp builds and initialises a fresh wrapper before each test, with only the country
        // code set on the terminal info.
        adapter = new SelveTixWrapper(null);
        adapter.init(TerminalInfo.builder().countryCode("0076").build());
    }

    @Test
    public void findsTheBrandOfAPan() {
        BrandData visa = adapter.getBrandDataByPan("4111111111111111");
        assertEquals("VISA", visa.getBrandName());
        assertEquals(2, visa.getBrandId());
        assertEquals(TransTypeEnum.CREDIT, visa.getCandidateAppInfoList().get(0).getTransTypeEnum());

        // Chip card: the AID picks the transaction type; debit forces the PIN.
        BrandData eloDebit = adapter.getBrand("A0000004942010", "5041750000000000");
        assertEquals("ELO", eloDebit.getBrandName());
        assertEquals(TransTypeEnum.DEBIT, eloDebit.getTransType());
        assertEquals("9F6E", eloDebit.getExtraIccRelatedTags()[0]);

        // No AID: falls back to the BIN ranges.
        assertEquals("MASTERCARD", adapter.getBrand("", "2221000000000009").getBrandName());

        // A PAN matching no configured range yields null rather than an exception.
        assertNull(adapter.getBrandDataByPan("9999999999999999"));
        assertTrue(adapter.isInstallmentDisclaimerNeeded(8));
        assertFalse(adapter.isDelayedCaptureNeeded(1));
    }
}
