package fed;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

public class FEDFXMLController implements Initializable {

    //**********************************************************************************************************//
    //*****************************************   Class Utilities Declaration   *********************************//
    //**********************************************************************************************************//

    //Management & Testing Utility Classes
    FED application;

    //FCC Testing Settings
    @FXML
    private TextField fccCustomFrequency;
    /**
     * When this is selected, FccCustomSuccess runs a hopping routine and ignores fccCustomSweep,
     * because hopping is checked first.
     */
    @FXML
    private RadioButton fccCustomHopping;
    /**
     * Read only when fccCustomHopping is not selected. With neither button selected, no frequency
     * is set, though FccCustomRepeat still runs.
     */
    @FXML
    private RadioButton fccCustomSweep;
    /**
     * Every check compares this with "on" using equals, so any other value, including the initial
     * "off", counts as inactive.
     */
    private String fccTestingActive  = "off";

    //Testing and Console
    @FXML
    private TextArea deviceConsole;

    //**********************************************************************************************************//
    //*********************************************  Define Global Variables  **********************************//
    //**********************************************************************************************************//

    //FCC Testing
    // Fcc Hopping Testing
    String fccActiveTestState = "Center";
    /**
     * fccActiveTestState holds "Center" or "Hopping". The hopping routines test only for "Center",
     * so any other value is treated as a hop step. FccTestingIndex is shared by all four routines,
     * and 0 means no step has been taken yet. Because it is shared, changing band or mode mid-run
     * carries the old position over. For example, an index of 30 left by a 915 sweep becomes 31 on
     * the next 868 hop step. That falls to the default branch, resets the index to 0 and sets no
     * frequency on that call.
     */
    Integer FccTestingIndex = 0;

    //**********************************************************************************************************//
    //***************************************     FCC Testing Mode           *************************************//
    //**********************************************************************************************************//

    //**********************************************************************************************************//
    //*********************************************     FCC 868 Testing        *********************************//
    //**********************************************************************************************************//

    void FccCustom868Sweep() {
        
        // Sweeps upward in steps of 200000, one step per call. The index is advanced before the
        // switch, so the first call after a reset lands on case 1, 863000000. Example: case 11 is
        // 863000000 + 10 × 200000 = 865000000.
        FccTestingIndex++;
        switch (FccTestingIndex) {
            case 0:
                application.device.fccPojo.setFccCustomFrequency(fccCustomFrequency.getText());
                break;
            case 1:
                application.device.fccPojo.setFccCustomFrequency("863000000");
                break;
            case 2:
                application.device.fccPojo.setFccCustomFrequency("863200000");
                break;
            case 3:
                application.device.fccPojo.setFccCustomFrequency("863400000");
                break;
            case 4:
                application.device.fccPojo.setFccCustomFrequency("863600000");
                break;
            case 5:
                application.device.fccPojo.setFccCustomFrequency("863800000");
                break;
            case 6:
                application.device.fccPojo.setFccCustomFrequency("864000000");
                break;
            case 7:
                application.device.fccPojo.setFccCustomFrequency("864200000");
                break;
            case 8:
                application.device.fccPojo.setFccCustomFrequency("864400000");
                break;
            case 9:
                application.device.fccPojo.setFccCustomFrequency("864600000");
                break;
            case 10:
                application.device.fccPojo.setFccCustomFrequency("864800000");
                break;
            case 11:
                application.device.fccPojo.setFccCustomFrequency("865000000");
                break;
            case 12:
                application.device.fccPojo.setFccCustomFrequency("865200000");
                break;
            case 13:
                application.device.fccPojo.setFccCustomFrequency("865400000");
                break;
            case 14:
                application.device.fccPojo.setFccCustomFrequency("865600000");
                break;
            case 15:
                application.device.fccPojo.setFccCustomFrequency("865800000");
                break;
            case 16:
                application.device.fccPojo.setFccCustomFrequency("866000000");
                break;
            case 17:
                application.device.fccPojo.setFccCustomFrequency("866200000");
                break;
            case 18:
                application.device.fccPojo.setFccCustomFrequency("866400000");
                break;
            case 19:
                application.device.fccPojo.setFccCustomFrequency("866600000");
                break;
            case 20:
                application.device.fccPojo.setFccCustomFrequency("866800000");
                break;
            case 21:
                application.device.fccPojo.setFccCustomFrequency("867000000");
                break;
            case 22:
                application.device.fccPojo.setFccCustomFrequency("867000000");
                break;
            case 23:
                application.device.fccPojo.setFccCustomFrequency("867200000");
                break;
            case 24:
                application.device.fccPojo.setFccCustomFrequency("867400000");
                break;
            case 25:
                application.device.fccPojo.setFccCustomFrequency("867600000");
                break;
            case 26:
                application.device.fccPojo.setFccCustomFrequency("867800000");
                break;
            case 27:
                application.device.fccPojo.setFccCustomFrequency("868000000");
                break;
            case 28:
                application.device.fccPojo.setFccCustomFrequency("868200000");
                break;
            case 29:
                application.device.fccPojo.setFccCustomFrequency("868400000");
                break;
            case 30:
                application.device.fccPojo.setFccCustomFrequency("868600000");
                break;
            case 31:
                application.device.fccPojo.setFccCustomFrequency("868800000");
                break;
            case 32:
                application.device.fccPojo.setFccCustomFrequency("869000000");
                break;
            case 33:
                application.device.fccPojo.setFccCustomFrequency("869200000");
                break;
            case 34:
                application.device.fccPojo.setFccCustomFrequency("869400000");
                break;
            case 35:
                application.device.fccPojo.setFccCustomFrequency("869600000");
                break;
            case 36:
                application.device.fccPojo.setFccCustomFrequency("869800000");
                break;
            case 37:
                application.device.fccPojo.setFccCustomFrequency("870000000");
                // Resetting on the last step makes the next call land on case 1, 863000000, so the
                // sweep wraps around instead of falling to the default branch.
                FccTestingIndex = 0;
                break;
            default:
                // An index above 37, which the 915 routines can leave in the shared field, resets
                // to 0 without setting a frequency. The next call then starts at case 1.
                FccTestingIndex = 0;
                break;
        }
    }

    // Alternates between the center frequency and the next hop frequency
    void FccCustom868Hopping() {

        String onText = "on";

        System.out.println("Event Successful");

        // Each hop moves up by 1000000, so a full cycle is center, 863000000, center, 864000000
        // and so on up to center, 870000000, which is sixteen calls. Case n sets 862000000 + n ×
        // 1000000; for example, case 5 is 867000000. Nothing happens while testing is not "on".
        // Resetting for that case is left to FccCustomSuccess.
        if (fccTestingActive.equals("on")) {
            if (fccActiveTestState.equals("Center")) {
                // The text field value is passed on exactly as typed; no parsing or range check
                // happens here.
                application.device.fccPojo.setFccCustomFrequency(fccCustomFrequency.getText());
                fccActiveTestState = "Hopping";
            }
            else {
                // The index moves only on hop calls, so the center calls between hops do not use
                // up positions.
                FccTestingIndex++;
                switch (FccTestingIndex) {
                    case 1:
                        application.device.fccPojo.setFccCustomFrequency("863000000");
                        break;
                    case 2:
                        application.device.fccPojo.setFccCustomFrequency("864000000");
                        break;
                    case 3:
                        application.device.fccPojo.setFccCustomFrequency("865000000");
                        break;
                    case 4:
                        application.device.fccPojo.setFccCustomFrequency("866000000");
                        break;
                    case 5:
                        application.device.fccPojo.setFccCustomFrequency("867000000");
                        break;
                    case 6:
                        application.device.fccPojo.setFccCustomFrequency("868000000");
                        break;
                    case 7:
                        application.device.fccPojo.setFccCustomFrequency("869000000");
                        break;
                    case 8:
                        application.device.fccPojo.setFccCustomFrequency("870000000");
                        // After the last hop the index restarts, so the following hop is 863000000
                        // again.
                        FccTestingIndex = 0;
                        break;
                    default:
                        // An index above 8, for example one left by a sweep, resets to 0 and sets
                        // no frequency on this hop. The state still returns to "Center" below.
                        FccTestingIndex = 0;
                        break;
                }
                // This is set after every hop, including the default branch, so the next call
                // always goes back to the center frequency.
                fccActiveTestState = "Center";
            }
        }

    }

    //**********************************************************************************************************//
    //*********************************************     FCC 915 Testing        *********************************//
    //**********************************************************************************************************//

    void FccCustom915Sweep() {

        String onText = "on";

        System.out.println("Event Successful");

        // Sweeps upward in steps of 200000, one step per call, only while testing is "on". The
        // first call after a reset lands on case 1, 902000000. Example: case 46 is 902000000 + 45
        // × 200000 = 911000000. The table ends at case 126, 928000000.
        if (fccTestingActive.equals("on")) {
            FccTestingIndex++;
            switch (FccTestingIndex) {
                case 0:
                    application.device.fccPojo.setFccCustomFrequency(fccCustomFrequency.getText());
                    break;
                case 1:
                    application.device.fccPojo.setFccCustomFrequency("902000000");
                    break;
                case 2:
                    application.device.fccPojo.setFccCustomFrequency("902200000");
                    break;
                case 3:
                    application.device.fccPojo.setFccCustomFrequency("902400000");
                    break;
                case 4:
                    application.device.fccPojo.setFccCustomFrequency("902600000");
                    break;
                case 5:
                    application.device.fccPojo.setFccCustomFrequency("902800000");
                    break;
                case 6:
                    application.device.fccPojo.setFccCustomFrequency("903000000");
                    break;
                case 7:
                    application.device.fccPojo.setFccCustomFrequency("903200000");
                    break;
                case 8:
                    application.device.fccPojo.setFccCustomFrequency("903400000");
                    break;
                case 9:
                    application.device.fccPojo.setFccCustomFrequency("903600000");
                    break;
                case 10:
                    application.device.fccPojo.setFccCustomFrequency("903800000");
                    break;
                case 11:
                    application.device.fccPojo.setFccCustomFrequency("904000000");
                    break;
                case 12:
                    application.device.fccPojo.setFccCustomFrequency("904200000");
                    break;
                case 13:
                    application.device.fccPojo.setFccCustomFrequency("904400000");
                    break;
                case 14:
                    application.device.fccPojo.setFccCustomFrequency("904600000");
                    break;
                case 15:
                    application.device.fccPojo.setFccCustomFrequency("904800000");
                    break;
                case 16:
                    application.device.fccPojo.setFccCustomFrequency("905000000");
                    break;
                case 17:
                    application.device.fccPojo.setFccCustomFrequency("905200000");
                    break;
                case 18:
                    application.device.fccPojo.setFccCustomFrequency("905400000");
                    break;
                case 19:
                    application.device.fccPojo.setFccCustomFrequency("905600000");
                    break;
                case 20:
                    application.device.fccPojo.setFccCustomFrequency("905800000");
                    break;
                case 21:
                    application.device.fccPojo.setFccCustomFrequency("906000000");
                    break;
                case 22:
                    application.device.fccPojo.setFccCustomFrequency("906200000");
                    break;
                case 23:
                    application.device.fccPojo.setFccCustomFrequency("906400000");
                    break;
                case 24:
                    application.device.fccPojo.setFccCustomFrequency("906600000");
                    break;
                case 25:
                    application.device.fccPojo.setFccCustomFrequency("906800000");
                    break;
                case 26:
                    application.device.fccPojo.setFccCustomFrequency("907000000");
                    break;
                case 27:
                    application.device.fccPojo.setFccCustomFrequency("907200000");
                    break;
                case 28:
                    application.device.fccPojo.setFccCustomFrequency("907400000");
                    break;
                case 29:
                    application.device.fccPojo.setFccCustomFrequency("907600000");
                    break;
                case 30:
                    application.device.fccPojo.setFccCustomFrequency("907800000");
                    break;
                case 31:
                    application.device.fccPojo.setFccCustomFrequency("908000000");
                    break;
                case 32:
                    application.device.fccPojo.setFccCustomFrequency("908200000");
                    break;
                case 33:
                    application.device.fccPojo.setFccCustomFrequency("908400000");
                    break;
                case 34:
                    application.device.fccPojo.setFccCustomFrequency("908600000");
                    break;
                case 35:
                    application.device.fccPojo.setFccCustomFrequency("908800000");
                    break;
                case 36:
                    application.device.fccPojo.setFccCustomFrequency("909000000");
                    break;
                case 37:
                    application.device.fccPojo.setFccCustomFrequency("909200000");
                    break;
                case 38:
                    application.device.fccPojo.setFccCustomFrequency("909400000");
                    break;
                case 39:
                    application.device.fccPojo.setFccCustomFrequency("909600000");
                    break;
                case 40:
                    application.device.fccPojo.setFccCustomFrequency("909800000");
                    break;
                case 41:
                    application.device.fccPojo.setFccCustomFrequency("910000000");
                    break;
                case 42:
                    application.device.fccPojo.setFccCustomFrequency("910200000");
                    break;
                case 43:
                    application.device.fccPojo.setFccCustomFrequency("910400000");
                    break;
                case 44:
                    application.device.fccPojo.setFccCustomFrequency("910600000");
                    break;
                case 45:
                    application.device.fccPojo.setFccCustomFrequency("910800000");
                    break;
                case 46:
                    application.device.fccPojo.setFccCustomFrequency("911000000");
                    break;
                case 47:
                    application.device.fccPojo.setFccCustomFrequency("912200000");
                    break;
                case 48:
                    application.device.fccPojo.setFccCustomFrequency("912400000");
                    break;
                case 49:
                    application.device.fccPojo.setFccCustomFrequency("912600000");
                    break;
                case 50:
                    application.device.fccPojo.setFccCustomFrequency("912800000");
                    break;
                case 51:
                    application.device.fccPojo.setFccCustomFrequency("913000000");
                    break;
                case 52:
                    application.device.fccPojo.setFccCustomFrequency("913200000");
                    break;
                case 53:
                    application.device.fccPojo.setFccCustomFrequency("913400000");
                    break;
                case 54:
                    application.device.fccPojo.setFccCustomFrequency("913600000");
                    break;
                case 55:
                    application.device.fccPojo.setFccCustomFrequency("913800000");
                    break;
                case 56:
                    application.device.fccPojo.setFccCustomFrequency("914000000");
                    break;
                case 57:
                    application.device.fccPojo.setFccCustomFrequency("914200000");
                    break;
                case 58:
                    application.device.fccPojo.setFccCustomFrequency("914400000");
                    break;
                case 59:
                    application.device.fccPojo.setFccCustomFrequency("914600000");
                    break;
                case 60:
                    application.device.fccPojo.setFccCustomFrequency("914800000");
                    break;
                case 61:
                    application.device.fccPojo.setFccCustomFrequency("915000000");
                    break;
                case 62:
                    application.device.fccPojo.setFccCustomFrequency("915200000");
                    break;
                case 63:
                    application.device.fccPojo.setFccCustomFrequency("915400000");
                    break;
                case 64:
                    application.device.fccPojo.setFccCustomFrequency("915600000");
                    break;
                case 65:
                    application.device.fccPojo.setFccCustomFrequency("915800000");
                    break;
                case 66:
                    application.device.fccPojo.setFccCustomFrequency("916000000");
                    break;
                case 67:
                    application.device.fccPojo.setFccCustomFrequency("916200000");
                    break;
                case 68:
                    application.device.fccPojo.setFccCustomFrequency("916400000");
                    break;
                case 69:
                    application.device.fccPojo.setFccCustomFrequency("916600000");
                    break;
                case 70:
                    application.device.fccPojo.setFccCustomFrequency("916800000");
                    break;
                case 71:
                    application.device.fccPojo.setFccCustomFrequency("917000000");
                    break;
                case 72:
                    application.device.fccPojo.setFccCustomFrequency("917200000");
                    break;
                case 73:
                    application.device.fccPojo.setFccCustomFrequency("917400000");
                    break;
                case 74:
                    application.device.fccPojo.setFccCustomFrequency("917600000");
                    break;
                case 75:
                    application.device.fccPojo.setFccCustomFrequency("917800000");
                    break;
                case 76:
                    application.device.fccPojo.setFccCustomFrequency("918000000");
                    break;
                case 77:
                    application.device.fccPojo.setFccCustomFrequency("918200000");
                    break;
                case 78:
                    application.device.fccPojo.setFccCustomFrequency("918400000");
                    break;
                case 79:
                    application.device.fccPojo.setFccCustomFrequency("918600000");
                    break;
                case 80:
                    application.device.fccPojo.setFccCustomFrequency("918800000");
                    break;
                case 81:
                    application.device.fccPojo.setFccCustomFrequency("919000000");
                    break;
                case 82:
                    application.device.fccPojo.setFccCustomFrequency("919200000");
                    break;
                case 83:
                    application.device.fccPojo.setFccCustomFrequency("919400000");
                    break;
                case 84:
                    application.device.fccPojo.setFccCustomFrequency("919600000");
                    break;
                case 85:
                    application.device.fccPojo.setFccCustomFrequency("919800000");
                    break;
                case 86:
                    application.device.fccPojo.setFccCustomFrequency("920000000");
                    break;
                case 87:
                    application.device.fccPojo.setFccCustomFrequency("920200000");
                    break;
                case 88:
                    application.device.fccPojo.setFccCustomFrequency("920400000");
                    break;
                case 89:
                    application.device.fccPojo.setFccCustomFrequency("920600000");
                    break;
                case 90:
                    application.device.fccPojo.setFccCustomFrequency("920800000");
                    break;
                case 91:
                    application.device.fccPojo.setFccCustomFrequency("921000000");
                    break;
                case 92:
                    application.device.fccPojo.setFccCustomFrequency("921200000");
                    break;
                case 93:
                    application.device.fccPojo.setFccCustomFrequency("921400000");
                    break;
                case 94:
                    application.device.fccPojo.setFccCustomFrequency("921600000");
                    break;
                case 95:
                    application.device.fccPojo.setFccCustomFrequency("921800000");
                    break;
                case 96:
                    application.device.fccPojo.setFccCustomFrequency("922000000");
                    break;
                case 97:
                    application.device.fccPojo.setFccCustomFrequency("922200000");
                    break;
                case 98:
                    application.device.fccPojo.setFccCustomFrequency("922400000");
                    break;
                case 99:
                    application.device.fccPojo.setFccCustomFrequency("922600000");
                    break;
                case 100:
                    application.device.fccPojo.setFccCustomFrequency("922800000");
                    break;
                case 101:
                    application.device.fccPojo.setFccCustomFrequency("923000000");
                    break;
                case 102:
                    application.device.fccPojo.setFccCustomFrequency("923200000");
                    break;
                case 103:
                    application.device.fccPojo.setFccCustomFrequency("923400000");
                    break;
                case 104:
                    application.device.fccPojo.setFccCustomFrequency("923600000");
                    break;
                case 105:
                    application.device.fccPojo.setFccCustomFrequency("923800000");
                    break;
                case 106:
                    application.device.fccPojo.setFccCustomFrequency("924000000");
                    break;
                case 107:
                    application.device.fccPojo.setFccCustomFrequency("924200000");
                    break;
                case 108:
                    application.device.fccPojo.setFccCustomFrequency("924400000");
                    break;
                case 109:
                    application.device.fccPojo.setFccCustomFrequency("924600000");
                    break;
                case 110:
                    application.device.fccPojo.setFccCustomFrequency("924800000");
                    break;
                case 111:
                    application.device.fccPojo.setFccCustomFrequency("925000000");
                    break;
                case 112:
                    application.device.fccPojo.setFccCustomFrequency("925200000");
                    break;
                case 113:
                    application.device.fccPojo.setFccCustomFrequency("925400000");
                    break;
                case 114:
                    application.device.fccPojo.setFccCustomFrequency("925600000");
                    break;
                case 115:
                    application.device.fccPojo.setFccCustomFrequency("925800000");
                    break;
                case 116:
                    application.device.fccPojo.setFccCustomFrequency("926000000");
                    break;
                case 117:
                    application.device.fccPojo.setFccCustomFrequency("926200000");
                    break;
                case 118:
                    application.device.fccPojo.setFccCustomFrequency("926400000");
                    break;
                case 119:
                    application.device.fccPojo.setFccCustomFrequency("926600000");
                    break;
                case 120:
                    application.device.fccPojo.setFccCustomFrequency("926800000");
                    break;
                case 121:
                    application.device.fccPojo.setFccCustomFrequency("927000000");
                    break;
                case 122:
                    application.device.fccPojo.setFccCustomFrequency("927200000");
                    break;
                case 123:
                    application.device.fccPojo.setFccCustomFrequency("927400000");
                    break;
                case 124:
                    application.device.fccPojo.setFccCustomFrequency("927600000");
                    break;
                case 125:
                    application.device.fccPojo.setFccCustomFrequency("927800000");
                    break;
                case 126:
                    application.device.fccPojo.setFccCustomFrequency("928000000");
                    // Resetting on the last step wraps the sweep back to 902000000 on the next
                    // call.
                    FccTestingIndex = 0;
                    break;
                default:
                    // An out-of-range index, possibly left by another routine through the shared
                    // field, resets to 0 and sets no frequency on this call.
                    FccTestingIndex = 0;
                    break;
            }
        }
        else {
            // Turning testing off restarts both the sweep and the hop cycle on the next active
            // call. The first step is then case 1, or the center frequency when hopping.
            FccTestingIndex   = 0;
            fccActiveTestState = "Center";
        }
    }

    // Alternates between the center frequency and the next hop frequency
    void FccCustom915Hopping() {

        String onText = "on";

        System.out.println("Event Successful");

        // This follows the same alternation as the 868 hopping routine, over 26 hops of 1000000
        // each. Case n sets 901000000 + n × 1000000, so case 1 is 902000000 and case 26 is
        // 927000000. A full cycle takes 52 calls, half of them center steps.
        if (fccTestingActive.equals("on")) {
            if (fccActiveTestState.equals("Center")) {
                // The center value is read from the text field on every center step, so editing
                // the field mid-run takes effect at the next center step.
                application.device.fccPojo.setFccCustomFrequency(fccCustomFrequency.getText());
                fccActiveTestState = "Hopping";
            }
            else {
                // Only hop calls advance the index; center calls leave it where it is.
                FccTestingIndex++;
                switch (FccTestingIndex) {
                    case 1:
                        application.device.fccPojo.setFccCustomFrequency("902000000");
                        break;
                    case 2:
                        application.device.fccPojo.setFccCustomFrequency("903000000");
                        break;
                    case 3:
                        application.device.fccPojo.setFccCustomFrequency("904000000");
                        break;
                    case 4:
                        application.device.fccPojo.setFccCustomFrequency("905000000");
                        break;
                    case 5:
                        application.device.fccPojo.setFccCustomFrequency("906000000");
                        break;
                    case 6:
                        application.device.fccPojo.setFccCustomFrequency("907000000");
                        break;
                    case 7:
                        application.device.fccPojo.setFccCustomFrequency("908000000");
                        break;
                    case 8:
                        application.device.fccPojo.setFccCustomFrequency("909000000");
                        break;
                    case 9:
                        application.device.fccPojo.setFccCustomFrequency("910000000");
                        break;
                    case 10:
                        application.device.fccPojo.setFccCustomFrequency("911000000");
                        break;
                    case 11:
                        application.device.fccPojo.setFccCustomFrequency("912000000");
                        break;
                    case 12:
                        application.device.fccPojo.setFccCustomFrequency("913000000");
                        break;
                    case 13:
                        application.device.fccPojo.setFccCustomFrequency("914000000");
                        break;
                    case 14:
                        application.device.fccPojo.setFccCustomFrequency("915000000");
                        break;
                    case 15:
                        application.device.fccPojo.setFccCustomFrequency("916000000");
                        break;
                    case 16:
                        application.device.fccPojo.setFccCustomFrequency("917000000");
                        break;
                    case 17:
                        application.device.fccPojo.setFccCustomFrequency("918000000");
                        break;
                    case 18:
                        application.device.fccPojo.setFccCustomFrequency("919000000");
                        break;
                    case 19:
                        application.device.fccPojo.setFccCustomFrequency("920000000");
                        break;
                    case 20:
                        application.device.fccPojo.setFccCustomFrequency("921000000");
                        break;
                    case 21:
                        application.device.fccPojo.setFccCustomFrequency("922000000");
                        break;
                    case 22:
                        application.device.fccPojo.setFccCustomFrequency("923000000");
                        break;
                    case 23:
                        application.device.fccPojo.setFccCustomFrequency("924000000");
                        break;
                    case 24:
                        application.device.fccPojo.setFccCustomFrequency("925000000");
                        break;
                    case 25:
                        application.device.fccPojo.setFccCustomFrequency("926000000");
                        break;
                    case 26:
                        application.device.fccPojo.setFccCustomFrequency("927000000");
                        // After 927000000 the index restarts, so the next hop is 902000000 again.
                        FccTestingIndex = 0;
                        break;
                    default:
                        // An index above 26 resets to 0 without a frequency change. The state
                        // still flips back to "Center" below.
                        FccTestingIndex = 0;
                        break;
                }
                // Flipping back here makes the next call send the center frequency again,
                // whichever branch the switch took.
                fccActiveTestState = "Center";
            }
        }
        else {
            // This is the same reset as in the 915 sweep. The next active call starts with the
            // center frequency, and the hop after it is 902000000.
            FccTestingIndex    = 0;
            fccActiveTestState = "Center";
        }

    }

    /**
     * Handles a successful event. It is a raw EventHandler, so handle receives a plain Event, and
     * nothing here reads it. Each call makes at most one step of the chosen routine, so the pace
     * of the test follows how often this handler fires.
     */
    class FccCustomSuccess implements EventHandler {

        @Override
        public void handle(Event event) {

            String onText = "on";
            System.out.println("Event Successful");

            // Routines are reached from here only when testing is "on". Routines 868 sweep and 868
            // hopping are therefore gated by this check.
            if (fccTestingActive.equals("on")) {
                if (fccCustomHopping.isSelected()) {
                    // Any version string containing "2903" uses the 915 tables; every other
                    // version uses the 868 tables. The version is read again on each event, so a
                    // change of device version switches tables mid-run while keeping the shared
                    // index.
                    if (application.device.getVersion().contains("2903")) {
                        FEDFXMLController.this.FccCustom915Hopping();
                    }
                    else {
                        FEDFXMLController.this.FccCustom868Hopping();
                    }
                }
                else if (fccCustomSweep.isSelected()) {
                    // The same version test as above decides which sweep table is used.
                    if (application.device.getVersion().contains("2903")) {
                        FEDFXMLController.this.FccCustom915Sweep();
                    }
                    else {
                        FEDFXMLController.this.FccCustom868Sweep();
                    }
                }

                // This runs after the step whether or not a routine was chosen, and also when the
                // step hit a default branch and set no frequency.
                FEDFXMLController.this.FccCustomRepeat();
            }
            else {
                // Turning testing off resets the shared index and state here too. As a result, the
                // 868 routines, which have no off branch of their own, also restart from the
                // beginning once testing is back on.
                FccTestingIndex = 0;
                fccActiveTestState = "Center";
            }

        }
    }

    /**
     * The failure handler only logs. It leaves the frequency, index and state unchanged, so the
     * test resumes at the same position after the next success.
     */
    class FccCustomFailure implements EventHandler {

        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }

    @FXML
    void actionClearConsole() {
        // Clears only the console text; the test index, state and selected mode are left as they
        // are.
        deviceConsole.clear();
    }
}
