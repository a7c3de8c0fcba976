/*
 * Holds one ABP mote as seven string properties: its eui and appeui, a network address, two
 * session keys and two message sequence counters. Each field has a setThreadSafe setter, a plain
 * set setter and a getter that returns the property itself, all synchronized on the instance.
 * Keys, addresses and counters are stored as plain text with no format or length check, so
 * whatever string a caller passes is what later readers see.
 */
package server.model;

import javafx.beans.property.SimpleStringProperty;

/*************************************************************************
 *  Class: Motes ABP Data
 *
 *  This class defines a data structure for holding the information
 *  of an ABP mote.
 *
 *************************************************************************
 */

public class MotesABPData {

	public ThreadSafeSimpleStringProperty eui	                    = new ThreadSafeSimpleStringProperty();
	public ThreadSafeSimpleStringProperty appeui	                = new ThreadSafeSimpleStringProperty();
    /**
     * networkAddress and the two keys are not checked or normalized here, so two values that
     * differ only in letter case or leading zeros stay distinct strings.
     */
    public ThreadSafeSimpleStringProperty networkAddress	        = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty networkSessionKey        	= new ThreadSafeSimpleStringProperty();
    /**
     * downMsgSeqNo and upMsgSeqNo are text, so advancing one means reading, parsing, incrementing
     * and writing back; each synchronized call holds the lock for only one of those steps.
     */
    public ThreadSafeSimpleStringProperty downMsgSeqNo	            = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty upMsgSeqNo	            = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty sessionKey	            = new ThreadSafeSimpleStringProperty();
    
    
    /**
     * The setThreadSafe family is matched one for one by the plain set family below, and both
     * store into the same property object.
     */
    public synchronized void setEuiThreadSafe( String eui )                                 { this.eui.setThreadSafe( eui );                                    }
    public synchronized void setAppeuiThreadSafe( String appeui )                           { this.appeui.setThreadSafe( appeui );                              }
    public synchronized void setNetworkAddressThreadSafe( String networkAddress )           { this.networkAddress.setThreadSafe( networkAddress );              }
    public synchronized void setNetworkSessionKeyThreadSafe( String networkSessionKey  )    { this.networkSessionKey.setThreadSafe( networkSessionKey );         }
    public synchronized void setDownMsgSeqNoThreadSafe( String downMsgSeqNo )               { this.downMsgSeqNo.setThreadSafe( downMsgSeqNo );                  }
    public synchronized void setUpMsgSeqNoThreadSafe( String upMsgSeqNo )                   { this.upMsgSeqNo.setThreadSafe( upMsgSeqNo );                      }
    public synchronized void setSessionKeyThreadSafe( String sessionKey )                   { this.sessionKey.setThreadSafe( sessionKey );                      }
    
    
    /**
     * Plain setters go straight to the JavaFX set, firing listeners on the calling thread when the
     * new string differs from the current one; setting a property that is bound elsewhere throws.
     */
    public synchronized void setEui( String eui )                                         { this.eui.set( eui );                                    }
    public synchronized void setAppeui( String appeui )                                   { this.appeui.set( appeui );                              }
    public synchronized void setNetworkAddress( String networkAddress )                   { this.networkAddress.set( networkAddress );              }
    public synchronized void setNetworkSessionKey( String networkSessionKey  )            { this.networkSessionKey.set( networkSessionKey );         }
    public synchronized void setDownMsgSeqNo( String downMsgSeqNo )                       { this.downMsgSeqNo.set( downMsgSeqNo );                  }
    public synchronized void setUpMsgSeqNo( String upMsgSeqNo )                           { this.upMsgSeqNo.set( upMsgSeqNo );                      }
    public synchronized void setSessionKey( String sessionKey )                           { this.sessionKey.set( sessionKey );                      }
    
    
    /**
     * Getters return the live property, not its value, so callers can attach listeners or bind to
     * it; reading the text needs get or getValue on the result, which gives null for any field
     * never set.
     */
    public synchronized SimpleStringProperty getEui()                  { return this.eui;                   }
    public synchronized SimpleStringProperty getAppeui()               { return this.appeui;                }
    public synchronized SimpleStringProperty getNetworkAddress()       { return this.networkAddress;        }
    public synchronized SimpleStringProperty getNetworkSessionKey()    { return this.networkSessionKey;     }
    public synchronized SimpleStringProperty getDownMsgSeqNo()         { return this.downMsgSeqNo;          } 
    public synchronized SimpleStringProperty getUpMsgSeqNo()           { return this.upMsgSeqNo;            }
    public synchronized SimpleStringProperty getSessionKey()           { return this.sessionKey;            }
}
