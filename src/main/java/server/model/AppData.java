/*
 * Holds one application record as nine string properties, each public and each reached three ways:
 * a setter that goes through setThreadSafe, a setter that calls the inherited JavaFX set directly,
 * and a getter that returns the plain String value. Every accessor is synchronized on the record,
 * so two accessor calls on the same instance never run at once. Neither setter family calls the
 * other, and both write the same property object, so whichever write comes last is the value a
 * getter sees.
 */
package server.model;

/*************************************************************************
 *  Class: App Data
 *
 *  This class defines a data structure for application units.
 *
 *************************************************************************
 */

public class AppData {

    /**
     * Each field starts with no value, so its getter returns null until one of its two setters has
     * run; values are kept as text, and nothing here parses or checks them.
     */
    public ThreadSafeSimpleStringProperty id            = new ThreadSafeSimpleStringProperty();
    
    public ThreadSafeSimpleStringProperty mote          = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty time          = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty time_usec     = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty accurateTime  = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty seqNo         = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty port          = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty data          = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty ascii_data    = new ThreadSafeSimpleStringProperty();
    
    
    /**
     * The ThreadSafe setters hand the value to the property's setThreadSafe rather than to set,
     * and they hold this object's monitor while doing so.
     */
    public synchronized void setIdThreadSafe( String id ) {
        this.id.setThreadSafe( id );
    }
    
    public synchronized void setMoteThreadSafe( String mote ) {
        this.mote.setThreadSafe( mote );
    }
    
    public synchronized void setTimeThreadSafe( String time ) {
        this.time.setThreadSafe( time );
    }

    public synchronized void setTime_usecThreadSafe( String time_usec ) {
        this.time_usec.setThreadSafe( time_usec );
    }

    public synchronized void setAccurateTimeThreadSafe( String accurateTime ) {
        this.accurateTime.setThreadSafe( accurateTime );
    }
    
    public synchronized void setSeqNoThreadSafe( String seqNo ) {
        this.seqNo.setThreadSafe( seqNo );
    }

    public synchronized void setPortThreadSafe( String port ) {
        this.port.setThreadSafe( port );
    }
    
    public synchronized void setDataThreadSafe( String data ) {
        this.data.setThreadSafe( data );
    }
    
    /**
     * The parameter is named data but the value goes into ascii_data, not data; setASCIIData below
     * does the same through set.
     */
    public synchronized void setASCIIDataThreadSafe( String data ) {
        this.ascii_data.setThreadSafe( data );
    }
    
    
    
    /**
     * The plain setters call the JavaFX set directly, so listeners and bindings on the property
     * are notified on the calling thread before the method returns and releases the monitor.
     */
    public synchronized void setId( String id ) {
        this.id.set( id );
    }
    
    public synchronized void setMote( String mote ) {
        this.mote.set( mote );
    }
    
    public synchronized void setTime( String time ) {
        this.time.set( time );
    }

    public synchronized void setTime_usec( String time_usec ) {
        this.time_usec.set( time_usec );
    }

    
    public synchronized void setAccurateTime( String accurateTime ) {
        this.accurateTime.set( accurateTime );
    }
    
    public synchronized void setSeqNo( String seqNo ) {
        this.seqNo.set( seqNo );
    }

    public synchronized void setPort( String port ) {
        this.port.set( port );
    }
    
    public synchronized void setData( String data ) {
        this.data.set( data );
    }
 
    public synchronized void setASCIIData( String data ) {
        this.ascii_data.set( data );
    }
    
    
    /**
     * Getters unwrap the property with getValue, so callers receive a String and cannot bind to or
     * listen on the field through them; the getter for id is spelled getID, unlike the rest.
     */
    public synchronized String getMote() {
        return this.mote.getValue();
    }

    public synchronized String getID() {
        return this.id.getValue();
    }

    public synchronized String getTime() {
        return this.time.getValue();
    }

    public synchronized String getTime_usec() {
        return this.time_usec.getValue();
    }
    
    
    public synchronized String getAccurateTime() {
        return this.accurateTime.getValue();
    }

    public synchronized String getSeqNo() {
        return this.seqNo.getValue();
    }

    public synchronized String getPort() {
        return this.port.getValue();
    }
    
    public synchronized String getData() {
        return this.data.getValue();
    }

    public synchronized String getASCIIData() {
        return this.ascii_data.getValue();
    }
}
