/*
 * Drives the pinpad command API end to end against the simulated hardware in
 * HardwareServices.instance, under Robolectric. Each test starts the library through
 * PinpadLibraryTest.startLibrary, takes the API instance, and issues commands in the order a sale
 * needs: open first, then tableLoad with the single AID record from aid(), then the card and chip
 * commands. Every command answers through a callback posted to the main looper, so each test
 * passes a setter of an AtomicReference and collects the value with await. Cards and typed PINs
 * are put into the simulated reader and PIN pad, and the After hook empties the reader again.
 */
package br.com.talrezo.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.talrezo.sunmi.bibliotecapinpad.AcessoFuncoesPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.GestaoBibliotecaPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.TableHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaAID;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoEncryptBuffer;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoFinishChip;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetCard;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfoEx;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetPin;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGoOnChip;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoOpen;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoRemoveCard;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoTableLoad;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoFinishChip;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfo;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfoEx;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGoOnChip;

import hardware.HardwareServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The pinpad function API (AcessoFuncoesImplementacao): each command reports through its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PinpadFunctionsTest {
    /**
     * Table version passed both to tableLoad and to getCard, so the two calls always carry the
     * same version string.
     */
    private static final String VERSAO_TABELAS = "0000000001";

    @After
    public void tearDown() {
        // HardwareServices.instance is reached through the class, so it is shared by every test; a
        // card left in the simulated reader would still be present when the next test starts.
        HardwareServices.instance.readCardOpt.removeCard();
    }

    @Test
    public void chipSaleRunsOpenGetCardGoOnChipAndFinishChip() throws Exception {
        // The library is started through its provider before the API instance is taken, and open
        // succeeds before any other command; the last test shows getCard is refused without open.
        PinpadLibraryTest.startLibrary();
        AcessoFuncoesPinpad pinpad = GestaoBibliotecaPinpad.obtemInstanciaAcessoFuncoesPinpad();

        AtomicReference<CodigosRetorno> aberto = new AtomicReference<>();
        pinpad.open(new EntradaComandoOpen(new PinpadLibraryTest.Ui()), aberto::set);
        assertEquals(CodigosRetorno.OK, await(aberto));

        AtomicReference<CodigosRetorno> carga = new AtomicReference<>();
        // Loads the single AID record built by aid() under VERSAO_TABELAS; the chip processing
        // below works against that record's limits.
        pinpad.tableLoad(new EntradaComandoTableLoad(1, VERSAO_TABELAS, Collections.singletonList(aid()), null, null),
                carga::set);
        assertEquals(CodigosRetorno.OK, await(carga));

        // EMV tags the simulated chip returns, keyed by tag in hex and valued as raw bytes; the
        // PAN and 5F28 set here are what the getCard assertions check.
        Map<String, byte[]> tags = new HashMap<>();
        tags.put("4F", hex("A0000000041010"));
        tags.put("5A", hex("5555666677778884"));
        tags.put("5F24", hex("301231"));
        tags.put("5F34", hex("01"));
        tags.put("50", "MASTERCARD".getBytes());
        tags.put("5F20", "CLIENTE/TESTE".getBytes());
        tags.put("5F28", hex("0076"));
        // The card is inserted before getCard is issued, so the read finds it already in the
        // reader.
        HardwareServices.instance.readCardOpt.insertIcCard("3B6800000073C84013009000", tags);

        AtomicReference<SaidaComandoGetCard> cartao = new AtomicReference<>();
        // The last argument is false here and true in the contactless test, which is the other way
        // the two getCard calls differ besides the third number.
        pinpad.getCard(new EntradaComandoGetCard(1, Collections.singletonList(1), 10000, new Date(), VERSAO_TABELAS,
                null, false), cartao::set);
        SaidaComandoGetCard lido = await(cartao);
        assertEquals(CodigosRetorno.OK, lido.obtemResultadoOperacao());
        assertEquals(SaidaComandoGetCard.TipoCartaoLido.EMV_COM_CONTATO, lido.obtemTipoCartaoLido());
        assertEquals("5555666677778884", lido.obtemDadosCartao().obtemPan());
        // 5F28 was injected as the bytes 00 76 and comes back as 76, not as the binary value 118,
        // so its hex digits are read as decimal digits.
        assertEquals(76, (int) lido.obtemDadosCartao().obtemIssuerCountryCode());

        AtomicReference<SaidaComandoGoOnChip> goc = new AtomicReference<>();
        // The tags to return, 9F27 and 9F26, are given as the ASCII text of their hex names, not
        // as binary tag bytes.
        pinpad.goOnChip(new EntradaComandoGoOnChip(10000, 0, false, false, ModoCriptografia.DUKPT_3DES, 1, null,
                "9F279F26".getBytes()), goc::set);
        SaidaComandoGoOnChip processado = await(goc);
        assertEquals(CodigosRetorno.OK, processado.obtemResultadoOperacao());
        // 100.00 is above the table's floor limit (0x1388 = 50.00), so the card asks for the host.
        assertEquals(SaidaComandoGoOnChip.ResultadoProcessamentoEMV.TRANSACAO_REQUER_APROVACAO_ONLINE,
                processado.obtemResultadoProcessamentoEMV());
        // With 9F27 listed first, byte 3 of the returned data holds 0x80 here and 0x40 after the
        // approved finishChip, the EMV values for an online request and for an approval.
        assertEquals((byte) 0x80, processado.obtemDadosEMV()[3]);

        AtomicReference<SaidaComandoFinishChip> fnc = new AtomicReference<>();
        // finishChip passes the host's result back to the chip; only 9F27 is asked back, so the
        // byte checked below sits where the goOnChip check found it.
        pinpad.finishChip(new EntradaComandoFinishChip(EntradaComandoFinishChip.ResultadoComunicacaoAdquirente
                .TRANSACAO_APROVADA, "00", null, "9F27".getBytes()), fnc::set);
        SaidaComandoFinishChip finalizado = await(fnc);
        assertEquals(CodigosRetorno.OK, finalizado.obtemResultadoOperacao());
        assertTrue(finalizado.transacaoAprovada());
        assertEquals((byte) 0x40, finalizado.obtemDadosEMV()[3]);
    }

    @Test
    public void contactlessCardIsReadThroughTheContactlessKernel() throws Exception {
        // Same open and table load as the chip sale, but their codes are only waited for here, not
        // asserted.
        PinpadLibraryTest.startLibrary();
        AcessoFuncoesPinpad pinpad = GestaoBibliotecaPinpad.obtemInstanciaAcessoFuncoesPinpad();
        AtomicReference<CodigosRetorno> aberto = new AtomicReference<>();
        pinpad.open(new EntradaComandoOpen(new PinpadLibraryTest.Ui()), aberto::set);
        await(aberto);
        AtomicReference<CodigosRetorno> carga = new AtomicReference<>();
        pinpad.tableLoad(new EntradaComandoTableLoad(1, VERSAO_TABELAS, Collections.singletonList(aid()), null, null),
                carga::set);
        await(carga);

        Map<String, byte[]> tags = new HashMap<>();
        tags.put("4F", hex("A0000000041010"));
        tags.put("5A", hex("5555666677778884"));
        tags.put("5F24", hex("301231"));
        // A tap carrying only three tags, enough for getCard to report the PAN along the
        // contactless path.
        HardwareServices.instance.readCardOpt.tapRfCard("04A1B2C3", tags);

        AtomicReference<SaidaComandoGetCard> cartao = new AtomicReference<>();
        // True in the last argument, against false in the chip sale, with 2000 as the third
        // argument instead of 10000.
        pinpad.getCard(new EntradaComandoGetCard(1, Collections.singletonList(1), 2000, new Date(), VERSAO_TABELAS,
                null, true), cartao::set);
        SaidaComandoGetCard lido = await(cartao);
        assertEquals(CodigosRetorno.OK, lido.obtemResultadoOperacao());
        assertEquals(SaidaComandoGetCard.TipoCartaoLido.EMV_SEM_CONTATO, lido.obtemTipoCartaoLido());
        assertEquals("5555666677778884", lido.obtemDadosCartao().obtemPan());
    }

    @Test
    public void getPinReturnsTheBlockTypedOnThePayServicePinPad() throws Exception {
        PinpadLibraryTest.startLibrary();
        AcessoFuncoesPinpad pinpad = GestaoBibliotecaPinpad.obtemInstanciaAcessoFuncoesPinpad();
        // Kept in a variable so its notification log can be searched for the PIN digit count after
        // entry.
        PinpadLibraryTest.Ui ui = new PinpadLibraryTest.Ui();
        AtomicReference<CodigosRetorno> aberto = new AtomicReference<>();
        pinpad.open(new EntradaComandoOpen(ui), aberto::set);
        await(aberto);

        // Under DUKPT index 1 the result is one 8-byte encrypted block plus a 10-byte KSN, the
        // size DUKPT key serial numbers take.
        byte[][] pin = getPin(pinpad, new EntradaComandoGetPin(ModoCriptografia.DUKPT_3DES, 1, null, "5555666677778884", 4, 12,
                "SENHA"));
        assertEquals(8, pin[0].length);
        assertTrue(pin[0][0] != 0 || pin[0][1] != 0);
        // The Ui records each PIN capture notification as PIN: plus the digit count, so this shows
        // all four digits of 1234 were reported.
        assertTrue(ui.mensagens.contains("PIN:4"));
        assertEquals(10, pin[1].length);

        // Master/working key: the block decrypts, under the working key the program injected, to
        // the ISO format 0 block of the PIN typed (its PIN field XOR the PAN field)
        String workingKey = "0123456789ABCDEFFEDCBA9876543210";
        // the terminal's master key at index 2, which the working key is loaded under
        HardwareServices.instance.securityOpt.saveCiphertextKey(1, hex("00112233445566778899AABBCCDDEEFF"), null, 0, 1, 2);
        // Index 2 with the working key given as the ASCII text of its 32 hex digits, under
        // master/working key mode instead of DUKPT.
        byte[] block = getPin(pinpad, new EntradaComandoGetPin(ModoCriptografia.MK_WK_3DES, 2, workingKey.getBytes(),
                "5555666677778884", 4, 12, "SENHA"))[0];
        // ECB with no padding decrypts the single 8-byte block as it stands.
        javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
        des.init(javax.crypto.Cipher.DECRYPT_MODE,
                new javax.crypto.spec.SecretKeySpec(hex(workingKey + workingKey.substring(0, 16)), "DESede"));
        byte[] clear = des.doFinal(block);
        // ISO format 0 PAN field: four zeros, then the 12 PAN digits left of the check digit, so
        // 5555666677778884 gives 566667777888.
        byte[] panField = hex("0000566667777888");
        for (int i = 0; i < 8; i++) clear[i] ^= panField[i];
        // 0 for the format, 4 for the PIN length, the PIN 1234, then F padding up to 16 hex
        // digits.
        assertEquals("041234FFFFFFFFFF", app.util.ContextProvider.toHex(clear));
    }

    /** Runs getPin, typing 1234 on the pay service's PIN pad once its entry is open; gives the block and the KSN. */
    private static byte[][] getPin(AcessoFuncoesPinpad pinpad, EntradaComandoGetPin entrada) throws Exception {
        AtomicReference<byte[][]> pin = new AtomicReference<>();
        AtomicReference<CodigosRetorno> codigo = new AtomicReference<>();
        // The callback hands over the return code, the block and the KSN; the block pair ends the
        // loop below, and the code is checked after it.
        pinpad.getPin(entrada, (c, bloco, ksn) -> {
            codigo.set(c);
            pin.set(new byte[][]{bloco, ksn});
        });
        // 1234 is typed again on every round because the pay service's entry may not be open yet
        // when getPin returns; the loop stops once the callback has stored a result, or after
        // about 10 seconds (500 rounds of 20 ms).
        for (int i = 0; i < 500 && pin.get() == null; i++) {
            HardwareServices.instance.pinPadOpt.enterPin("1234");
            // Idling the main looper lets the library's posted callback run on this thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the callback never came, codigo is still null and this fails instead of returning a
        // null block.
        assertEquals(CodigosRetorno.OK, codigo.get());
        return pin.get();
    }

    @Test
    public void checkEventAndRemoveCardFollowTheChipCard() throws Exception {
        PinpadLibraryTest.startLibrary();
        AcessoFuncoesPinpad pinpad = GestaoBibliotecaPinpad.obtemInstanciaAcessoFuncoesPinpad();
        AtomicReference<CodigosRetorno> aberto = new AtomicReference<>();
        pinpad.open(new EntradaComandoOpen(new PinpadLibraryTest.Ui()), aberto::set);
        await(aberto);

        // A minimal chip card carrying one tag, enough for checkEvent to see an insertion.
        HardwareServices.instance.readCardOpt.insertIcCard("3B00", Collections.singletonMap("4F", hex("A0000000041010")));
        AtomicReference<SaidaComandoCheckEvent> evento = new AtomicReference<>();
        pinpad.checkEvent(new EntradaComandoCheckEvent(Collections.singletonList(
                EntradaComandoCheckEvent.Eventos.VERIFICA_INSERCAO_ICC)), evento::set);
        assertEquals(SaidaComandoCheckEvent.EventoOcorrido.CARTAO_ICC_INSERIDO, await(evento).obtemEventoOcorrido());

        AtomicReference<CodigosRetorno> removido = new AtomicReference<>();
        // removeCard waits for the card to leave the reader, so its callback must not arrive while
        // the card is still inserted.
        pinpad.removeCard(new EntradaComandoRemoveCard("RETIRE O CARTAO"), removido::set);
        // The pause and the looper run give an early callback time to arrive before the null
        // check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, removido.get());
        // Taking the card out of the simulated reader is what lets removeCard report OK.
        HardwareServices.instance.readCardOpt.removeCard();
        assertEquals(CodigosRetorno.OK, await(removido));
    }

    @Test
    public void dukptEncryptionMovesTheKsnOnEachBlock() throws Exception {
        PinpadLibraryTest.startLibrary();
        AcessoFuncoesPinpad pinpad = GestaoBibliotecaPinpad.obtemInstanciaAcessoFuncoesPinpad();
        AtomicReference<CodigosRetorno> aberto = new AtomicReference<>();
        pinpad.open(new EntradaComandoOpen(new PinpadLibraryTest.Ui()), aberto::set);
        await(aberto);

        // The KSN of each of the two encryptions, compared after the loop.
        byte[][] ksn = new byte[2][];
        for (int i = 0; i < 2; i++) {
            AtomicReference<byte[][]> cifrado = new AtomicReference<>();
            // The same 16-character ASCII data under DUKPT index 1 each time; it comes back as one
            // 8-byte block.
            pinpad.encryptBuffer(new EntradaComandoEncryptBuffer(ModoCriptografia.DUKPT_3DES, 1, null,
                    "0011223344556677".getBytes(), false), (c, dados, k) -> {
                // Checked inside the callback, before the data and KSN are stored.
                assertEquals(CodigosRetorno.OK, c);
                cifrado.set(new byte[][]{dados, k});
            });
            assertEquals(8, await(cifrado)[0].length);
            ksn[i] = cifrado.get()[1];
        }
        assertEquals(10, ksn[0].length);
        // Each DUKPT operation advances the key serial number, so two runs on equal input still
        // report different KSNs.
        assertTrue(!java.util.Arrays.equals(ksn[0], ksn[1]));
    }

    @Test
    public void getInfoExGeneralReadsTheTerminalThroughTheAbecsResponses() throws Exception {
        PinpadLibraryTest.startLibrary();
        AcessoFuncoesPinpad pinpad = GestaoBibliotecaPinpad.obtemInstanciaAcessoFuncoesPinpad();
        AtomicReference<CodigosRetorno> aberto = new AtomicReference<>();
        pinpad.open(new EntradaComandoOpen(new PinpadLibraryTest.Ui()), aberto::set);
        await(aberto);

        AtomicReference<SaidaComandoGetInfoEx> info = new AtomicReference<>();
        // INFO_GERAL with -1 as the second argument; the first entry of the returned list is the
        // general block, read as SaidaComandoGetInfo.
        pinpad.getInfoEx(new EntradaComandoGetInfoEx(EntradaComandoGetInfoEx.TipoInfo.INFO_GERAL, -1), info::set);
        SaidaComandoGetInfoEx saida = await(info);
        assertEquals(CodigosRetorno.OK, saida.obtemResultadoOperacao());
        SaidaComandoGetInfo geral = (SaidaComandoGetInfo) saida.obtemListaInformacoes().get(0);
        assertEquals("SUNMI", geral.obtemFabricantePinpad());
        // Under Robolectric the model comes from android.os.Build, so the test compares with that
        // field rather than a fixed name.
        assertEquals(android.os.Build.MODEL, geral.obtemModeloPinpad());
    }

    @Test
    public void getCardBeforeOpenReportsPinpadNotInitialised() throws Exception {
        // The library is started but open is skipped, which getCard must report through its
        // callback.
        PinpadLibraryTest.startLibrary();
        AcessoFuncoesPinpad pinpad = GestaoBibliotecaPinpad.obtemInstanciaAcessoFuncoesPinpad();
        AtomicReference<SaidaComandoGetCard> cartao = new AtomicReference<>();
        pinpad.getCard(new EntradaComandoGetCard(1, Collections.singletonList(1), 100, new Date(), VERSAO_TABELAS,
                null, false), cartao::set);
        assertEquals(CodigosRetorno.PINPAD_NAO_INICIALIZADO, await(cartao).obtemResultadoOperacao());
    }

    @Test
    public void aidRecordIsAsLongAsItDeclares() {
        // The two-digit record count, then the record, whose length counts its own length field.
        String rec = new TableHelper().montaTabelaAid(aid());
        // Characters 2 to 4 hold the declared length, so a string of 2 + N characters must read N
        // there.
        assertEquals(Integer.parseInt(rec.substring(2, 5)), rec.length() - 2);
    }

    private static TabelaAID aid() {
        // One AID table record; the terminal floor limit set below is the one the chip sale's
        // amount exceeds, and the other fields are fixed terminal data.
        TabelaAID t = new TabelaAID();
        t.informaIdentificadorRedeCredenciadora(1);
        t.informaIndiceRegistroTabela(1);
        t.informaApplicationIdentifier("A0000000041010".getBytes());
        t.informaTipoAplicacaoCartao(1);
        t.informaEtiquetaDefaultAplicacao("MASTERCARD");
        t.informaTerminalApplicationVer1("0002".getBytes());
        t.informaTerminalApplicationVer2("0002".getBytes());
        t.informaTerminalApplicationVer3("0002".getBytes());
        t.informaTerminalCountryCode(76);
        t.informaTransactionCurrencyCode(986);
        t.informaTransactionCurrencyExponent(2);
        t.informaMerchantIdentifier("000000000000001");
        t.informaMerchantCategoryCode(5999);
        t.informaTerminalIdentification("TERM0001");
        t.informaTerminalCapababilities("E0F8C8".getBytes());
        t.informaAdditionalTerminalCapabilities("6000F0A001".getBytes());
        t.informaTerminalType(22);
        t.informaTerminalDefaultActionCode("0000000000".getBytes());
        t.informaTerminalDenialActionCode("0000000000".getBytes());
        t.informaTerminalOnlineActionCode("0000000000".getBytes());
        t.informaTerminalFloorLimit("00001388".getBytes());
        t.informaContactlessTransactionLimit("00010000");
        t.informaContactlessFloorLimit("00000000");
        t.informaContactlessCvmRequiredLimit("00005000");
        t.informaMagStripeApplicationVersionNumber("0001");
        t.informaDefaultTransactionCertificateDataObjectList("9F02065F2A029A039C0195059F3704");
        t.informaDefaultDynamicDataAuthenticationDataObjectList("9F3704");
        t.informaTerminalDefaultActionCodeContactless("0000000000");
        t.informaTerminalDenialActionCodeContactless("0000000000");
        t.informaTerminalOnlineActionCodeContactless("0000000000");
        return t;
    }

    private static byte[] hex(String s) {
        // Two hex digits per byte, high digit first: "0076" gives 0x00, 0x76, and "A0" wraps
        // through the byte cast to -96; an odd last digit is dropped by the integer division.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** Runs the main looper, where the tasks report, until the callback has come. */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 seconds in all;
        // idling runs the callbacks the library posts there, and the sleep gives its worker
        // threads time to post them.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A callback that stored null cannot be told apart from no callback and fails here too.
        assertNotNull("no callback", ref.get());
        return ref.get();
    }
}
