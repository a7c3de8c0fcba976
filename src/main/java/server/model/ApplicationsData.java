/*
 * Holds one application entry as four string properties with synchronized accessors that return
 * plain String values. eui, name and owner each have both a setThreadSafe-based setter and a
 * direct set setter, while appAction has only the direct one.
 */
package server.model;

/*************************************************************************
 *  Class: Applications Data
 *
 *  This class defines a data structure for an application entry.
 *
 *************************************************************************
 */

public class ApplicationsData {
    
    public ThreadSafeSimpleStringProperty eui           = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty name          = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty owner         = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty appAction     = new ThreadSafeSimpleStringProperty();
    
    
   	/**
   	 * Parameter names here (id, mote, time) do not match the fields; go by the field each body
   	 * writes, which is eui, name and owner in that order, the same for the plain setters below.
   	 */
   	public synchronized void setEuiThreadSafe( String id ) {
        this.eui.setThreadSafe( id );
    }
    
    public synchronized void setNameThreadSafe( String mote ) {
        this.name.setThreadSafe( mote );
    }
    
    public synchronized void setOwnerThreadSafe( String time ) {
        this.owner.setThreadSafe( time );
    }


    public synchronized void setEui( String id ) {
        this.eui.set( id );
    }
    
    public synchronized void setName( String mote ) {
        this.name.set( mote );
    }
    
    public synchronized void setOwner( String time ) {
        this.owner.set( time );
    }
    
    
    public synchronized String getName() {
        return this.name.getValue();
    }

    public synchronized String getEui() {
        return this.eui.getValue();
    }

    public synchronized String getOwner() {
        return this.owner.getValue();
    }
    
    /**
     * appAction has no setThreadSafe variant, so every write through this class goes through the
     * plain JavaFX set and notifies listeners on the calling thread.
     */
    public synchronized void setAppAction ( String state ) {
       	this.appAction.set( state );
    }
    
    public synchronized String getAppAction() {
        return this.appAction.getValue();
    }
}
