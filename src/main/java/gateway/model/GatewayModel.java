/*
 * Holds a gateway device's state for observer-based views: its name, version, the injected
 * communications controller, a queue of console lines and, through ServerConfig, the server
 * settings and statistics. There are two separate observer lists. setConsoleText appends a line
 * and notifies only the console listeners, which can then drain lines with getConsoleText.
 * ServerConfig setters trigger callObservers for the general listeners. Listeners receive the
 * whole model rather than the changed value, so they read back what they need.
 */
package gateway.model;

import com.microchip.mcu8.communications.core.Controller;

import fed.model.IDeviceModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import observers.ALoraObserver;

public class GatewayModel implements IDeviceModel 
{	
	//Observer property
	public boolean updateValueFlag =  true;
	/**
	 * General listeners; they are notified by callObservers, which every ServerConfig setter
	 * calls.
	 */
	List<ALoraObserver> modelObserver = new ArrayList<ALoraObserver>();
	List<ALoraObserver> consoleObserver = new ArrayList<ALoraObserver>();

	//Base Property
	private String deviceName=null;
	private String version=null;
	/**
	 * First-in, first-out queue of pending console lines, appended by setConsoleText and drained
	 * from the front by getConsoleText, both under this model's monitor.
	 */
	private List<String> console = new ArrayList<String>();
	
	//RXLora Controller Property
	private Controller communicationsController=null;
	
	@Override
	public void injectController(Controller myController)
	{
		communicationsController = myController;
	}
	
	@Override
	public Controller getController()
	{
		// Until injectController has run, this prints to standard error and returns null instead
		// of throwing, so callers get no exception and have to handle null.
		if (communicationsController == null) 
		{
			System.err.println("Controller Not Initialized");
			return null;
		}
		return communicationsController;
	}

	@Override
	public void setDeviceName(String deviceName)
	{
		this.deviceName=deviceName;
	}
	
	@Override
	public String  getDeviceName()
	{
		if(deviceName !=null)
			return deviceName;
		System.err.println("Unnamed device");
		return null;
	}
	
	@Override
	public void  setVersion(String version)
	{
		this.version=version;
	}
	
	@Override
	public String  getVersion()
	{
		return this.version;
	}

/******************************************************************************
******************************Console_Text*************************************
******************************************************************************/
	@Override
	public synchronized void setConsoleText(String text) 
	{
		console.add(text);
		// Listeners run on the calling thread while this model's monitor is held; a console
		// listener that calls getConsoleText re-enters the same lock, which Java allows.
		callConsoleObservers();
	}

	// Removes and returns the oldest queued console line
	@Override
	public synchronized String getConsoleText() 
	{
		Iterator<String> iterate = console.iterator();
		// On an empty queue next() throws NoSuchElementException, so a reader should take at most
		// as many lines as were added.
		String element = iterate.next();
		iterate.remove();
		return element;
	}
	
	

/******************************************************************************
******************************OBSERVER RELATED*********************************
******************************************************************************/
	@Override
	public void addPropertyChangeListener(ALoraObserver listener)
	{
		modelObserver.add(listener);
	}

	@Override
	public void addConsolePropertyChangeListener(ALoraObserver listener)
	{
		consoleObserver.add(listener);
	}
	
	//Property we want Observing
	@Override
	public void callObservers()
	{
		for (ALoraObserver observer : modelObserver) 
		{
			observer.handleEvent(this);
		}
	}

	@Override
	public void callConsoleObservers()
	{
		for (ALoraObserver observer : consoleObserver) 
		{
			observer.handleEvent(this);
		}
    }
	
/******************************************************************************
******************************SERVER CONFIG************************************
******************************************************************************/
	public ServerConfig serverConfig;
	public GatewayModel()
	{
		// Passes this model so ServerConfig setters can call callObservers; the config exists as
		// soon as the model is built.
		serverConfig = new ServerConfig(this);
	}
}
