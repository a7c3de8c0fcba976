/*
 * Stand-in for the devices the program talks to on serial ports (not available here): a LoRa
 * module, a LoRa gateway board, or a module in bootloader mode. A single-file Java program that
 * plays one device on standard input and output, one reply line per command line, both ending
 * in CR LF; stubs/stand-ins.sh links each one to a pseudo-terminal. It stores what is set and
 * answers what is asked.
 *
 *   java DeviceStandIn.java module RN2483|RN2903
 *   java DeviceStandIn.java gateway
 *   java DeviceStandIn.java bootloader
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DeviceStandIn {

    private static final Map<String, String> MODULE_DEFAULTS = new HashMap<>();
    private static final Map<String, String> GATEWAY_DEFAULTS = new HashMap<>();

    static {
        String[] module = {
            "mac appeui", "0000000000000000", "mac deveui", "0004A30B001A2B3C", "mac devaddr", "00000000",
            "mac adr", "off", "mac ar", "off", "mac dr", "5", "mac pwridx", "1", "mac retx", "7",
            "mac rxdelay1", "1000", "mac rxdelay2", "2000", "mac sync", "34", "mac ch status", "on",
            "mac ch dcycle", "302", "mac ch drrange", "0 5",
            "radio pwr", "14", "radio bw", "125", "radio rxbw", "25", "radio afcbw", "41.7",
            "radio fdev", "5000", "radio bitrate", "50000", "radio prlen", "8", "radio bt", "0.5",
            "radio crc", "on", "radio cr", "4/5", "radio mod", "lora", "radio iqi", "off",
            "radio wdt", "15000", "radio sf", "sf12", "radio sync", "34", "radio snr", "-128",
            "sys vdd", "3300", "sys nvm", "FF", "sys pindig", "0", "sys pinana", "0"};
        for (int i = 0; i < module.length; i += 2) {
            MODULE_DEFAULTS.put(module[i], module[i + 1]);
        }
        String[] gateway = {
            "build", "1.0.0 stand-in", "gwid", "AA555A0000000101", "ifmode", "dhcp", "ifip", "127.0.0.1",
            "ifgw", "127.0.0.1", "ifmsk", "255.255.255.0", "svip", "127.0.0.1", "svup", "1700",
            "svdn", "1700", "stat", "30", "heart", "10", "sync", "34", "crc", "off", "crcvd", "off",
            "crcer", "off"};
        for (int i = 0; i < gateway.length; i += 2) {
            GATEWAY_DEFAULTS.put(gateway[i], gateway[i + 1]);
        }
    }

    private String mode;
    private final String model;
    private final boolean wasModule;
    private final Map<String, String> stored = new HashMap<>();
    private final byte[] flash = new byte[0x10000];
    private final PrintStream out = new PrintStream(System.out, true, StandardCharsets.US_ASCII);

    DeviceStandIn(String mode, String model) {
        this.mode = mode;
        this.model = model;
        this.wasModule = mode.equals("module");
        Arrays.fill(flash, (byte) 0xFF);
    }

    public static void main(String[] args) throws Exception {
        DeviceStandIn device = new DeviceStandIn(args[0], args.length > 1 ? args[1] : "RN2483");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.US_ASCII));
        String line;
        while ((line = in.readLine()) != null) {
            device.answer(line.replace("\r", "").trim());
        }
    }

    private void reply(String... lines) {
        for (String line : lines) {
            out.print(line + "\r\n");
        }
        out.flush();
    }

    void answer(String line) {
        String[] words = line.isEmpty() ? new String[0] : line.split(" +");
        switch (mode) {
            case "module":
                module(line, words);
                break;
            case "gateway":
                gateway(line, words);
                break;
            default:
                bootloader(words);
                break;
        }
    }

    private void module(String line, String[] words) {
        String version = model + " 1.0.0 stand-in";
        if (line.equals("sys get ver") || line.equals("sys reset")) {
            reply(version);
        } else if (line.equals("sys get hweui")) {
            // The hardware EUI is fixed here, while a real module reports its own factory-set EUI.
            reply("0004A30B001A2B3C");
        } else if (line.equals("sys eraseFW")) {
            mode = "bootloader";
        } else if (line.matches("mac join (abp|otaa)")) {
            // Every join is accepted; a real module can also answer denied.
            reply("ok", "accepted");
        } else if (line.matches("mac tx (cnf|uncnf) \\d+ [0-9A-Fa-f]*")) {
            // Every transmission ends in mac_tx_ok; a real module can instead reply with received
            // data or an error.
            reply("ok", "mac_tx_ok");
        } else if (line.matches("radio tx [0-9A-Fa-f]+")) {
            reply("ok", "radio_tx_ok");
        } else if (line.matches("radio rx \\d+")) {
            reply("ok", "radio_err");
        } else if (line.matches("radio cw (on|off)|mac (save|reset|resume|forceENABLE)|sys sleep \\d+")) {
            reply("ok");
        } else if (line.equals("mac pause")) {
            reply("4294967245");
        } else if (words.length >= 4 && words[0].matches("mac|radio|sys") && words[1].equals("set")
                && !words[words.length - 1].equals("null")) {
            int valueWords = words.length >= 6 && words[3].equals("drrange") ? 2 : 1;
            String key = words[0] + " " + String.join(" ", Arrays.copyOfRange(words, 2, words.length - valueWords));
            stored.put(key, String.join(" ", Arrays.copyOfRange(words, words.length - valueWords, words.length)));
            reply("ok");
        } else if (words.length >= 3 && words[0].matches("mac|radio|sys") && words[1].equals("get")) {
            String key = words[0] + " " + String.join(" ", Arrays.copyOfRange(words, 2, words.length));
            reply(stored.getOrDefault(key, moduleDefault(words)));
        } else {
            reply("invalid_param");
        }
    }

    private String moduleDefault(String[] words) {
        boolean us = model.contains("2903");
        String name = words[0] + " " + words[2] + (words[2].equals("ch") && words.length > 3 ? " " + words[3] : "");
        if (name.equals("mac ch freq") || name.equals("radio freq")) {
            return us ? "902300000" : "868100000";
        }
        return MODULE_DEFAULTS.getOrDefault(name, "0");
    }

    private void gateway(String line, String[] words) {
        if (line.equals("sys get ver")) {
            reply("Gateway 1.0.0 stand-in");
        } else if (line.equals("sys get report")) {
            reply("120 118 2 0 118 2360 4720 118 100 60 100 5 320 50 5 0 1");
        } else if (line.equals("sys date")) {
            reply(ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")));
        } else if (words.length >= 3 && words[0].equals("sys") && words[1].equals("get")) {
            reply(stored.getOrDefault(words[2], GATEWAY_DEFAULTS.getOrDefault(words[2], "0")));
        } else if (words.length >= 4 && words[0].equals("sys") && words[1].equals("set")) {
            stored.put(words[2], words[3]);
            reply("ok");
        } else if (line.equals("sys save") || line.matches("sys (ntp|date)( \\S+)?")) {
            reply("ok");
        } else {
            reply("invalid_param");
        }
    }

    private void bootloader(String[] words) {
        try {
            String command = words.length >= 2 && words[0].equals("boot") ? words[1] : "";
            switch (command) {
                case "ver":
                    reply("boot 1.02");
                    break;
                case "erase":
                    Arrays.fill(flash, Integer.parseInt(words[2], 16), Integer.parseInt(words[3], 16), (byte) 0xFF);
                    reply("ok");
                    break;
                case "write":
                    int address = Integer.parseInt(words[2], 16);
                    for (int i = 0; i < words[3].length() / 2; i++) {
                        flash[address + i] = (byte) Integer.parseInt(words[3].substring(2 * i, 2 * i + 2), 16);
                    }
                    reply("ok");
                    break;
                case "eewrite":
                case "cfgwrite":
                    reply("ok");
                    break;
                case "crc":
                    int sum = 0;
                    for (int i = Integer.parseInt(words[2], 16); i < Integer.parseInt(words[3], 16); i++) {
                        sum += flash[i] & 0xFF;
                    }
                    reply(String.format("%04X", sum & 0xFFFF));
                    break;
                case "reset":
                    reply("ok");
                    if (wasModule) {
                        mode = "module";
                    }
                    break;
                default:
                    reply("invalid");
                    break;
            }
        } catch (RuntimeException ex) {
            reply("invalid");
        }
    }
}
