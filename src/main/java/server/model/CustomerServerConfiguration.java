/*
 * Holds four configuration strings, the build date, time and version plus a UDP socket value, as
 * public properties with synchronized accessors. Every setter goes through setThreadSafe, and
 * every getter returns the current String via getValue, which stays null until the matching setter
 * has run. It carries the same build and socket fields as ApplicationServerConfiguration but none
 * of that class's mote or key fields.
 */
package server.model;

/*************************************************************************
 *  Class: Customer Server Configuration
 *
 *  This maintains the customer server configuration such as the
 *  server build version number and build date.
 *
 *************************************************************************
 */

public class CustomerServerConfiguration {
	
	public ThreadSafeSimpleStringProperty buildDate		    = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty buildTime	  	    = new ThreadSafeSimpleStringProperty();
	public ThreadSafeSimpleStringProperty buildVersion	 	= new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty jsonUdpSocket   	= new ThreadSafeSimpleStringProperty();

    public synchronized void setBuildDate( String date ) 		{	
    	this.buildDate.setThreadSafe( date );		
    }
    
    public synchronized String getBuildDate() 				{     		
    	return this.buildDate.getValue(); 
    }
    
    public synchronized void setBuildTime( String time ) 		{	
    	this.buildTime.setThreadSafe( time );		
    }
    
    public synchronized String getBuildTime() 				{     		
    	return this.buildTime.getValue(); 
    }
    
    public synchronized void setBuildVersion( String version ) 	{	
    	this.buildVersion.setThreadSafe( version ); 		
    }
    
    public synchronized String getBuildVersion() 			{    		
    	return this.buildVersion.getValue(); 
    }
    
    /**
     * These socket accessors map to the field jsonUdpSocket, so code that uses the field directly
     * needs that name.
     */
    public synchronized void setUdpSocket( String socket )      {    		
        this.jsonUdpSocket.setThreadSafe( socket );
    }
    
    public synchronized String getUdpSocket()                   {   		
        return this.jsonUdpSocket.getValue();
    }
    
}
