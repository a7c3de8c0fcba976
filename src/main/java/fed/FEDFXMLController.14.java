package fed;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.Initializable;

public class FEDFXMLController implements Initializable {

    FED application;

    /**
     * Each success handler compares this with "on". Any other value, including the initial "off",
     * stops the chained action. It must not be null, because equals is called on it.
     */
    private String fccTestingActive = "off";
    /**
     * Only "Center" is tested for. Any other value means the next successful hopping event moves
     * to a channel instead of the center frequency.
     */
    String fccActiveTestState = "Center";
    /**
     * Both hopping tables share this index. If a 915 run leaves it at 10, the next 868 hop raises
     * it to 11. That hits the default case, which resets it to 0 and leaves the frequency
     * unchanged.
     */
    Integer FccTestingIndex = 0;

    class Fcc915WideHighFailure implements EventHandler {
    	public void
    	handle(
    		Event e
    		)
    		{
    		System.out.println("Event Failure"); 
    		}
    	} 
    class Fcc868NarrowLowSuccess implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			actionFcc868NarrowLow();
    		}
    			} 
    	} 

    class Fcc868NarrowLowFailure implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		System.out.println("Event Failure"); 
    			} 
    	} 
    class Fcc868NarrowMidSuccess implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			actionFcc868NarrowMid();
    		}
    			} 
    	} 

    class Fcc868NarrowMidFailure implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		System.out.println("Event Failure"); 
    			} 
    	} 

    class Fcc868NarrowHighSuccess implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			actionFcc868NarrowLow();
    		}
    			} 
    	} 

    class Fcc868NarrowHighFailure implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		System.out.println("Event Failure"); 
    			} 
    	}
    class Fcc868WideLowSuccess implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			actionFcc868WideLow();
    		}
    			} 
    	}   
    class Fcc868WideLowFailure implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		System.out.println("Event Failure");
    			} 
    	}
    class Fcc868WideMidSuccess implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			actionFcc868WideMid();
    		}
    			} 
    	}   
    class Fcc868WideMidFailure implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		System.out.println("Event Failure");
    			} 
    	}
    class Fcc868WideHighSuccess implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			actionFcc868WideHigh();
    		}
    			} 
    	}   
    class Fcc868WideHighFailure implements EventHandler {
    	public void
    	handle(
    			Event e
    			)
    			{
    		System.out.println("Event Failure");
    			} 
    	}
    class Fcc915HoppingSuccess implements EventHandler {
    	public void
    	handle(
    	Event e
    	)
    	{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			// alternate between the center frequency and the next hopping channel
    			if(fccActiveTestState.equals("Center")) {
    				application.device.radioPojo.setFrequencyWan("914900000");
    				fccActiveTestState = "Hopping";
    			} else {
    				// The index is incremented before the switch, so index n maps to 901 + n MHz.
    				// For example, 1 gives "902000000" and 26 gives "927000000". Frequencies are
    				// passed as strings in Hz.
    				FccTestingIndex++;
    				switch(FccTestingIndex) {
    				case 1:
    					application.device.radioPojo.setFrequencyWan("902000000");
    					break;
    				case 2:
    					application.device.radioPojo.setFrequencyWan("903000000");
    					break;
    				case 3:
    					application.device.radioPojo.setFrequencyWan("904000000");
    					break;
    				case 4:
    					application.device.radioPojo.setFrequencyWan("905000000");
    					break;
    				case 5:
    					application.device.radioPojo.setFrequencyWan("906000000");
    					break;
    				case 6:
    					application.device.radioPojo.setFrequencyWan("907000000");
    					break;
    				case 7:
    					application.device.radioPojo.setFrequencyWan("908000000");
    					break;
    				case 8:
    					application.device.radioPojo.setFrequencyWan("909000000");
    					break;
    				case 9:
    					application.device.radioPojo.setFrequencyWan("910000000");
    					break;
    				case 10:
    					application.device.radioPojo.setFrequencyWan("911000000");
    					break;
    				case 11:
    					application.device.radioPojo.setFrequencyWan("912000000");
    					break;
    				case 12:
    					application.device.radioPojo.setFrequencyWan("913000000");
    					break;
    				case 13:
    					application.device.radioPojo.setFrequencyWan("914000000");
    					break;
    				case 14:
    					application.device.radioPojo.setFrequencyWan("915000000");
    					break;
    				case 15:
    					application.device.radioPojo.setFrequencyWan("916000000");
    					break;
    				case 16:
    					application.device.radioPojo.setFrequencyWan("917000000");
    					break;
    				case 17:
    					application.device.radioPojo.setFrequencyWan("918000000");
    					break;
    				case 18:
    					application.device.radioPojo.setFrequencyWan("919000000");
    					break;
    				case 19:
    					application.device.radioPojo.setFrequencyWan("920000000");
    					break;
    				case 20:
    					application.device.radioPojo.setFrequencyWan("921000000");
    					break;
    				case 21:
    					application.device.radioPojo.setFrequencyWan("922000000");
    					break;
    				case 22:
    					application.device.radioPojo.setFrequencyWan("923000000");
    					break;
    				case 23:
    					application.device.radioPojo.setFrequencyWan("924000000");
    					break;
    				case 24:
    					application.device.radioPojo.setFrequencyWan("925000000");
    					break;
    				case 25:
    					application.device.radioPojo.setFrequencyWan("926000000");
    					break;
    				case 26:
    					application.device.radioPojo.setFrequencyWan("927000000");
    					// Wrap after the last channel so the following hop starts again at 902
    					// MHz.
    					FccTestingIndex = 0;
    					break;
    				default:
    					// An out-of-range index only resets. No frequency is set on this step, so
    					// the radio keeps its previous value.
    					FccTestingIndex = 0;
    					break;
    				}
    				// Every channel step returns to the center next, giving the order center, 902,
    				// center, 903, and so on.
    				fccActiveTestState = "Center";
    			}
    			// This runs after both center and channel steps, but only while testing is "on".
    			Hopping915Repeat();
    	
    		} else {
    			// Turning testing off resets the sequence, so the next run starts at the center
    			// and then the first channel.
    			FccTestingIndex = 0;
    			fccActiveTestState = "Center";
    		}
    	} 	
    }
    class Fcc915HoppingFailure implements EventHandler {
    	/**
    	 * Unlike the success handler, this does not call Hopping915Repeat, and it leaves the index
    	 * and state untouched.
    	 */
    	public void
    	handle(
    	Event e
    	)
    	{
    		System.out.println("Event Failure");
    	} 	
    }
    class Fcc868HoppingSuccess implements EventHandler {
    	public void
    	handle(
    	Event e
    	)
    	{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			// alternate between the center frequency and the next hopping channel
    			if(fccActiveTestState.equals("Center")) {
    				application.device.radioPojo.setFrequencyWan("866500000");
    				fccActiveTestState = "Hopping";
    			} else {
    				// Index n maps to 862 + n MHz, so 1 gives 863 MHz and 8 gives 870 MHz.
    				FccTestingIndex++;
    				switch(FccTestingIndex) {
    				case 1:
    					application.device.radioPojo.setFrequencyWan("863000000");
    					break;
    				case 2:
    					application.device.radioPojo.setFrequencyWan("864000000");
    					break;
    				case 3:
    					application.device.radioPojo.setFrequencyWan("865000000");
    					break;
    				case 4:
    					application.device.radioPojo.setFrequencyWan("866000000");
    					break;
    				case 5:
    					application.device.radioPojo.setFrequencyWan("867000000");
    					break;
    				case 6:
    					application.device.radioPojo.setFrequencyWan("868000000");
    					break;
    				case 7:
    					application.device.radioPojo.setFrequencyWan("869000000");
    					break;
    				case 8:
    					application.device.radioPojo.setFrequencyWan("870000000");
    					// Wrap after 870 MHz so the following hop returns to 863 MHz.
    					FccTestingIndex = 0;
    					break;
    				default:
    					FccTestingIndex = 0;
    					break;
    				}
    				// As in the 915 table, each channel is followed by the 866.5 MHz center.
    				fccActiveTestState = "Center";
    			}
    			Hopping868Repeat();
    	
    		} else {
    			FccTestingIndex = 0;
    			fccActiveTestState = "Center";
    		}
    	} 	
    }
    class Fcc868HoppingFailure implements EventHandler {
    	/**
    	 * This does not call Hopping868Repeat and leaves the shared index and state as they are.
    	 */
    	public void
    	handle(
    	Event e
    	)
    	{
    		System.out.println("Event Failure");      
    	} 	
    }
}
