/*
 * Holds one OTAA mote as three string properties: eui, appeui and appKey. Each has a setThreadSafe
 * setter, a plain set setter and a getter returning the property itself, all synchronized on the
 * instance, and each starts with no value until a setter runs.
 */
package server.model;

import javafx.beans.property.SimpleStringProperty;

/*************************************************************************
 *  Class: Motes OTAA Data
 *
 *  This class defines a data structure for holding the information
 *  of an OTAA mote.
 *
 *************************************************************************
 */

public class MotesOTAAData {

	public ThreadSafeSimpleStringProperty eui	                    = new ThreadSafeSimpleStringProperty();
	public ThreadSafeSimpleStringProperty appeui	                = new ThreadSafeSimpleStringProperty();
    /**
     * appKey is held as text with no length or format check.
     */
    public ThreadSafeSimpleStringProperty appKey	                = new ThreadSafeSimpleStringProperty();
    
    
    public synchronized void setEuiThreadSafe( String eui )             { this.eui.setThreadSafe( eui );                  }
    public synchronized void setAppeuiThreadSafe( String appeui )       { this.appeui.setThreadSafe( appeui );            }
    public synchronized void setAppKeyThreadSafe ( String appKey )      { this.appKey.setThreadSafe( appKey );            }


    public synchronized void setEui( String eui )                       { this.eui.set( eui );                  }
    public synchronized void setAppeui( String appeui )                 { this.appeui.set( appeui );            }
    public synchronized void setAppKey( String appKey )                 { this.appKey.set( appKey );            }
    
    
    /**
     * The returned properties are the fields themselves, so a listener attached through them also
     * sees writes made with either setter family.
     */
    public synchronized SimpleStringProperty getEui()                   { return this.eui;                      }
    public synchronized SimpleStringProperty getAppeui()                { return this.appeui;                   }
    public synchronized SimpleStringProperty getAppKey()                { return this.appKey;                   }

}
