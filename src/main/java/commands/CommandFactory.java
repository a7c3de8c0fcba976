/*
 * Turns a text key into a newly built ICommand object. Public static String fields hold the keys.
 * getCommand compares its argument against them one at a time in a fixed else-if chain and builds
 * the class paired with the first key that is exactly equal. The fields are static and not final,
 * so they are shared state that every call reads, and reassigning one changes which input selects
 * its command. Input that matches nothing prints a fixed message to standard output and yields
 * null, so every caller must check the result before using it.
 */
package commands;

import commands.Channels.SetChannel0;
import commands.Channels.SetChannel1;
import commands.Channels.SetChannel10;
import commands.Channels.SetChannel11;
import commands.Channels.SetChannel12;
import commands.Channels.SetChannel13;
import commands.Channels.SetChannel14;
import commands.Channels.SetChannel15;
import commands.Channels.SetChannel16;
import commands.Channels.SetChannel17;
import commands.Channels.SetChannel18;
import commands.Channels.SetChannel19;
import commands.Channels.SetChannel2;
import commands.Channels.SetChannel20;
import commands.Channels.SetChannel21;
import commands.Channels.SetChannel22;
import commands.Channels.SetChannel23;
import commands.Channels.SetChannel24;
import commands.Channels.SetChannel25;
import commands.Channels.SetChannel26;
import commands.Channels.SetChannel27;
import commands.Channels.SetChannel28;
import commands.Channels.SetChannel29;
import commands.Channels.SetChannel3;
import commands.Channels.SetChannel30;
import commands.Channels.SetChannel31;
import commands.Channels.SetChannel32;
import commands.Channels.SetChannel33;
import commands.Channels.SetChannel34;
import commands.Channels.SetChannel35;
import commands.Channels.SetChannel36;
import commands.Channels.SetChannel37;
import commands.Channels.SetChannel38;
import commands.Channels.SetChannel39;
import commands.Channels.SetChannel4;
import commands.Channels.SetChannel40;
import commands.Channels.SetChannel41;
import commands.Channels.SetChannel42;
import commands.Channels.SetChannel43;
import commands.Channels.SetChannel44;
import commands.Channels.SetChannel45;
import commands.Channels.SetChannel46;
import commands.Channels.SetChannel47;
import commands.Channels.SetChannel48;
import commands.Channels.SetChannel49;
import commands.Channels.SetChannel5;
import commands.Channels.SetChannel50;
import commands.Channels.SetChannel51;
import commands.Channels.SetChannel52;
import commands.Channels.SetChannel53;
import commands.Channels.SetChannel54;
import commands.Channels.SetChannel55;
import commands.Channels.SetChannel56;
import commands.Channels.SetChannel57;
import commands.Channels.SetChannel58;
import commands.Channels.SetChannel59;
import commands.Channels.SetChannel6;
import commands.Channels.SetChannel60;
import commands.Channels.SetChannel61;
import commands.Channels.SetChannel62;
import commands.Channels.SetChannel63;
import commands.Channels.SetChannel7;
import commands.Channels.SetChannel8;
import commands.Channels.SetChannel9;
import commands.gateway.GetBoardIp;
import commands.gateway.GetCrcError;
import commands.gateway.GetCrcValid;
import commands.gateway.GetDefaultMaskIp;
import commands.gateway.GetGatewayBuild;
import commands.gateway.GetGatewayCrc;
import commands.gateway.GetGatewayId;
import commands.gateway.GetGatewayMode;
import commands.gateway.GetGatewaySync;
import commands.gateway.GetKeepAliveInterval;
import commands.gateway.GetNTPDate;
import commands.gateway.GetRouterIp;
import commands.gateway.GetServerDown;
import commands.gateway.GetServerIP;
import commands.gateway.GetServerUp;
import commands.gateway.GetStatisticInterval;
import commands.gateway.SetBoardIp;
import commands.gateway.SetCrcError;
import commands.gateway.SetCrcValid;
import commands.gateway.SetDefaultMaskIp;
import commands.gateway.SetGatewayCrc;
import commands.gateway.SetGatewayId;
import commands.gateway.SetGatewayMode;
import commands.gateway.SetGatewaySync;
import commands.gateway.SetKeepAliveInterval;
import commands.gateway.SetNTP;
import commands.gateway.SetNTPDate;
import commands.gateway.SetRouterIp;
import commands.gateway.SetServerDown;
import commands.gateway.SetServerIP;
import commands.gateway.SetServerUp;
import commands.gateway.SetStatisticInterval;
import commands.gateway.rawGatewayCommand;
import commands.gateway.sdCardSave;

/**
 * Has no instance fields and only static members, so it is used through the class name and never
 * needs an object. Command classes named without an import, such as GetappEUI or SetNvm, resolve
 * from package commands itself. Gateway and channel classes come from the commands.gateway and
 * commands.Channels imports.
 */
public class CommandFactory {

    /**
     * Each field is a lookup key that getCommand compares against its argument. Matching uses the
     * whole string and is case-sensitive, so a key's spaces and capitals are part of what a caller
     * must send.
     */
    public static String getBatteryLevel = "mac get bat";
    public static String getLinkCheck = "mac get linkchk";
    public static String gappeui = "mac get appeui";
    public static String gdevaddr = "mac get devaddr";
    public static String gdeveui = "mac get deveui";
    public static String ghweui = "sys get hweui";
    public static String gretx = "mac get retx";
    public static String grxdelay1 = "mac get rxdelay1";
    public static String grxdelay2 = "mac get rxdelay2";
    public static String gver = "sys get ver";
    /**
     * "gateway ver" selects GetverGateway, a different class from the one "sys get ver" selects in
     * gver, even though both keys end in "ver".
     */
    public static String gvergateway = "gateway ver";
    /**
     * "mac set nvm" and the "sys set nvm" key in setNvm both lead getCommand to build SetNvm.
     * Changing either string alone leaves the other route in place.
     */
    public static String snvm = "mac set nvm";
    public static String ssf = "radio set sf";
    public static String sappeui = "mac set appeui";
    public static String sappkey = "mac set appkey";
    public static String sappskey = "mac set appskey";
    public static String sbat = "mac set bat";
    public static String sdevaddr = "mac set devaddr";
    public static String sdeveui = "mac set deveui";
    public static String slinkchk = "mac set linkchk";
    public static String snwkskey = "mac set nwkskey";
    public static String sretx = "mac set retx";
    public static String srxdelay1 = "mac set rxdelay1";
    /**
     * Matches only the exact text "mac join". getCommand builds ServerJoin for it, so the class
     * name differs from the key's wording.
     */
    public static String join = "mac join";
    public static String mactx = "mac tx";
    public static String setDataRate = "mac set dr";
    public static String getDataRate = "mac get dr";
    public static String save = "mac save";
    /**
     * "raw cmd" selects rawCmd. The similar "gwRaw cmd" key in rawGatewayCommand selects a
     * different class from the gateway package. The two do not collide because the whole strings
     * differ.
     */
    public static String rawcmd = "raw cmd";
    public static String sysreset = "sys reset";
    public static String macresume = "mac resume";
    public static String macpause = "mac pause";
    public static String macforceenable = "mac forceENABLE";
    public static String sradiowatchdog = "radio set wdt";
    /**
     * "bootload" and "bootloadDFUFED" share a prefix but do not clash. compareTo returns 0 only
     * when both length and every character agree, so "bootloadDFUFED" fails the "bootload" test
     * and falls through to its own branch.
     */
    public static String bootloadFED = "bootload";
    public static String bootloadDFUFED = "bootloadDFUFED";
    public static String setPublicKeys1 = "Set Public Keys 1";
    public static String macResync = "mac resync";
    /**
     * The pinmode and pindig keys select SetGPIO and SetGPIODigital. Their read keys, pindig and
     * pinana, appear further down in getGPIODigital and getGPIOAnalog.
     */
    public static String setGPIO = "sys set pinmode";
    public static String setGPIODigital= "sys set pindig";


    /**
     * The "radio set ..." keys start here. Each one maps to its own Set class in getCommand, and
     * its read key appears in the GET block below.
     */
    public static String stxPower = "radio set pwr";
    public static String sloRaBandwidth = "radio set bw";
    public static String srxBandwidth = "radio set rxbw";
    public static String sradiofreq = "radio set freq";
    public static String sradiosync = "radio set sync";
    public static String smacsync = "mcac set sync";
    public static String safcBandwidth = "radio set afcbw";
    public static String sfreqDeviation = "radio set fdev";
    public static String sfskBitRate = "radio set bitrate";
    public static String sradiopreambleLength = "radio set prlen";
    public static String sgaussBt = "radio set bt";
    /**
     * "radio set crc" selects SetCrc. The gateway key "sys set crc" in setCrc selects
     * SetGatewayCrc instead, so the leading word decides which class a CRC request reaches.
     */
    public static String sRadioCrc = "radio set crc";
    public static String serrorCoding = "radio set cr";
    public static String sradioModulation = "radio set mod";
    public static String sIqInvert = "radio set iqi";

    /**
     * The ADR, power index and auto-reply keys come in pairs, one for set and one for get.
     * getCommand builds a separate class for each half of a pair.
     */
    public static String setADR = "mac set adr";
    public static String getADR = "mac get adr";

    public static String setPowerIndex = "mac set pwridx";
    public static String getPowerIndex = "mac get pwridx";

    public static String setAutoReplay = "mac set ar";
    public static String getAutoReplay = "mac get ar";

    public static String setMacChannel = "mac set ch";
    public static String getMacChannel = "mac get ch";


    /**
     * Keys with several words, such as "mac set ch status", must match in full. An input with
     * trailing arguments such as "mac set ch status 3", or with an extra space, is not equal to
     * any key, so getCommand returns null for it.
     */
    public static String setChannelStatus = "mac set ch status";
    public static String getChannelStatus = "mac get ch status";
    public static String setChannelFrequency = "mac set ch freq";
    public static String getChannelFrequency = "mac get ch freq";
    public static String setChannelDataRate = "mac set ch dr";
    public static String getChannelDataRate = "mac get ch dr";
    public static String setChannelDutyCycle = "mac set ch dcycle";
    public static String getChannelDutyCycle = "mac get ch dcycle";

    //////GET
    public static String gTxPower = "radio get pwr";
    /**
     * The "radio get ..." keys each select a Get class whose name is close to the field name. For
     * example, "radio get bw" in gloRaBandwidth leads to GetLoRaBandwidth.
     */
    public static String gloRaBandwidth = "radio get bw";
    public static String gRxBandwidth = "radio get rxbw";
    public static String gAfcBandwidth = "radio get afcbw";
    public static String gFrequency = "radio get freq";
    public static String gFrequencyDeviation = "radio get fdev";
    public static String gFskBitRate = "radio get bitrate";
    public static String gPreambleLength = "radio get prlen";
    public static String ggaussBt = "radio get bt";
    public static String gCrc = "radio get crc";
    public static String gErrorCoding = "radio get cr";
    public static String gModulationMode = "radio get mod";
    public static String gIqInvert = "radio get iqi";
    public static String gWatchDogTimer = "radio get wdt";
    public static String gSpreadingFactor = "radio get sf";
    public static String gSynchWord = "radio get sync";
    public static String gMacSynchWord = "mac get sync";
    /**
     * "radio get snr" selects GetSnr. Its branch comes after the VDD voltage test in the chain,
     * but the order has no effect because no two of these keys are equal.
     */
    public static String gSnr = "radio get snr";


    /**
     * "sys get pindig" and "sys get pinana" select GetGPIODigital and GetGPIOAnalog, the read side
     * of the pin keys defined above.
     */
    public static String getGPIODigital = "sys get pindig";
    public static String getGPIOAnalog = "sys get pinana";


    /**
     * The fields txData and rxData have the same names as the classes getCommand builds for them.
     * In new txData() the name is read as a type, so the field does not hide the class.
     */
    public static String txData = "radio tx";
    public static String rxData = "radio rx";
    /**
     * Second key leading to SetNvm; see snvm. "sys get nvm" in getNvm selects GetNvm.
     */
    public static String setNvm = "sys set nvm";
    public static String getNvm = "sys get nvm";
    /**
     * "sys get vdd" selects GetVddVoltage even though the key starts with "sys". Its branch sits
     * among the radio getters in getCommand.
     */
    public static String gVddVoltage = "sys get vdd";
    /**
     * "sys sleep" selects SetRadioSleep, so this field's key and class use different leading
     * words.
     */
    public static String sradioSleep = "sys sleep";
    public static String eraseFW = "sys eraseFW";
    public static String setFccSpreadingFactor = "set fcc sf";
    public static String setFccCustomTransmit = "set custom start";
    public static String setFccCustomMode = "set custom mode";
    public static String setFccCustomSpreadingFactor = "set custom sf";
    public static String setFccCustomPayload = "set custom payload";
    public static String setFccCustomFrequency = "set custom frequency";
    public static String setFccCustomBandWidth = "set custom bandwidth";
    public static String setFccCustomMethod = "set custom method";

    public static String getFccCustomTransmit = "get custom start";
    public static String getFccCustomMode = "get custom mode";
    public static String getFccCustomSpreadingFactor = "get custom sf";
    public static String getFccCustomPayload = "get custom payload";
    public static String getFccCustomFrequency = "get custom frequency";
    public static String getFccCustomBandWidth = "get custom bandwidth";
    public static String getFccCustomMethod = "get custom method";

    /**
     * "radio set cw" selects SetCwTransmit. Its branch comes directly after the custom frequency
     * and bandwidth keys.
     */
    public static String setCwTransmit = "radio set cw";


    //GATEWAY COMMANDS

    public static String setGatewayId = "sys set gwid";
    /**
     * The gateway setters from here on map to classes imported from commands.gateway. For example,
     * "sys set ifip" builds SetBoardIp.
     */
    public static String setGatewayMode = "sys set ifmode";
    public static String setBoardIp = "sys set ifip";
    public static String setRouterIp = "sys set ifgw";
    public static String setDefaultMaskIp = "sys set ifmsk";
    public static String setServerIP = "sys set svip";
    /**
     * The field names end in Port, but getCommand builds SetServerUp and SetServerDown for these
     * keys.
     */
    public static String setServerUpPort = "sys set svup";
    public static String setServerDownPort = "sys set svdn";
    public static String setKeepAliveInterval = "sys set heart";
    public static String setStatisticInterval = "sys set stat";
    /**
     * The key has capitals and spaces, and matching is case-sensitive, so "set gateway sync" in
     * lower case matches nothing and returns null. The exact text "Set Gateway Sync" builds
     * SetGatewaySync.
     */
    public static String setGatewaySync = "Set Gateway Sync";
    public static String setCrc = "sys set crc";
    /**
     * "sys ntp" selects SetNTP. The two date keys that follow are separate entries.
     */
    public static String setNTP = "sys ntp";
    /**
     * getNTPDate is "sys date" with no trailing space, and setNTPDate is "sys date " with one
     * trailing space. The two keys differ only by that final space, so "sys date" builds
     * GetNTPDate and "sys date " builds SetNTPDate. Trimming input before calling getCommand would
     * route both to GetNTPDate.
     */
    public static String getNTPDate = "sys date";
    public static String setNTPDate = "sys date ";
    public static String setCrcValid = "sys set crcvd";
    public static String setCrcError = "sys set crcer";
    /**
     * The fields sdCardSave and rawGatewayCommand share names with the gateway classes built for
     * them. As with txData, new sdCardSave() names the class, not this field.
     */
    public static String sdCardSave = "sys save";
    public static String rawGatewayCommand = "gwRaw cmd";


    //GATEWAY COMMANDS

    public static String getGatewayId = "sys get gwid";
    /**
     * The gateway getters mirror the setters above with "get" in place of "set". Each builds the
     * matching Get class from commands.gateway, such as GetGatewayMode for "sys get ifmode".
     */
    public static String getGatewayMode = "sys get ifmode";
    public static String getBoardIp = "sys get ifip";
    public static String getRouterIp = "sys get ifgw";
    public static String getDefaultMaskIp = "sys get ifmsk";
    public static String getServerIP = "sys get svip";
    public static String getServerUpPort = "sys get svup";
    public static String getServerDownPort = "sys get svdn";
    public static String getKeepAliveInterval = "sys get heart";
    public static String getStatisticInterval = "sys get stat";
    /**
     * "sys get crc" selects GetGatewayCrc, while "radio get crc" in gCrc selects GetCrc. The two
     * reads are told apart only by their first word.
     */
    public static String getGatewayCrc = "sys get crc";
    public static String getCrcValid = "sys get crcvd";
    public static String getCrcError = "sys get crcer";
    /**
     * "sys get build" selects GetGatewayBuild and has no setter counterpart among these keys.
     */
    public static String getGatewayBuild = "sys get build";
    /**
     * "gateway sync" and "gateway report" begin with "gateway" rather than "sys". GetGatewayReport
     * has no import, so it resolves to a class in package commands, unlike GetGatewaySync, which
     * comes from commands.gateway.
     */
    public static String getGatewaySync = "gateway sync";
    public static String getGatewayReport = "gateway report";
    /**
     * Each of the 64 keys "set channel 0" through "set channel 63" selects the SetChannel class
     * with the same number from commands.Channels. The number is compared as text, so "set channel
     * 07" or "set channel 64" matches nothing.
     */
    public static String setChannel0 = "set channel 0";
    public static String setChannel1 = "set channel 1";
    public static String setChannel2 = "set channel 2";
    public static String setChannel3 = "set channel 3";
    public static String setChannel4 = "set channel 4";
    public static String setChannel5 = "set channel 5";
    public static String setChannel6 = "set channel 6";
    public static String setChannel7 = "set channel 7";
    public static String setChannel8 = "set channel 8";
    public static String setChannel9 = "set channel 9";
    public static String setChannel10 = "set channel 10";
    public static String setChannel11 = "set channel 11";
    public static String setChannel12 = "set channel 12";
    public static String setChannel13 = "set channel 13";
    public static String setChannel14 = "set channel 14";
    public static String setChannel15 = "set channel 15";
    public static String setChannel16 = "set channel 16";
    public static String setChannel17 = "set channel 17";
    public static String setChannel18 = "set channel 18";
    public static String setChannel19 = "set channel 19";
    public static String setChannel20 = "set channel 20";
    public static String setChannel21 = "set channel 21";
    public static String setChannel22 = "set channel 22";
    public static String setChannel23 = "set channel 23";
    public static String setChannel24 = "set channel 24";
    public static String setChannel25 = "set channel 25";
    public static String setChannel26 = "set channel 26";
    public static String setChannel27 = "set channel 27";
    public static String setChannel28 = "set channel 28";
    public static String setChannel29 = "set channel 29";
    public static String setChannel30 = "set channel 30";
    public static String setChannel31 = "set channel 31";
    public static String setChannel32 = "set channel 32";
    public static String setChannel33 = "set channel 33";
    public static String setChannel34 = "set channel 34";
    public static String setChannel35 = "set channel 35";
    public static String setChannel36 = "set channel 36";
    public static String setChannel37 = "set channel 37";
    public static String setChannel38 = "set channel 38";
    public static String setChannel39 = "set channel 39";
    public static String setChannel40 = "set channel 40";
    public static String setChannel41 = "set channel 41";
    public static String setChannel42 = "set channel 42";
    public static String setChannel43 = "set channel 43";
    public static String setChannel44 = "set channel 44";
    public static String setChannel45 = "set channel 45";
    public static String setChannel46 = "set channel 46";
    public static String setChannel47 = "set channel 47";
    public static String setChannel48 = "set channel 48";
    public static String setChannel49 = "set channel 49";
    public static String setChannel50 = "set channel 50";
    public static String setChannel51 = "set channel 51";
    public static String setChannel52 = "set channel 52";
    public static String setChannel53 = "set channel 53";
    public static String setChannel54 = "set channel 54";
    public static String setChannel55 = "set channel 55";
    public static String setChannel56 = "set channel 56";
    public static String setChannel57 = "set channel 57";
    public static String setChannel58 = "set channel 58";
    public static String setChannel59 = "set channel 59";
    public static String setChannel60 = "set channel 60";
    public static String setChannel61 = "set channel 61";
    public static String setChannel62 = "set channel 62";
    public static String setChannel63 = "set channel 63";


    /**
     * Returns a new command object for the key, or null if no key matches. command must not be
     * null, because command.compareTo is called on it and a null reference throws
     * NullPointerException. Each call builds a fresh instance, so two calls with the same key
     * never share state. The chain is tested top to bottom and the first equal key wins. Every
     * miss runs all 203 comparisons before the fallback message.
     */
    public static ICommand getCommand(String command) {


        // compareTo returns 0 exactly when the two strings are equal, so each test here means
        // exact equality. For example, "mac get appeui" builds GetappEUI, while "mac get appeui "
        // with a trailing space fails every test.
        if (command.compareTo(gappeui) == 0) {
            return new GetappEUI();
        } else if (command.compareTo(gdevaddr) == 0) {
            return new GetdevAddr();
        } else if (command.compareTo(gdeveui) == 0) {
            return new GetdevEUI();
        } else if (command.compareTo(ghweui) == 0) {
            return new GethwEUI();
        } else if (command.compareTo(gretx) == 0) {
            return new GetreTransmission();
        } else if (command.compareTo(grxdelay1) == 0) {
            return new GetrxDelay1();
        } else if (command.compareTo(grxdelay2) == 0) {
            return new GetrxDelay2();
        } else if (command.compareTo(gver) == 0) {
            return new Getver();
        } else if (command.compareTo(gvergateway) == 0) {
            return new GetverGateway();
        } else if (command.compareTo(snvm) == 0) {
            return new SetNvm();
        } else if (command.compareTo(ssf) == 0) {
            return new SetSF();
        } else if (command.compareTo(sappeui) == 0) {
            return new SetappEUI();
        } else if (command.compareTo(sappkey) == 0) {
            return new SetappKey();
        } else if (command.compareTo(sappskey) == 0) {
            return new SetappsKey();
        } else if (command.compareTo(sbat) == 0) {
            return new SetbattLevel();
        } else if (command.compareTo(sdevaddr) == 0) {
            return new SetdevAddr();
        } else if (command.compareTo(sdeveui) == 0) {
            return new SetdevEUI();
        } else if (command.compareTo(slinkchk) == 0) {
            return new SetlinkCheck();
        } else if (command.compareTo(snwkskey) == 0) {
            return new SetnwksKey();
        } else if (command.compareTo(sretx) == 0) {
            return new SetreTransmission();
        } else if (command.compareTo(srxdelay1) == 0) {
            return new SetrxDelay1();
        } else if (command.compareTo(join) == 0) {
            return new ServerJoin();
        } else if (command.compareTo(mactx) == 0) {
            return new macTX();
        } else if (command.compareTo(save) == 0) {
            return new Save();
        } else if (command.compareTo(rawcmd) == 0) {
            return new rawCmd();
        } else if (command.compareTo(sysreset) == 0) {
            return new sysReset();
        } else if (command.compareTo(macresume) == 0) {
            return new macResume();
        } else if (command.compareTo(macpause) == 0) {
            return new macPause();
        } else if (command.compareTo(macforceenable) == 0) {
            return new macForceEnable();
        } else if (command.compareTo(setDataRate) == 0) {
            return new SetDataRate();
        } else if (command.compareTo(stxPower) == 0) {
            return new SetTxPower();
        } else if (command.compareTo(sloRaBandwidth) == 0) {
            return new SetLoRaBandwidth();
        } else if (command.compareTo(srxBandwidth) == 0) {
            return new SetRxBandwidth();
        } else if (command.compareTo(safcBandwidth) == 0) {
            return new SetAfcBandwidth();
        } else if (command.compareTo(sradiofreq) == 0) {
            return new SetRadioFreq();
        } else if (command.compareTo(sfreqDeviation) == 0) {
            return new SetFreqDeviation();
        } else if (command.compareTo(sfskBitRate) == 0) {
            return new SetFskBitRate();
        } else if (command.compareTo(sradiopreambleLength) == 0) {
            return new SetRadioPreambleLength();
        } else if (command.compareTo(sgaussBt) == 0) {
            return new SetGaussBt();
        } else if (command.compareTo(sRadioCrc) == 0) {
            return new SetCrc();
        } else if (command.compareTo(serrorCoding) == 0) {
            return new SetErrorCoding();
        } else if (command.compareTo(sradioModulation) == 0) {
            return new SetRadioModulation();
        } else if (command.compareTo(sIqInvert) == 0) {
            return new SetIqInvert();
        } else if (command.compareTo(setADR) == 0) {
            return new SetADR();
        } else if (command.compareTo(getADR) == 0) {
            return new GetADR();
        } else if (command.compareTo(setChannelStatus) == 0) {
            return new SetChannelStatus();
        } else if (command.compareTo(getChannelStatus) == 0) {
            return new GetChannelStatus();
        } else if (command.compareTo(setChannelFrequency) == 0) {
            return new SetChannelFrequency();
        } else if (command.compareTo(getChannelFrequency) == 0) {
            return new GetChannelFrequency();
        } else if (command.compareTo(setChannelDataRate) == 0) {
            return new SetChannelDataRate();
        } else if (command.compareTo(getChannelDataRate) == 0) {
            return new GetChannelDataRate();
        } else if (command.compareTo(setChannelDutyCycle) == 0) {
            return new SetChannelDutyCycle();
        } else if (command.compareTo(getChannelDutyCycle) == 0) {
            return new GetChannelDutyCycle();
        } else if (command.compareTo(setPowerIndex) == 0) {
            return new SetPowerIndex();
        } else if (command.compareTo(getPowerIndex) == 0) {
            return new GetPowerIndex();
        } else if (command.compareTo(setAutoReplay) == 0) {
            return new SetAutoReplay();
        } else if (command.compareTo(getAutoReplay) == 0) {
            return new GetAutoReplay();
        } else if (command.compareTo(sradiowatchdog) == 0) {
            return new SetRadioWatchDogTimer();
        } else if (command.compareTo(sradiosync) == 0) {
            return new SetRadioSync();
        } else if (command.compareTo(smacsync) == 0) {
            return new SetMacSync();
        } else if (command.compareTo(sradioSleep) == 0) {
            return new SetRadioSleep();
        } else if (command.compareTo(setGPIO) == 0) {
            return new SetGPIO();
        }else if (command.compareTo(setGPIODigital) == 0) {
            return new SetGPIODigital();
        } else if (command.compareTo(getDataRate) == 0) {
            return new GetDataRate();
        } else if (command.compareTo(gTxPower) == 0) {
            return new GetTxPower();
        } else if (command.compareTo(gloRaBandwidth) == 0) {
            return new GetLoRaBandwidth();
        } else if (command.compareTo(gRxBandwidth) == 0) {
            return new GetRxBandwidth();
        } else if (command.compareTo(gAfcBandwidth) == 0) {
            return new GetAfcBandwidth();
        } else if (command.compareTo(gFrequency) == 0) {
            return new GetFrequency();
        } else if (command.compareTo(gFrequencyDeviation) == 0) {
            return new GetFrequencyDeviation();
        } else if (command.compareTo(gFskBitRate) == 0) {
            return new GetFskBitRate();
        } else if (command.compareTo(gPreambleLength) == 0) {
            return new GetPreambleLength();
        } else if (command.compareTo(ggaussBt) == 0) {
            return new GetGaussBt();
        } else if (command.compareTo(gCrc) == 0) {
            return new GetCrc();
        } else if (command.compareTo(gErrorCoding) == 0) {
            return new GetErrorCoding();
        } else if (command.compareTo(gModulationMode) == 0) {
            return new GetModulationMode();
        } else if (command.compareTo(gIqInvert) == 0) {
            return new GetIqInvert();
        } else if (command.compareTo(gWatchDogTimer) == 0) {
            return new GetWatchDogTimer();
        } else if (command.compareTo(gSpreadingFactor) == 0) {
            return new GetSpreadingFactor();
        } else if (command.compareTo(gSynchWord) == 0) {
            return new GetSynchWord();
        } else if (command.compareTo(gMacSynchWord) == 0) {
            return new GetMacSynchWord();
        } else if (command.compareTo(gVddVoltage) == 0) {
            return new GetVddVoltage();
        } else if (command.compareTo(gSnr) == 0) {
            return new GetSnr();
        }else if (command.compareTo(getGPIODigital) == 0) {
            return new GetGPIODigital();
        } else if (command.compareTo(getGPIOAnalog) == 0) {
            return new GetGPIOAnalog();
        } else if (command.compareTo(txData) == 0) {
            return new txData();
        } else if (command.compareTo(rxData) == 0) {
            return new rxData();
        } else if (command.compareTo(setNvm) == 0) {
            return new SetNvm();
        } else if (command.compareTo(getNvm) == 0) {
            return new GetNvm();
        } else if (command.compareTo(setFccCustomTransmit) == 0) {
            return new SetFccCustomTransmit();
        } else if (command.compareTo(setFccSpreadingFactor) == 0) {
            return new SetFccSpreadingFactor();
        } else if (command.compareTo(setFccCustomSpreadingFactor) == 0) {
            return new SetFccCustomSpreadingFactor();
        } else if (command.compareTo(setFccCustomFrequency) == 0) {
            return new SetFccCustomFrequency();
        } else if (command.compareTo(setFccCustomBandWidth) == 0) {
            return new SetFccCustomBandWidth();
        } else if (command.compareTo(setCwTransmit) == 0) {
            return new SetCwTransmit();
        } else if (command.compareTo(bootloadFED) == 0) {
            return new BootloadFED();
        } else if (command.compareTo(eraseFW) == 0) {
            return new EraseFW();
        } else if (command.compareTo(bootloadDFUFED) == 0) {
            return new BootloadDFUFED();
        } else if (command.compareTo(setGatewayId) == 0) {
            return new SetGatewayId();
        } else if (command.compareTo(setGatewayMode) == 0) {
            return new SetGatewayMode();
        } else if (command.compareTo(setBoardIp) == 0) {
            return new SetBoardIp();
        } else if (command.compareTo(setRouterIp) == 0) {
            return new SetRouterIp();
        } else if (command.compareTo(setDefaultMaskIp) == 0) {
            return new SetDefaultMaskIp();
        } else if (command.compareTo(setServerIP) == 0) {
            return new SetServerIP();
        } else if (command.compareTo(setServerUpPort) == 0) {
            return new SetServerUp();
        } else if (command.compareTo(setServerDownPort) == 0) {
            return new SetServerDown();
        } else if (command.compareTo(setCrc) == 0) {
            return new SetGatewayCrc();
        } else if (command.compareTo(setNTP) == 0) {
            return new SetNTP();
        } else if (command.compareTo(getNTPDate) == 0) {
            return new GetNTPDate();
        } else if (command.compareTo(setNTPDate) == 0) {
            return new SetNTPDate();
        } else if (command.compareTo(setCrcValid) == 0) {
            return new SetCrcValid();
        } else if (command.compareTo(setCrcError) == 0) {
            return new SetCrcError();
        } else if (command.compareTo(setStatisticInterval) == 0) {
            return new SetStatisticInterval();
        } else if (command.compareTo(setKeepAliveInterval) == 0) {
            return new SetKeepAliveInterval();
        } else if (command.compareTo(setGatewaySync) == 0) {
            return new SetGatewaySync();
        } else if (command.compareTo(rawGatewayCommand) == 0) {
            return new rawGatewayCommand();
        } else if (command.compareTo(sdCardSave) == 0) {
            return new sdCardSave();
        } else if (command.compareTo(getGatewayId) == 0) {
            return new GetGatewayId();
        } else if (command.compareTo(getGatewayMode) == 0) {
            return new GetGatewayMode();
        } else if (command.compareTo(getBoardIp) == 0) {
            return new GetBoardIp();
        } else if (command.compareTo(getRouterIp) == 0) {
            return new GetRouterIp();
        } else if (command.compareTo(getDefaultMaskIp) == 0) {
            return new GetDefaultMaskIp();
        } else if (command.compareTo(getServerIP) == 0) {
            return new GetServerIP();
        } else if (command.compareTo(getServerUpPort) == 0) {
            return new GetServerUp();
        } else if (command.compareTo(getServerDownPort) == 0) {
            return new GetServerDown();
        } else if (command.compareTo(getGatewayCrc) == 0) {
            return new GetGatewayCrc();
        } else if (command.compareTo(getCrcValid) == 0) {
            return new GetCrcValid();
        } else if (command.compareTo(getCrcError) == 0) {
            return new GetCrcError();
        } else if (command.compareTo(getStatisticInterval) == 0) {
            return new GetStatisticInterval();
        } else if (command.compareTo(getKeepAliveInterval) == 0) {
            return new GetKeepAliveInterval();
        } else if (command.compareTo(getGatewayBuild) == 0) {
            return new GetGatewayBuild();
        } else if (command.compareTo(getGatewaySync) == 0) {
            return new GetGatewaySync();
        } else if (command.compareTo(getGatewayReport) == 0) {
            return new GetGatewayReport();
        }else if (command.compareTo(setChannel0) == 0) {
            return new SetChannel0();
        }else if (command.compareTo(setChannel1) == 0) {
            return new SetChannel1();
        }else if (command.compareTo(setChannel2) == 0) {
            return new SetChannel2();
        }else if (command.compareTo(setChannel3) == 0) {
            return new SetChannel3();
        }else if (command.compareTo(setChannel4) == 0) {
            return new SetChannel4();
        }else if (command.compareTo(setChannel5) == 0) {
            return new SetChannel5();
        }else if (command.compareTo(setChannel0) == 0) {
            return new SetChannel0();
        }else if (command.compareTo(setChannel1) == 0) {
            return new SetChannel1();
        }else if (command.compareTo(setChannel2) == 0) {
            return new SetChannel2();
        }else if (command.compareTo(setChannel3) == 0) {
            return new SetChannel3();
        }else if (command.compareTo(setChannel4) == 0) {
            return new SetChannel4();
        }else if (command.compareTo(setChannel5) == 0) {
            return new SetChannel5();
        }else if (command.compareTo(setChannel6) == 0) {
            return new SetChannel6();
        }else if (command.compareTo(setChannel7) == 0) {
            return new SetChannel7();
        }else if (command.compareTo(setChannel8) == 0) {
            return new SetChannel8();
        }else if (command.compareTo(setChannel9) == 0) {
            return new SetChannel9();
        }else if (command.compareTo(setChannel10) == 0) {
            return new SetChannel10();
        }else if (command.compareTo(setChannel11) == 0) {
            return new SetChannel11();
        }else if (command.compareTo(setChannel12) == 0) {
            return new SetChannel12();
        }else if (command.compareTo(setChannel13) == 0) {
            return new SetChannel13();
        }else if (command.compareTo(setChannel14) == 0) {
            return new SetChannel14();
        }else if (command.compareTo(setChannel15) == 0) {
            return new SetChannel15();
        }else if (command.compareTo(setChannel16) == 0) {
            return new SetChannel16();
        }else if (command.compareTo(setChannel17) == 0) {
            return new SetChannel17();
        }else if (command.compareTo(setChannel18) == 0) {
            return new SetChannel18();
        }else if (command.compareTo(setChannel19) == 0) {
            return new SetChannel19();
        }else if (command.compareTo(setChannel20) == 0) {
            return new SetChannel20();
        }else if (command.compareTo(setChannel21) == 0) {
            return new SetChannel21();
        }else if (command.compareTo(setChannel22) == 0) {
            return new SetChannel22();
        }else if (command.compareTo(setChannel23) == 0) {
            return new SetChannel23();
        }else if (command.compareTo(setChannel24) == 0) {
            return new SetChannel24();
        }else if (command.compareTo(setChannel25) == 0) {
            return new SetChannel25();
        }else if (command.compareTo(setChannel26) == 0) {
            return new SetChannel26();
        }else if (command.compareTo(setChannel27) == 0) {
            return new SetChannel27();
        }else if (command.compareTo(setChannel28) == 0) {
            return new SetChannel28();
        }else if (command.compareTo(setChannel29) == 0) {
            return new SetChannel29();
        }else if (command.compareTo(setChannel30) == 0) {
            return new SetChannel30();
        }else if (command.compareTo(setChannel31) == 0) {
            return new SetChannel31();
        }else if (command.compareTo(setChannel32) == 0) {
            return new SetChannel32();
        }else if (command.compareTo(setChannel33) == 0) {
            return new SetChannel33();
        }else if (command.compareTo(setChannel34) == 0) {
            return new SetChannel34();
        }else if (command.compareTo(setChannel35) == 0) {
            return new SetChannel35();
        }else if (command.compareTo(setChannel36) == 0) {
            return new SetChannel36();
        }else if (command.compareTo(setChannel37) == 0) {
            return new SetChannel37();
        }else if (command.compareTo(setChannel38) == 0) {
            return new SetChannel38();
        }else if (command.compareTo(setChannel39) == 0) {
            return new SetChannel39();
        }else if (command.compareTo(setChannel40) == 0) {
            return new SetChannel40();
        }else if (command.compareTo(setChannel41) == 0) {
            return new SetChannel41();
        }else if (command.compareTo(setChannel42) == 0) {
            return new SetChannel42();
        }else if (command.compareTo(setChannel43) == 0) {
            return new SetChannel43();
        }else if (command.compareTo(setChannel44) == 0) {
            return new SetChannel44();
        }else if (command.compareTo(setChannel45) == 0) {
            return new SetChannel45();
        }else if (command.compareTo(setChannel46) == 0) {
            return new SetChannel46();
        }else if (command.compareTo(setChannel47) == 0) {
            return new SetChannel47();
        }else if (command.compareTo(setChannel48) == 0) {
            return new SetChannel48();
        }else if (command.compareTo(setChannel49) == 0) {
            return new SetChannel49();
        }else if (command.compareTo(setChannel50) == 0) {
            return new SetChannel50();
        }else if (command.compareTo(setChannel51) == 0) {
            return new SetChannel51();
        }else if (command.compareTo(setChannel52) == 0) {
            return new SetChannel52();
        }else if (command.compareTo(setChannel53) == 0) {
            return new SetChannel53();
        }else if (command.compareTo(setChannel54) == 0) {
            return new SetChannel54();
        }else if (command.compareTo(setChannel55) == 0) {
            return new SetChannel55();
        }else if (command.compareTo(setChannel56) == 0) {
            return new SetChannel56();
        }else if (command.compareTo(setChannel57) == 0) {
            return new SetChannel57();
        }else if (command.compareTo(setChannel58) == 0) {
            return new SetChannel58();
        }else if (command.compareTo(setChannel59) == 0) {
            return new SetChannel59();
        }else if (command.compareTo(setChannel60) == 0) {
            return new SetChannel60();
        }else if (command.compareTo(setChannel61) == 0) {
            return new SetChannel61();
        }else if (command.compareTo(setChannel62) == 0) {
            return new SetChannel62();
        }else if (command.compareTo(setChannel63) == 0) {
            return new SetChannel63();
        }



        // Reached only after every comparison has failed. The message does not include the
        // rejected input, so a caller that needs to log which key failed must do so itself.
        System.out.println("Command Not supported");
        // null signals an unknown key. A caller that uses the result without checking it will
        // throw NullPointerException at its first method call on the result.
        return null;
    }
}
