/*
 * Starts the pinpad library as Android would, through the Content provider declared in the
 * manifest, and exercises its direct ABECS byte interface. Commands go in as frames built by
 * frame, and receive collects each reply block: first the one-byte ACK or NAK, then the framed
 * answer. The Ui class records notifications and is also used by PinpadFunctionsTest. Two tests
 * call the UI menu and the EMV candidate selection directly, outside the framed protocol.
 */
package br.com.talrezo.sunmi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ProviderInfo;
import android.os.Looper;

import br.com.talrezo.sunmi.bibliotecapinpad.AcessoDiretoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.GestaoBibliotecaPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.AcessoDiretoImplementacao;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.LedsContactless;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.Menu;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.NotificacaoCapturaPin;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao;
import br.com.talrezo.sunmi.ppcomp.Content;
import br.com.talrezo.sunmi.ppcomp.PPCompImplementation;
import br.com.talrezo.sunmi.ppcomp.UI;
import br.com.talrezo.sunmi.ppcomp.hemv.HEMVRetCode;
import br.com.talrezo.sunmi.ppcomp.hemv.HEMVSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The library's start (the manifest provider) and its direct ABECS access.
 */
@RunWith(RobolectricTestRunner.class)
public class PinpadLibraryTest {
    /**
     * Records each notification as type:message and each PIN capture as PIN: plus the digit count,
     * in arrival order; menus and LEDs are ignored, so a menu is never answered.
     */
    static class Ui implements InterfaceUsuarioPinpad {
        final List<String> mensagens = new ArrayList<>();

        @Override
        public void mensagemNotificacao(String mensagem, TipoNotificacao tipoNotificacao) {
            mensagens.add(tipoNotificacao + ":" + mensagem);
        }

        @Override
        public void menu(Menu menu) {
        }

        @Override
        public void notificacaoCapturaPin(NotificacaoCapturaPin notificacaoCapturaPin) {
            mensagens.add("PIN:" + notificacaoCapturaPin.obtemQuantidadeDigitosPin());
        }

        @Override
        public void ledsProcessamentoContactless(LedsContactless ledsContactless) {
        }
    }

    /** The host starts the provider the manifest declares, as Android does when the app starts. */
    static void startLibrary() {
        // Robolectric creates and attaches the provider; the next test shows this is what sets the
        // library context and marks the library loaded.
        Robolectric.setupContentProvider(Content.class);
    }

    @Test
    public void providerStartsUnderTheManifestAndRegistersTheImplementation() throws Exception {
        // The authority resolves to Content only when the manifest declares it, so this checks the
        // declaration and not just the class.
        ProviderInfo declared = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("br.suitable.web.tablet.ppcomp", 0);
        assertEquals(Content.class.getName(), declared.name);

        startLibrary();
        assertNotNull(Content.getLibContext());
        assertTrue(PPCompImplementation.getLoadLibrary());
        AcessoDiretoPinpad acesso = GestaoBibliotecaPinpad.obtemInstanciaAcessoDiretoPinpad(new Ui());
        assertTrue(acesso instanceof AcessoDiretoImplementacao);
    }

    @Test
    public void directCommandGetsAckThenItsFramedAnswer() throws Exception {
        startLibrary();
        Ui ui = new Ui();
        AcessoDiretoPinpad acesso = GestaoBibliotecaPinpad.obtemInstanciaAcessoDiretoPinpad(ui);

        byte[] opn = frame("OPN");
        // enviaComando returns 0 when the frame is taken; the reply comes later in two blocks, ACK
        // (0x06) and then the framed answer, the command name plus status 000.
        assertEquals(0, acesso.enviaComando(opn, opn.length));
        assertArrayEquals(new byte[]{0x06}, receive(acesso));
        assertArrayEquals(frame("OPN000"), receive(acesso));

        // 011 is the length of PROCESSANDO, 11 characters.
        byte[] dsp = frame("DSP011PROCESSANDO");
        acesso.enviaComando(dsp, dsp.length);
        assertArrayEquals(new byte[]{0x06}, receive(acesso));
        assertArrayEquals(frame("DSP000"), receive(acesso));
        // The display text reaches the Ui as a DSP_PROCESSANDO notification.
        assertTrue(ui.mensagens.contains("DSP_PROCESSANDO:PROCESSANDO"));
    }

    @Test
    public void abortDropsTheAnswerOfTheRunningCommand() throws Exception {
        startLibrary();
        AcessoDiretoPinpad acesso = GestaoBibliotecaPinpad.obtemInstanciaAcessoDiretoPinpad(new Ui());
        byte[] opn = frame("OPN");
        acesso.enviaComando(opn, opn.length);
        receive(acesso);
        receive(acesso);

        // GetCard with no card in the reader keeps running until the abort (CAN).
        byte[] gcr = frame("GCR041" + "0101000000001000241217120000" + "          " + "00" + "0");
        acesso.enviaComando(gcr, gcr.length);
        assertArrayEquals(new byte[]{0x06}, receive(acesso));
        // A lone unframed CAN byte aborts the running GetCard.
        acesso.enviaComando(new byte[]{0x18}, 1);

        // The next OPN gets its own ACK and answer right away, so no GetCard answer is left queued
        // ahead of them.
        acesso.enviaComando(opn, opn.length);
        assertArrayEquals(new byte[]{0x06}, receive(acesso));
        assertArrayEquals(frame("OPN000"), receive(acesso));
    }

    @Test
    public void frameWithWrongCrcIsRefusedWithNak() throws Exception {
        startLibrary();
        AcessoDiretoPinpad acesso = GestaoBibliotecaPinpad.obtemInstanciaAcessoDiretoPinpad(new Ui());
        byte[] opn = frame("OPN");
        // Flipping one bit of the CRC's low byte makes the check fail, so the reply is a NAK
        // (0x15) instead of an ACK.
        opn[opn.length - 1] ^= 0x01;
        acesso.enviaComando(opn, opn.length);
        assertArrayEquals(new byte[]{0x15}, receive(acesso));
    }

    @Test
    public void menuThatIsNeverAnsweredEndsAsCancelledAtItsTimeout() throws Exception {
        // UI.menu blocks until it is answered or times out, and this Ui never answers, so it runs
        // on a daemon thread that cannot keep the JVM alive, and get bounds the wait at five
        // seconds.
        UI.setInterface(new Ui());
        byte[] item = "CREDITO".getBytes(StandardCharsets.ISO_8859_1);
        FutureTask<Integer> menu = new FutureTask<>(() -> UI.menu("SELECIONE".getBytes(StandardCharsets.ISO_8859_1), new byte[][]{item, item}, 1));
        Thread thread = new Thread(menu);
        thread.setDaemon(true);
        thread.start();
        // A negative return means no item was chosen.
        assertTrue(menu.get(5, TimeUnit.SECONDS) < 0);
    }

    @Test
    public void noMatchingApplicationIsReportedAsNoCandidate() {
        // HEMVSelect and HEMVRetCode keep static state, so it is cleared first and the last error
        // reset afterwards to leave other tests unaffected.
        HEMVSelect.clear();
        HEMVSelect.kernelSetCandidateList(new ArrayList<>(), true);
        assertEquals(HEMVRetCode.ERR_NOCANDIDATE, HEMVRetCode.getLastError());
        HEMVRetCode.setLastErrorCode(0, null);
    }

    /** Waits for the next block, running the main looper where the command task reports. */
    static byte[] receive(AcessoDiretoPinpad acesso) {
        byte[] buffer = new byte[2048];
        // Polls up to 200 times, passing 20 as recebeResposta's wait and idling the main looper
        // between polls; a positive count n means the first n bytes of the buffer are the block.
        for (int i = 0; i < 200; i++) {
            int n = acesso.recebeResposta(buffer, 20);
            if (n > 0) {
                return Arrays.copyOf(buffer, n);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no answer");
    }

    /** SYN, body, ETB and CRC-16 CCITT (0x1021, initial 0) over body and ETB. */
    static byte[] frame(String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x16);
        byte[] b = body.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
        out.write(0x17);
        int crc = 0;
        // The CRC skips the leading SYN and covers the body plus the ETB, indices 1 to b.length +
        // 1.
        for (byte x : Arrays.copyOfRange(out.toByteArray(), 1, b.length + 2)) {
            crc ^= (x & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                // Shifts most significant bit first: when the top bit falls out, the polynomial
                // 0x1021 is XORed in, and the mask keeps crc to 16 bits.
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        // High byte first, so frame("OPN") is 7 bytes: SYN, three letters, ETB and two CRC bytes.
        out.write(crc >> 8);
        out.write(crc & 0xFF);
        return out.toByteArray();
    }
}
