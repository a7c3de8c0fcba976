/*
 * Holds six configuration strings as public properties, each with one setter and one getter.
 * Unlike the data records in this package, every setter here goes through setThreadSafe, and there
 * is no plain set variant. All accessors are synchronized on the instance, and each getter returns
 * the current String through getValue, which is null for a field that has never been set.
 */
package server.model;

/*************************************************************************
 *  Class: Application Server Configuration
 *
 *  This maintains the configuration such as the server build version
 *  number and build date.
 *
 *************************************************************************
 */

public class ApplicationServerConfiguration {
    
    /**
     * autoCreateMotes is kept as text, not a boolean; getAutoCreateMotes returns whatever string
     * was last stored, and nothing here maps it to true or false.
     */
    public ThreadSafeSimpleStringProperty autoCreateMotes		    = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty buildDate					= new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty buildTime					= new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty buildVersion				= new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty defaultEncryptionKey		= new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty jsonUdpSocket				= new ThreadSafeSimpleStringProperty();

    public synchronized void setAutoCreateMotes( String createMote )    {
        this.autoCreateMotes.setThreadSafe( createMote );
    }
    
    public synchronized String getAutoCreateMotes()                     {   
        return this.autoCreateMotes.getValue();
    }
    
    public synchronized void setBuildDate( String date )                {   
        this.buildDate.setThreadSafe( date );       
    }
    
    public synchronized String getBuildDate()                           {       
        return this.buildDate.getValue(); 
    }
    
    public synchronized void setBuildTime( String time )                {   
        this.buildTime.setThreadSafe( time );       
    }
    
    public synchronized String getBuildTime()                           {       
        return this.buildTime.getValue(); 
    }
    
    public synchronized void setBuildVersion( String version )          {   
        this.buildVersion.setThreadSafe( version );       
    }
        
    public synchronized String getBuildVersion()                        {       
        return this.buildVersion.getValue(); 
    }
    
    /**
     * The key is stored and returned exactly as given, with no check of length or format.
     */
    public synchronized void setDefaultEncryptionKey( String key )      {
        this.defaultEncryptionKey.setThreadSafe( key );
    }
    
    public synchronized String getDefaultEncryptionKey()                {        
        return this.defaultEncryptionKey.getValue();       
    }
    
    /**
     * The socket accessors read and write the field jsonUdpSocket even though their names drop the
     * json prefix, so code that reaches the field directly must use that name.
     */
    public synchronized void setUdpSocket( String socket ) {
        this.jsonUdpSocket.setThreadSafe( socket );
    }
    
    public synchronized String getUdpSocket() {     
        return this.jsonUdpSocket.getValue();
    }

}
