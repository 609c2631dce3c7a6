// Stand-in for the terminal service app's NFC service, with a Mifare Classic card of 64 blocks of
// 16 bytes on the reader. Blocks keep what is written to them; authentication checks the key against
// the block's key (six 0xFF bytes unless changed). Direct operations need the reader started first.
package br.com.obnelia.pagseguro.plugpag.libterminal.appservice.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import java.util.Arrays;
import java.util.HashMap;

import br.com.obnelia.pagseguro.plugpag.libterminal.appservice.MessengerService;

public class NFCService extends MessengerService {
    private static final int WRITE_CARD = 1, READ_CARD = 2, ABORT = 3, WRITE_DIRECTLY = 4, READ_DIRECTLY = 5,
            AUTH_CARD = 6, START_DIRECTLY = 7, STOP_DIRECTLY = 8;

    public static final byte[][] BLOCKS = new byte[64][16];
    private static final byte[] DEFAULT_KEY = {-1, -1, -1, -1, -1, -1};
    private static boolean started;
    private static int authenticatedBlock = -1;

    @Override
    protected void handle(int command, Intent request, Messenger replyTo) {
        int slot = request.getByteExtra("PP_NFC_START_SLOT", (byte) 0) & 0xFF;
        Bundle extras = new Bundle();
        switch (command) {
            case START_DIRECTLY:
                started = true;
                extras.putInt("PP_RESULT", 0);
                break;
            case STOP_DIRECTLY:
                started = false;
                authenticatedBlock = -1;
                extras.putInt("PP_RESULT", 0);
                break;
            case AUTH_CARD: {
                byte[] key = request.getByteArrayExtra("PP_NFC_PWD_SLOTS");
                // Authentication here is per block and accepts only the fixed six 0xFF key. On a
                // real Mifare Classic card, keys belong to a sector of four blocks and are stored
                // in that sector's trailer block, but in this stub writing any block never changes
                // the key.
                boolean ok = started && slot < 64 && Arrays.equals(DEFAULT_KEY, key);
                authenticatedBlock = ok ? slot : -1;
                extras.putInt("PP_RESULT", ok ? 0 : -1);
                break;
            }
            case READ_DIRECTLY:
                if (!started || authenticatedBlock != slot) {
                    postError(replyTo, "NFC02", "Bloco " + slot + " nao autenticado");
                    return;
                }
                putSlots(extras, slot, slot);
                break;
            case WRITE_DIRECTLY: {
                byte[] value = request.getByteArrayExtra("PP_NFC_SLOTS");
                if (!started || authenticatedBlock != slot || value == null || value.length != 16) {
                    postError(replyTo, "NFC03", "Escrita recusada no bloco " + slot);
                    return;
                }
                BLOCKS[slot] = value.clone();
                extras.putInt("PP_RESULT", 0);
                break;
            }
            case READ_CARD:
            case WRITE_CARD: {
                int end = request.getByteExtra("PP_NFC_END_SLOT", (byte) 0) & 0xFF;
                if (command == WRITE_CARD) {
                    HashMap<?, ?>[] slots = (HashMap<?, ?>[]) request.getSerializableExtra("PP_NFC_SLOTS");
                    for (int i = slot; i <= end && slots != null && i < slots.length; i++) {
                        BLOCKS[i] = ((byte[]) slots[i].get("data")).clone();
                    }
                }
                putSlots(extras, slot, end);
                break;
            }
            case ABORT:
                started = false;
                putSlots(extras, 0, -1);
                break;
            default:
                postError(replyTo, "NFC01", "Comando NFC desconhecido: " + command);
                return;
        }
        post(replyTo, extras);
    }

    private static void putSlots(Bundle extras, int start, int end) {
        @SuppressWarnings("unchecked")
        HashMap<String, byte[]>[] slots = new HashMap[64];
        for (int i = 0; i < 64; i++) {
            slots[i] = new HashMap<>();
            slots[i].put("pwd", DEFAULT_KEY.clone());
            slots[i].put("data", i >= start && i <= end ? BLOCKS[i].clone() : new byte[16]);
        }
        extras.putInt("PP_NFC_RESULT", 0);
        extras.putInt("PP_NFC_START_SLOT", start);
        extras.putInt("PP_NFC_END_SLOT", end);
        extras.putSerializable("PP_NFC_SLOTS", slots);
    }
}
