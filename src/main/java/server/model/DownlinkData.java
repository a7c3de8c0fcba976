/*
 * Holds one downlink message as five string properties: mote eui, port and payload are filled in
 * by callers, while dir and isSent start with fixed values. Setters come in a setThreadSafe family
 * and a plain set family, and getters return the property objects themselves rather than their
 * values. Callers can therefore bind to them, add listeners or change them later without taking
 * this object's monitor.
 */
package server.model;

import javafx.beans.property.SimpleStringProperty;

/*************************************************************************
 *  Class: Downlink Data
 *
 *  This class defines a data structure for holding the information
 *  of a downlink message.
 *
 *************************************************************************
 */

public class DownlinkData {

	public ThreadSafeSimpleStringProperty moteeui	            = new ThreadSafeSimpleStringProperty();
	/**
	 * dir starts as "dn" and isSent as "NO"; no setter exists for either, so they change only
	 * through the public field or the property handed out by getDir or getIsSent.
	 */
	public ThreadSafeSimpleStringProperty dir	                = new ThreadSafeSimpleStringProperty("dn");
    public ThreadSafeSimpleStringProperty port	                = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty payload	            = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty isSent	            = new ThreadSafeSimpleStringProperty("NO");
    
    
    public synchronized void setMoteeuiThreadSafe( String moteeui ) {
        this.moteeui.setThreadSafe( moteeui );
    }
    
    public synchronized void setPortThreadSafe( String port ) {
        this.port.setThreadSafe( port );
    }

    public synchronized void setPayloadThreadSafe( String payload ) {
        this.payload.setThreadSafe( payload );
    }


    public synchronized void setMoteeui( String moteeui ) {
        this.moteeui.set( moteeui );
    }
    
    public synchronized void setPort( String port ) {
        this.port.set( port );
    }

    public synchronized void setPayload( String payload ) {
        this.payload.set( payload );
    }
    
    
    /**
     * Returning the field as SimpleStringProperty works because ThreadSafeSimpleStringProperty is
     * a subtype; the caller gets the same object each time, so the synchronized getter covers only
     * the lookup, not later use of the property.
     */
    public synchronized SimpleStringProperty getMoteeui() {
        return this.moteeui;
    }

    public synchronized SimpleStringProperty getPort() {
        return this.port;
    }
    
    public synchronized SimpleStringProperty getPayload() {
        return this.payload;
    }
    
    public synchronized SimpleStringProperty getDir() {
        return this.dir;
    }
    
    public synchronized SimpleStringProperty getIsSent() {
        return this.isSent;
    }
}
