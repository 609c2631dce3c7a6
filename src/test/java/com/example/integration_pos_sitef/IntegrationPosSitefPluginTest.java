/*
 * Starts the SiTef plugin program fresh for each test and calls its channel methods directly
 * through Program.call. The tests check config storage, sales and other SiTef operations, and
 * printing. Within one test the saved config and the last operation's receipts carry over between
 * calls. The printer's output list is cleared before each test and read back to check what was
 * printed.
 */
package com.example.integration_pos_sitef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.printer.SitefManager;
import br.com.execucao.posmp_api.printer.PrinterService;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Program;

@RunWith(RobolectricTestRunner.class)
public class IntegrationPosSitefPluginTest {
    private static final String CHANNEL = "integration_pos_sitef";
    private Program program;

    @Before
    public void start() throws Exception {
        // The config store is a process-wide singleton; each test is a new process here.
        Field shared = SitefManager.class.getDeclaredField("instance");
        shared.setAccessible(true);
        shared.set(null, null);
        // Collects every printed item. Tests read its last entry or its whole contents.
        PrinterService.printed.clear();
        program = Program.start();
    }

    private Object call(String method, Object args) {
        return program.call(CHANNEL, method, args);
    }

    private void saveConfig() {
        // Saves the full set of fields the sale and receipt tests need.
        call("saveConfig", Map.of("enderecoSitef", "127.0.0.1", "empresaSitef", "00000000",
                "cnpjCpf", "12345678000199", "cnpjAutomacao", "98765432000111", "operador", "0001"));
    }

    /**
     * Casts the reply, so a reply that is not an error fails with ClassCastException.
     */
    private static String errorCode(Object reply) {
        return ((MethodChannel.ErrorReply) reply).code;
    }

    @Test
    public void savedConfigIsLoadedBackAndValidOnceTheFourRequiredFieldsExist() {
        assertEquals(false, call("isConfigValid", null));
        // Address and company alone still leave the config invalid.
        call("saveConfig", Map.of("enderecoSitef", "127.0.0.1", "empresaSitef", "00000000"));
        assertEquals(false, call("isConfigValid", null));
        saveConfig();
        assertEquals(true, call("isConfigValid", null));
        @SuppressWarnings("unchecked")
        Map<String, Object> config = (Map<String, Object>) call("loadConfig", null);
        assertEquals("127.0.0.1", config.get("enderecoSitef"));
        assertEquals("12345678000199", config.get("cnpjCpf"));
        assertEquals("0001", config.get("operador"));
        // acessibilidadeVisual was never saved and loads as false.
        assertEquals(false, config.get("acessibilidadeVisual"));
        // A List in place of a Map is refused with INVALID_PARAMS.
        assertEquals("INVALID_PARAMS", errorCode(call("saveConfig", List.of("x"))));
    }

    @Test
    public void savingWithoutTheAccessibilityFlagKeepsTheStoredOne() {
        // The second save has no acessibilidadeVisual key, and the stored true survives it.
        call("saveConfig", Map.of("enderecoSitef", "127.0.0.1", "acessibilidadeVisual", true));
        call("saveConfig", Map.of("empresaSitef", "00000000"));
        assertEquals(true, ((Map<?, ?>) call("loadConfig", null)).get("acessibilidadeVisual"));
    }

    @Test
    public void initializeSiTefSucceeds() {
        assertTrue(((String) call("initializeSiTef", null)).startsWith("SiTef"));
    }

    @Test
    public void saleReturnsTheSitefAnswerOrItsRefusal() {
        saveConfig();
        @SuppressWarnings("unchecked")
        Map<String, Object> sale = (Map<String, Object>) call("executeVenda", Map.of("valor", "1050"));
        assertEquals("0", sale.get("CODRESP"));
        assertTrue(((String) sale.get("VIA_CLIENTE")).contains("VALOR R$ 10,50"));
        assertTrue(((String) sale.get("VIA_ESTABELECIMENTO")).contains("MODALIDADE 3"));
        assertEquals("SITEF_ERROR_12", errorCode(call("executeVenda", Map.of("valor", "0"))));
        assertEquals("SITEF_ERROR_12", errorCode(call("executeVenda", null)));
    }

    @Test
    public void saleWithoutConfigIsAnExecutionError() {
        assertEquals("EXECUTION_ERROR", errorCode(call("executeVenda", Map.of("valor", "100"))));
    }

    @Test
    public void traceReprintAndWalletSendTheirModalities() {
        saveConfig();
        // Each operation reports its modalidade as CODTRANS: trace 121, reprint 112, digital
        // wallet 122.
        assertEquals("121", ((Map<?, ?>) call("executeTrace", null)).get("CODTRANS"));
        assertEquals("112", ((Map<?, ?>) call("executeReimpressao", null)).get("CODTRANS"));
        assertEquals("122", ((Map<?, ?>) call("executeCarteiraDigital", Map.of("valor", "500"))).get("CODTRANS"));
        // an extra named modalidade replaces the operation's own
        assertEquals("200", ((Map<?, ?>) call("executeTrace",
                Map.of("parametrosExtras", Map.of("modalidade", "200")))).get("CODTRANS"));
    }

    @Test
    public void textAndBase64ArePrinted() {
        // Text of one space is refused. The escaped "\\n" sent from Dart is printed as a real
        // newline.
        assertEquals("INVALID_PARAMS", errorCode(call("printText", Map.of("text", " "))));
        assertEquals(true, call("printText", Map.of("text", "Linha 1\\nLinha 2")));
        assertEquals("Linha 1\nLinha 2", PrinterService.printed.get(PrinterService.printed.size() - 1));

        // A 768x100 PNG is printed at 384x50, half of each dimension.
        Bitmap bitmap = Bitmap.createBitmap(768, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertEquals(true, call("printBase64", Map.of("base64Content",
                Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))));
        assertEquals("image 384x50", PrinterService.printed.get(PrinterService.printed.size() - 1));
        // not an image: printed as text
        assertEquals(true, call("printBase64", Map.of("base64Content",
                Base64.encodeToString("texto".getBytes(), Base64.NO_WRAP))));
        assertEquals("texto", PrinterService.printed.get(PrinterService.printed.size() - 1));
    }

    @Test
    public void receiptsPrintTheCopiesOfTheLastOperation() {
        saveConfig();
        call("executeVenda", Map.of("valor", "2000"));
        // Cleared after the sale so only the receipt calls count: one copy, one copy, then two,
        // which makes four.
        PrinterService.printed.clear();
        call("printEstablishmentReceipt", null);
        call("printClientReceipt", null);
        call("printBothReceipts", null);
        List<String> printed = PrinterService.printed;
        assertEquals(4, printed.size());
        assertTrue(printed.get(0).startsWith("VIA ESTABELECIMENTO") && printed.get(0).contains("R$ 20,00"));
        assertTrue(printed.get(1).startsWith("VIA CLIENTE"));
        assertTrue(printed.get(2).startsWith("VIA ESTABELECIMENTO"));
        // printBothReceipts prints the establishment copy first, followed by a copy that is not
        // the establishment's.
        assertFalse(printed.get(3).startsWith("VIA ESTABELECIMENTO"));
    }
}
