package fed;
import javafx.event.Event;
import javafx.fxml.Initializable;

public class FEDFXMLController implements Initializable {
  /* 
      Model declarations
  */

  FED application;

  
  /**
   * Only the exact value "on" lets the success handlers step a sweep; any other value counts as
   * off. It is compared with equals, so it must never be null.
   */
  private String fccTestingActive = "off";
  /**
   * Either success handler sets this back to "Center" whenever it runs while testing is not "on".
   */
  String fccActiveTestState = "Center";
  
  /**
   * The 915 MHz and 868 MHz sweeps share this one counter. An 868 MHz success event that finds it
   * above 36 falls into default and restarts. A 915 MHz event carries on from wherever the 868 MHz
   * sweep left it. It is unboxed by ++, so it must never be null.
   */
  Integer FccTestingIndex = 0;
   
  
  /*
    F C C   9 1 5 M H z    S W E E P   T E S T I N G 
  */
 class Fcc915SweepSuccess implements javafx.event.EventHandler {
    
    /**
     * Each success event moves the 915 MHz sweep one step while testing is "on": it sets the next
     * frequency, then calls Sweep915Repeat.
     */
    @Override
    public void handle(Event event){
      
      String onText = "on";
        
      System.out.println("Event Successful");
      
      if (fccTestingActive.equals("on")){
        
        // The increment comes before the switch. A sweep starting from 0 therefore sets case 1,
        // the lowest frequency, on its first success event.
        FccTestingIndex++;

        // FccTestingIndex runs 1 - 126 for 915 MHz, then wraps to 0
        switch (FccTestingIndex) {
          case 0:   
              application.device.radioPojo.setFrequencyWan("914900000");

            break;
          case 1:   
              // Frequencies are passed in hertz as nine-digit decimal strings. For example,
              // 902000000 is 902.0 MHz, and each step adds 200000.
              application.device.radioPojo.setFrequencyWan("902000000");   // "902000000"
            break;
          case 2:   
              application.device.radioPojo.setFrequencyWan("902200000");   // "902200000"
            break;
          case 3:   
              application.device.radioPojo.setFrequencyWan("902400000");
            break;
          case 4:   
              application.device.radioPojo.setFrequencyWan("902600000");    // "902600000"
            break;
          case 5:   
              application.device.radioPojo.setFrequencyWan("902800000");    // "902800000"
            break;
          case 6:   
              application.device.radioPojo.setFrequencyWan("903000000");    // "903000000" 
            break;
          case 7:   
              application.device.radioPojo.setFrequencyWan("903200000");    // "903200000"
            break;
          case 8:   
              application.device.radioPojo.setFrequencyWan("903400000");
            break;
          case 9:   
              application.device.radioPojo.setFrequencyWan("903600000");     // "903600000"
            break;
          case 10:   
              application.device.radioPojo.setFrequencyWan("903800000");     // "903800000"
            break;
          case 11:   
              application.device.radioPojo.setFrequencyWan("904000000");    // "904000000"
            break;
          case 12:   
              application.device.radioPojo.setFrequencyWan("904200000");     // "904200000"
            break;
          case 13:   
              application.device.radioPojo.setFrequencyWan("904400000");
            break;
          case 14:   
              application.device.radioPojo.setFrequencyWan("904600000");
            break;
          case 15:   
              application.device.radioPojo.setFrequencyWan("904800000");     // "904800000"
            break;
          case 16:   
              application.device.radioPojo.setFrequencyWan("905000000");    // "905000000"
            break;
          case 17:   
              application.device.radioPojo.setFrequencyWan("905200000");     // "905200000"
            break;
          case 18:   
              application.device.radioPojo.setFrequencyWan("905400000");     // "905400000"
            break;
          case 19:   
              application.device.radioPojo.setFrequencyWan("905600000");     // "905600000"
            break;
          case 20:   
              application.device.radioPojo.setFrequencyWan("905800000");     // "905800000"
            break;
          case 21:   
              application.device.radioPojo.setFrequencyWan("906000000");    // "906000000"
            break;
          case 22:   
              application.device.radioPojo.setFrequencyWan("906200000");     // "906200000"
            break;
          case 23:   
              application.device.radioPojo.setFrequencyWan("906400000");     // "906400000"
            break;
          case 24:   
              application.device.radioPojo.setFrequencyWan("906600000");     // "906600000"
            break;
          case 25:   
              application.device.radioPojo.setFrequencyWan("906800000");     // "906800000"
            break;
          case 26:   
              application.device.radioPojo.setFrequencyWan("907000000");    // "907000000"
            break;
          case 27:   
              application.device.radioPojo.setFrequencyWan("907200000");     // "907200000"
            break;
          case 28:   
              application.device.radioPojo.setFrequencyWan("907400000");
            break;
          case 29:   
              application.device.radioPojo.setFrequencyWan("907600000");     // "907600000"
            break;
          case 30:   
              application.device.radioPojo.setFrequencyWan("907800000");     // "907800000"
            break;
          case 31:   
              application.device.radioPojo.setFrequencyWan("908000000");    // "908000000"
            break;
          case 32:   
              application.device.radioPojo.setFrequencyWan("908200000");     // "908200000"
            break;
          case 33:   
              application.device.radioPojo.setFrequencyWan("908400000");
            break;
          case 34:   
              application.device.radioPojo.setFrequencyWan("908600000");     // "908600000"
            break;
          case 35:   
              application.device.radioPojo.setFrequencyWan("908800000");     // "908800000"
            break;
          case 36:   
              application.device.radioPojo.setFrequencyWan("909000000");    // "909000000"
            break;
          case 37:   
              application.device.radioPojo.setFrequencyWan("909200000");     // "909200000"
            break;
          case 38:   
              application.device.radioPojo.setFrequencyWan("909400000");
            break;
          case 39:   
              application.device.radioPojo.setFrequencyWan("909600000");     // "909600000"
            break;
          case 40:   
              application.device.radioPojo.setFrequencyWan("909800000");     // "909800000"
            break;
          case 41:   
              application.device.radioPojo.setFrequencyWan("910000000");    // "910000000"
            break;
          case 42:   
              application.device.radioPojo.setFrequencyWan("910200000");     // "910200000"
            break;
          case 43:   
              application.device.radioPojo.setFrequencyWan("910400000");     // "910400000"
            break;
          case 44:   
              application.device.radioPojo.setFrequencyWan("910600000");     // "910600000"
            break;
          case 45:   
              application.device.radioPojo.setFrequencyWan("910800000");     // "910800000"
            break;
          case 46:   
              application.device.radioPojo.setFrequencyWan("911000000");    // "911000000"
            break;
          case 47:   
              // Cases 1-46 climb in 200 kHz steps from 902.0 to 911.0 MHz. From this case on, case
              // n sets 902000000 + (n+4)*200000, so case 47 gives 912200000 and case 126 gives
              // 928000000. Inserting or removing a case shifts every frequency after it.
              application.device.radioPojo.setFrequencyWan("912200000");     // "912200000"
            break;
          case 48:   
              application.device.radioPojo.setFrequencyWan("912400000");
            break;
          case 49:   
              application.device.radioPojo.setFrequencyWan("912600000");     // "912600000"
            break;
          case 50:   
              application.device.radioPojo.setFrequencyWan("912800000");     // "912800000"
            break;
          case 51:   
              application.device.radioPojo.setFrequencyWan("913000000");    // "913000000"
            break;
          case 52:   
              application.device.radioPojo.setFrequencyWan("913200000");     // "913200000"
            break;
          case 53:   
              application.device.radioPojo.setFrequencyWan("913400000");
            break;
          case 54:   
              application.device.radioPojo.setFrequencyWan("913600000");     // "913600000"
            break;
          case 55:   
              application.device.radioPojo.setFrequencyWan("913800000");     // "913800000"
            break;
          case 56:   
              application.device.radioPojo.setFrequencyWan("914000000");    // "914000000"
            break;
          case 57:   
              application.device.radioPojo.setFrequencyWan("914200000");     // "914200000"
            break;
          case 58:   
              application.device.radioPojo.setFrequencyWan("914400000");
            break;
          case 59:   
              application.device.radioPojo.setFrequencyWan("914600000");     // "914600000"
            break;
          case 60:   
              application.device.radioPojo.setFrequencyWan("914800000");     // "914800000"
            break;
          case 61:   
              application.device.radioPojo.setFrequencyWan("915000000");    // "915000000"
            break;
          case 62:   
              application.device.radioPojo.setFrequencyWan("915200000");     // "915200000"
            break;
          case 63:   
              application.device.radioPojo.setFrequencyWan("915400000");     // "915400000"
            break;
          case 64:   
              application.device.radioPojo.setFrequencyWan("915600000");     // "915600000"
            break;
          case 65:   
              application.device.radioPojo.setFrequencyWan("915800000");     // "915800000"
            break;
          case 66:   
              application.device.radioPojo.setFrequencyWan("916000000");    // "916000000"
            break;
          case 67:   
              application.device.radioPojo.setFrequencyWan("916200000");     // "916200000"
            break;
          case 68:   
              application.device.radioPojo.setFrequencyWan("916400000");
            break;
          case 69:   
              application.device.radioPojo.setFrequencyWan("916600000");     // "916600000"
            break;
          case 70:   
              application.device.radioPojo.setFrequencyWan("916800000");     // "916800000"
            break;
          case 71:   
              application.device.radioPojo.setFrequencyWan("917000000");    // "917000000"
            break;
          case 72:   
              application.device.radioPojo.setFrequencyWan("917200000");     // "917200000"
            break;
          case 73:   
              application.device.radioPojo.setFrequencyWan("917400000");
            break;
          case 74:   
              application.device.radioPojo.setFrequencyWan("917600000");     // "917600000"
            break;
          case 75:   
              application.device.radioPojo.setFrequencyWan("917800000");     // "917800000"
            break;
          case 76:   
              application.device.radioPojo.setFrequencyWan("918000000");    // "918000000"
            break;
          case 77:   
              application.device.radioPojo.setFrequencyWan("918200000");     // "918200000"
            break;
          case 78:   
              application.device.radioPojo.setFrequencyWan("918400000");
            break;
          case 79:   
              application.device.radioPojo.setFrequencyWan("918600000");     // "918600000"
            break;
          case 80:   
              application.device.radioPojo.setFrequencyWan("918800000");     // "918800000"
            break;
          case 81:   
              application.device.radioPojo.setFrequencyWan("919000000");    // "919000000"
            break;
          case 82:   
              application.device.radioPojo.setFrequencyWan("919200000");     // "919200000"
            break;
          case 83:   
              application.device.radioPojo.setFrequencyWan("919400000");
            break;
          case 84:   
              application.device.radioPojo.setFrequencyWan("919600000");     // "919600000"
            break;
          case 85:   
              application.device.radioPojo.setFrequencyWan("919800000");     // "919800000"
            break;
          case 86:   
              application.device.radioPojo.setFrequencyWan("920000000");    // "920000000"
            break;
          case 87:   
              application.device.radioPojo.setFrequencyWan("920200000");     // "920200000"
            break;
          case 88:   
              application.device.radioPojo.setFrequencyWan("920400000");
            break;
          case 89:   
              application.device.radioPojo.setFrequencyWan("920600000");     // "920600000"
            break;
          case 90:   
              application.device.radioPojo.setFrequencyWan("920800000");     // "920800000"
            break;
          case 91:   
              application.device.radioPojo.setFrequencyWan("921000000");    // "921000000"
            break;
          case 92:   
              application.device.radioPojo.setFrequencyWan("921200000");     // "921200000"
            break;
          case 93:   
              application.device.radioPojo.setFrequencyWan("921400000");
            break;
          case 94:   
              application.device.radioPojo.setFrequencyWan("921600000");     // "921600000"
            break;
          case 95:   
              application.device.radioPojo.setFrequencyWan("921800000");     // "921800000"
            break;
          case 96:   
              application.device.radioPojo.setFrequencyWan("922000000");    // "922000000"
            break;
          case 97:   
              application.device.radioPojo.setFrequencyWan("922200000");     // "922200000"
            break;
          case 98:   
              application.device.radioPojo.setFrequencyWan("922400000");
            break;
          case 99:   
              application.device.radioPojo.setFrequencyWan("922600000");     // "922600000"
            break;
          case 100:   
              application.device.radioPojo.setFrequencyWan("922800000");     // "922800000"
            break;
          case 101:   
              application.device.radioPojo.setFrequencyWan("923000000");    // "923000000"
            break;
          case 102:   
              application.device.radioPojo.setFrequencyWan("923200000");     // "923200000"
            break;
          case 103:   
              application.device.radioPojo.setFrequencyWan("923400000");
            break;
          case 104:   
              application.device.radioPojo.setFrequencyWan("923600000");     // "923600000"
            break;
          case 105:   
              application.device.radioPojo.setFrequencyWan("923800000");     // "923800000"
            break;
          case 106:   
              application.device.radioPojo.setFrequencyWan("924000000");    // "924000000"
            break;
          case 107:   
              application.device.radioPojo.setFrequencyWan("924200000");     // "924200000"
            break;
          case 108:   
              application.device.radioPojo.setFrequencyWan("924400000");
            break;
          case 109:   
              application.device.radioPojo.setFrequencyWan("924600000");     // "924600000"
            break;
          case 110:   
              application.device.radioPojo.setFrequencyWan("924800000");     // "924800000"
            break;
          case 111:   
              application.device.radioPojo.setFrequencyWan("925000000");    // "925000000"
            break;
          case 112:   
              application.device.radioPojo.setFrequencyWan("925200000");     // "925200000"
            break;
          case 113:   
              application.device.radioPojo.setFrequencyWan("925400000");      // "925400000"
            break;
          case 114:   
              application.device.radioPojo.setFrequencyWan("925600000");     // "925600000"
            break;
          case 115:   
              application.device.radioPojo.setFrequencyWan("925800000");     // "925800000"
            break;
          case 116:   
              application.device.radioPojo.setFrequencyWan("926000000");    // "926000000"
            break;
          case 117:   
              application.device.radioPojo.setFrequencyWan("926200000");     // "926200000"
            break;
          case 118:   
              application.device.radioPojo.setFrequencyWan("926400000");
            break;
          case 119:   
              application.device.radioPojo.setFrequencyWan("926600000");     // "926600000"
            break;
          case 120:   
              application.device.radioPojo.setFrequencyWan("926800000");     // "926800000"
            break;
          case 121:   
              application.device.radioPojo.setFrequencyWan("927000000");    // "927000000"
            break;
          case 122:   
              application.device.radioPojo.setFrequencyWan("927200000");     // "927200000"
            break;
          case 123:   
              application.device.radioPojo.setFrequencyWan("927400000");     // "927400000"
            break;
          case 124:   
              application.device.radioPojo.setFrequencyWan("927600000");     // "927600000"
            break;
          case 125:   
              application.device.radioPojo.setFrequencyWan("927800000");     // "927800000"
            break;
          case 126:   
              application.device.radioPojo.setFrequencyWan("928000000");    // "928000000"
             // The counter is reset after the top frequency is set. The next success event then
             // increments it to 1 and the sweep restarts at 902000000 instead of falling into
             // default.
             FccTestingIndex = 0;
            break;
         
          default:
            // An index outside 0-126 sets no frequency for this step. Sweep915Repeat below still
            // runs, and the next success event starts over at case 1.
            FccTestingIndex = 0;    // Error
            break;
        }
       
        // This is called after every step while testing is "on", including the wrap at case 126
        // and the default reset. It is the only call in this handler, so when testing is off the
        // handler ends without it.
        Sweep915Repeat();
        
      }else {
        // With testing off, the counter and state go back to their initial values, so turning
        // testing on again starts at case 1.
        FccTestingIndex = 0;
        fccActiveTestState = "Center";
      }

    }
  }    

  /**
   * This handler only logs. It leaves the counter and state unchanged and calls no repeat method,
   * so a failure never advances the 915 MHz sweep.
   */
  class Fcc915SweepFailure implements javafx.event.EventHandler {
    
    @Override
    public void handle(Event event){
      
      System.out.println("Event Failure");
      
    }
  }    
  
 /*
    F C C   8 6 8 M H z    S W E E P   T E S T I N G 
  */
 class Fcc868SweepSuccess implements javafx.event.EventHandler {
    
    /**
     * Each success event moves the 868 MHz sweep one step while testing is "on": it sets the next
     * frequency, then calls Sweep868Repeat.
     */
    @Override
    public void handle(Event event){
      
      String onText = "on";
        
      System.out.println("Event Successful");
      
      if (fccTestingActive.equals("on")){
        
        // As in the 915 MHz handler, the increment comes first, so a sweep starting from 0 sets
        // 863000000 on its first success event.
        FccTestingIndex++;

        // FccTestingIndex runs 1 - 37 for 868 MHz, then wraps to 0
        switch (FccTestingIndex) {
          case 0:   
            application.device.radioPojo.setFrequencyWan("866500000");
            break;
          case 1:   
            application.device.radioPojo.setFrequencyWan("863000000");   // "863000000"
            break;
          case 2:   
            application.device.radioPojo.setFrequencyWan("863200000");   // "863200000"
            break;
          case 3:   
            application.device.radioPojo.setFrequencyWan("863400000");   // "863400000"
            break;
          case 4:   
            application.device.radioPojo.setFrequencyWan("863600000");   // "863600000"
            break;
          case 5:   
            application.device.radioPojo.setFrequencyWan("863800000");   // "863800000"
            break;
          case 6:   
            application.device.radioPojo.setFrequencyWan("864000000");    // "864000000"
            break;
          case 7:   
            application.device.radioPojo.setFrequencyWan("864200000");   // "864200000"
            break;
          case 8:   
            application.device.radioPojo.setFrequencyWan("864400000");   // "864400000"
            break;
          case 9:   
            application.device.radioPojo.setFrequencyWan("864600000");   // "864600000"
            break;
          case 10:   
            application.device.radioPojo.setFrequencyWan("864800000");   // "864800000"
            break;
          case 11:   
            application.device.radioPojo.setFrequencyWan("865000000");    // "865000000"
            break;
          case 12:   
            application.device.radioPojo.setFrequencyWan("865200000");   // "865200000"
            break;
          case 13:   
            application.device.radioPojo.setFrequencyWan("865400000");   // "865400000"
            break;
          case 14:   
            application.device.radioPojo.setFrequencyWan("865600000");   // "865600000"
            break;
          case 15:   
            application.device.radioPojo.setFrequencyWan("865800000");   // "865800000"
            break;
          case 16:   
            application.device.radioPojo.setFrequencyWan("866000000");
            break;
          case 17:   
            application.device.radioPojo.setFrequencyWan("866200000");   // "866200000"
            break;
          case 18:   
            application.device.radioPojo.setFrequencyWan("866400000");   // "866400000"
            break;
          case 19:   
            application.device.radioPojo.setFrequencyWan("866600000");   // "866600000"
            break;
          case 20:   
            application.device.radioPojo.setFrequencyWan("866800000");   // "866800000"
            break;
          case 21:   
            application.device.radioPojo.setFrequencyWan("867000000");
            break;
          case 22:   
            // Cases 21 and 22 both set 867000000, so the 867.0 MHz step is sent on two events in a
            // row. Cases 1-21 set 863000000 + (n-1)*200000. From case 23 on, case n sets 863000000
            // + (n-2)*200000, so case 37 gives 870000000.
            application.device.radioPojo.setFrequencyWan("867000000");   // "867000000"
            break;
          case 23:   
            application.device.radioPojo.setFrequencyWan("867200000");   // "867200000"
            break;
          case 24:   
            application.device.radioPojo.setFrequencyWan("867400000");   // "867400000"
            break;
          case 25:   
            application.device.radioPojo.setFrequencyWan("867600000");   // "867600000"
            break;
          case 26:   
            application.device.radioPojo.setFrequencyWan("867800000");   // "867800000"
            break;
          case 27:   
            application.device.radioPojo.setFrequencyWan("868000000");
            break;
          case 28:   
            application.device.radioPojo.setFrequencyWan("868200000");   // "868200000"
            break;
          case 29:   
            application.device.radioPojo.setFrequencyWan("868400000");   // "868400000"
            break;
          case 30:   
            application.device.radioPojo.setFrequencyWan("868600000");   // "868600000"
            break;
          case 31:   
            application.device.radioPojo.setFrequencyWan("868800000");    // "868800000"
            break;
          case 32:   
            application.device.radioPojo.setFrequencyWan("869000000");
            break;
          case 33:   
            application.device.radioPojo.setFrequencyWan("869200000");   // "869200000"
            break;
          case 34:   
            application.device.radioPojo.setFrequencyWan("869400000");   // "869400000"
            break;
          case 35:   
            application.device.radioPojo.setFrequencyWan("869600000");   // "869600000"
            break;
          case 36:   
            application.device.radioPojo.setFrequencyWan("869800000");   // "869800000"
            break;
          case 37:   
            application.device.radioPojo.setFrequencyWan("870000000");
            // The counter is reset after 870000000 is set, so the next success event increments it
            // to 1 and the sweep restarts at 863000000.
            FccTestingIndex = 0;
            break;
          default:
            // This is also reached when the shared counter was left above 36 by the 915 MHz sweep.
            // No frequency is set for this step, but Sweep868Repeat still runs.
            FccTestingIndex = 0;
            break;
        }
       
        // This is called after every step while testing is "on", including the wrap at case 37 and
        // the default reset.
        Sweep868Repeat();
        
      }else {
        // With testing off, the counter and state are reset without calling Sweep868Repeat, so the
        // next sweep starts at case 1.
        FccTestingIndex = 0;
        fccActiveTestState = "Center";
      }

    }
  }    

  /**
   * This handler only logs. It leaves the counter and state unchanged and calls no repeat method,
   * so a failure never advances the 868 MHz sweep.
   */
  class Fcc868SweepFailure implements javafx.event.EventHandler {
    
    @Override
    public void handle(Event event){
      
      System.out.println("Event Failure");
      
    }
  }    
}
