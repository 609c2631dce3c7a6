package start;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command's session: starts the program, then reads lines from standard input.
 * <pre>
 *   CHANNEL METHOD [JSON arguments]   a method call from the Dart side; prints the reply
 *   listen CHANNEL [JSON arguments]   listens to an event channel; prints each event
 *   cancel CHANNEL                    stops listening
 *   broadcast ACTION                  sends a broadcast to the program
 *   intent ACTION [CATEGORY]          hands an intent to the running MainActivity
 *   serial TEXT                       sets the device's serial number
 *   mifare present UIDHEX | remove    puts a Mifare card on the reader stand-in, or takes it away
 *   card swipe PAN YYMM | remove      swipes a card on the Sunmi reader stand-in, or takes it away
 *   wait SECONDS                      runs the program that long, printing what reaches the Dart side
 *   merchant JSON                     registers the merchant in the acquirer app stand-in
 *   profile JSON                      registers the merchant's profile in the PlugPag service stand-in
 * </pre>
 * What the platform sends to the Dart side is printed as "CHANNEL -> METHOD ARGS" or "CHANNEL event VALUE".
 */
@RunWith(RobolectricTestRunner.class)
public class ConsoleSession {
    @Test
    public void session() throws Exception {
        Program program = Program.start();
        program.printTo(System.out::println);
        System.out.println("ready: loopback server at " + program.server.url());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            try {
                if (words[0].equals("listen") && words.length >= 2) {
                    program.listen(words[1], words.length > 2 ? Program.parse(words[2]) : null);
                } else if (words[0].equals("cancel") && words.length >= 2) {
                    program.cancel(words[1]);
                } else if (words[0].equals("broadcast") && words.length >= 2) {
                    program.broadcast(new Intent(words[1]));
                } else if (words[0].equals("intent") && words.length >= 2) {
                    Intent intent = new Intent(words[1]);
                    if (words.length > 2) {
                        intent.addCategory(words[2]);
                    }
                    program.newIntent(intent);
                } else if (words[0].equals("serial") && words.length >= 2) {
                    org.robolectric.shadows.ShadowBuild.setSerial(words[1]);
                    org.robolectric.shadows.ShadowSystemProperties.override("ro.serialno", words[1]);
                } else if (words[0].equals("mifare") && words.length >= 2) {
                    if (words[1].equals("remove")) {
                        br.com.positivo.lib.MifareImpl.remove();
                    } else {
                        br.com.positivo.lib.MifareImpl.present(new br.com.positivo.lib.MifareImpl.Card(
                                codec.HexCodec.fromHex(words.length > 2 ? words[2] : "01020304")));
                    }
                } else if (words[0].equals("card") && words.length >= 2) {
                    if (words[1].equals("remove")) {
                        hardware.HardwareServices.instance.readCardOpt.removeCard();
                    } else {
                        Program.swipeCard(words[2].split("\\s+")[0], words[2].split("\\s+")[1]);
                    }
                } else if (words[0].equals("wait") && words.length >= 2) {
                    program.run((long) (Double.parseDouble(words[1]) * 1000));
                } else if (words[0].equals("merchant") && words.length >= 2) {
                    android.content.SharedPreferences.Editor store = program.activity.getSharedPreferences(
                            br.com.userede.redeflex.l400.MerchantDataService.STORE, 0).edit();
                    for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) Program.parse(line.substring(9))).entrySet()) {
                        store.putString(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                    store.commit();
                } else if (words[0].equals("profile") && words.length >= 2) {
                    br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService.PROFILE.clear();
                    ((java.util.Map<?, ?>) Program.parse(line.substring(8))).forEach((k, v) -> br.com.obnelia.pagseguro
                            .plugpagservice.payment.PlugPagService.PROFILE.put(String.valueOf(k), String.valueOf(v)));
                } else if (words.length >= 2) {
                    Object args = words.length > 2 ? Program.parse(words[2]) : null;
                    System.out.println(Program.describe(program.call(words[0], words[1], args)));
                } else {
                    System.out.println("usage: CHANNEL METHOD [JSON] | listen CHANNEL | cancel CHANNEL | broadcast ACTION"
                            + " | intent ACTION [CATEGORY] | serial TEXT | mifare present UIDHEX | mifare remove | merchant JSON"
                            + " | profile JSON | card swipe PAN YYMM | card remove | wait SECONDS");
                }
            } catch (Exception e) {
                System.out.println("failed: " + e);
            }
            System.out.flush();
        }
        program.idle();
        program.stop();
    }
}
