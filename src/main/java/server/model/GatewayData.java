/*
 * Holds one gateway entry as fourteen string properties covering identity, time, position, packet
 * counters, region and a GPS position flag. Every field has a getter that returns the live
 * property object and two setters, one through setThreadSafe and one through the plain JavaFX set.
 * All forty-two accessors are synchronized on the instance, yet the returned properties can be
 * read, bound or changed later with no lock held. Numbers and the flag are all kept as text;
 * nothing here parses, compares or range-checks them.
 */
package server.model;

import javafx.beans.property.SimpleStringProperty;

/*************************************************************************
 *  Class: Gateway Data
 *
 *  This class defines a data structure for holding the fields for a 
 *  single gateway entry.
 *
 *************************************************************************
 */

public class GatewayData {

    /**
     * Every field starts with no value, so getValue on a fresh entry's properties yields null
     * until some setter has run.
     */
    public ThreadSafeSimpleStringProperty eui                   = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty time                  = new ThreadSafeSimpleStringProperty();
    /**
     * latitude, longitude and altitude are strings, so any arithmetic on a position requires a
     * caller to parse the text first, and a malformed value surfaces only there.
     */
    public ThreadSafeSimpleStringProperty latitude              = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty longitude             = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty altitude              = new ThreadSafeSimpleStringProperty();
    /**
     * The packet counters are text too; moving one from "41" to "42" means reading, parsing,
     * adding and storing back, and each synchronized accessor holds the lock for only one of those
     * steps, so the sequence as a whole is not atomic.
     */
    public ThreadSafeSimpleStringProperty uppacketsreceived     = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty gooduppacketsreceived = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty uppacketsforwarded    = new ThreadSafeSimpleStringProperty();
    /**
     * uppacketsacknowledgedratio holds the ratio already rendered as text; this class does not
     * compute it from the other counters.
     */
    public ThreadSafeSimpleStringProperty uppacketsacknowledgedratio= new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty downpacketsreceived   = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty packetstransmitted    = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty lastuppacketid        = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty region                = new ThreadSafeSimpleStringProperty();
    /**
     * allowGpsToSetPosition is a string rather than a boolean, so its meaning rests on the text
     * callers agree to store.
     */
    public ThreadSafeSimpleStringProperty allowGpsToSetPosition = new ThreadSafeSimpleStringProperty();
    

    /**
     * Getters hand out the field itself, typed as SimpleStringProperty; since the same instance is
     * returned each time, a listener added to it sees every later write from either setter family.
     */
    public synchronized SimpleStringProperty getEui()                   { return this.eui;                   }
    public synchronized SimpleStringProperty getTime()                  { return this.time;                  }
    public synchronized SimpleStringProperty getLatitude()              { return this.latitude;              }
    public synchronized SimpleStringProperty getLongitude()             { return this.longitude;             }
    public synchronized SimpleStringProperty getAltitude()              { return this.altitude;              }
    public synchronized SimpleStringProperty getUppacketsreceived()     { return this.uppacketsreceived;     }
    public synchronized SimpleStringProperty getGooduppacketsreceived() { return this.gooduppacketsreceived; } 
    public synchronized SimpleStringProperty getUppacketsforwarded()    { return this.uppacketsforwarded;    }
    public synchronized SimpleStringProperty getUppacketsacknowledgedratio() { return this.uppacketsacknowledgedratio; }
    public synchronized SimpleStringProperty getDownpacketsreceived()   { return this.downpacketsreceived;   }
    public synchronized SimpleStringProperty getPacketstransmitted()    { return this.packetstransmitted;    }
    public synchronized SimpleStringProperty getLastuppacketid()        { return this.lastuppacketid;        }
    public synchronized SimpleStringProperty getRegion()                { return this.region;                }
    public synchronized SimpleStringProperty getAllowGpsToSetPosition() { return this.allowGpsToSetPosition; }
    
    /**
     * This family writes through setThreadSafe on each property and matches the plain setters
     * below field for field; a field may receive writes from both families.
     */
    public synchronized void setEuiThreadSafe( String eui )                                     { this.eui.setThreadSafe( eui );                                    }
    public synchronized void setTimeThreadSafe( String time )                                   { this.time.setThreadSafe( time );                                  }
    public synchronized void setLatitudeThreadSafe( String latitude )                           { this.latitude.setThreadSafe( latitude );                          }
    public synchronized void setLongitudeThreadSafe( String longitude )                         { this.longitude.setThreadSafe( longitude );                        }
    public synchronized void setAltitudeThreadSafe( String altitude )                           { this.altitude.setThreadSafe( altitude );                          }
    public synchronized void setUppacketsreceivedThreadSafe( String uppacketsreceived )         { this.uppacketsreceived.setThreadSafe( uppacketsreceived );        }
    public synchronized void setGooduppacketsreceivedThreadSafe ( String gooduppacketsreceived) { this.gooduppacketsreceived.setThreadSafe( gooduppacketsreceived );}
    public synchronized void setUppacketsforwardedThreadSafe( String uppacketsforwarded )       { this.uppacketsforwarded.setThreadSafe( uppacketsforwarded );      }
    public synchronized void setUppacketsacknowledgedratioThreadSafe( String uppacketsacknowledgedratio ){ this.uppacketsacknowledgedratio.setThreadSafe( uppacketsacknowledgedratio );}
    public synchronized void setDownpacketsreceivedThreadSafe( String downpacketsreceived )     { this.downpacketsreceived.setThreadSafe( downpacketsreceived );    }
    public synchronized void setPacketstransmittedThreadSafe( String packetstransmitted )       { this.packetstransmitted.setThreadSafe( packetstransmitted );      }
    public synchronized void setLastuppacketidThreadSafe( String lastuppacketid )               { this.lastuppacketid.setThreadSafe( lastuppacketid );              }
    public synchronized void setRegionThreadSafe( String region )                               { this.region.setThreadSafe( region );                              }
    public synchronized void setAllowGpsToSetPositionThreadSafe( String allowGpsToSetPosition ) { this.allowGpsToSetPosition.setThreadSafe( allowGpsToSetPosition );}
    
    
    /**
     * This family calls the JavaFX set directly, which stores the value and, only when it differs
     * from the current one, notifies listeners and bindings synchronously on the calling thread
     * while this object's monitor is still held; set on a property that is bound elsewhere throws.
     */
    public synchronized void setEui( String eui )                       { this.eui.set( eui );                  }
    public synchronized void setTime( String time )                     { this.time.set( time );                }                     
    public synchronized void setLatitude ( String latitude )            { this.latitude.set( latitude );        }
    public synchronized void setLongitude ( String longitude )          { this.longitude.set( longitude );      }
    public synchronized void setAltitude( String altitude)              { this.altitude.set( altitude );        }
    public synchronized void setUppacketsreceived( String uppacketsreceived ) { this.uppacketsreceived.set( uppacketsreceived );}
    public synchronized void setGooduppacketsreceived( String gooduppacketsreceived ) { this.gooduppacketsreceived.set( gooduppacketsreceived );}
    public synchronized void setUppacketsforwarded( String uppacketsforwarded ) { this.uppacketsforwarded.set( uppacketsforwarded );}
    public synchronized void setUppacketsacknowledgedratio( String uppacketsacknowledgedratio ) { this.uppacketsacknowledgedratio.set( uppacketsacknowledgedratio );}
    public synchronized void setDownpacketsreceived( String downpacketsreceived ) { this.downpacketsreceived.set( downpacketsreceived ); }
    public synchronized void setPacketstransmitted( String packetstransmitted ) { this.packetstransmitted.set( packetstransmitted ); }
    public synchronized void setLastuppacketid( String lastuppacketid ) { this.lastuppacketid.set( lastuppacketid );     }
    public synchronized void setRegion( String region )                 { this.region.set( region );                    }
    public synchronized void setAllowGpsToSetPosition( String allowGpsToSetPosition ) { this.allowGpsToSetPosition.set( allowGpsToSetPosition ); }
}
