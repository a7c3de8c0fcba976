/*
 * Pushes an ABP mote's new keys into three MySQL databases, but only when the server model already
 * knows the mote's network address. Each step points the shared SQLController at a different
 * database, connects, runs one UPDATE and disconnects before the next step. The three updates
 * therefore run on separate connections, not in one transaction. Every value comes from the
 * model's ABP data model with each "0x" removed. On success, a console line is written when the
 * application action is "dataUpdate". An SQLException from any step is logged and rethrown as
 * TransactionFailureException, and the finally block closes the current statement.
 */
package server;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jdk.nashorn.internal.runtime.Version;

import server.model.ServerModel;

public class QueryUpdateMotesABP extends ACommand<ServerModel> {

    /**
     * Holds the statement being run; it is reassigned for each of the three updates, and the
     * finally block closes whichever statement it holds at that point.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;

    public QueryUpdateMotesABP() {
        
        super.retryCount = 5;

        super.timeout = 100;        
    }

    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {

    }

    @Override
    public void setDataModel(ServerModel server) {

        // Must be called before execute, which dereferences server from its first line.
        this.server = server;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }

    @Override
    public void execute() throws TransactionFailureException {

        try {
            
            // Guard: if the network address is unknown to the model, execute returns without
            // touching any database or the console.
            boolean checker = server.hasNetworkAddress(server.getMotesABPDataModel().getNetworkAddress().getValue());
            
            if (checker) {   
                
                // One SQLConfig object is reused for all three connections; between steps only
                // databaseName changes.
                SQLConfig configure_Database = new SQLConfig();
        
                configure_Database.databaseName = "lora_application";
                configure_Database.ip_address   = server.getIPAddress();                
                configure_Database.portNo       = "3306";
                configure_Database.user         = "loragui"; 
                configure_Database.password     = "DB_PASSWORD";
                
                ((SQLController)server.getController()).setConfiguration(configure_Database);
                // Connect reports failure by returning false rather than throwing, so it is turned
                // into an SQLException here to reach the shared catch block.
                if (!((SQLController)server.getController()).Connect()) throw new SQLException("Not connected");
            
                // appEui is written as the literal "0" built into the SQL text rather than as a
                // parameter; MySQL reads the double-quoted "0" as a string unless ANSI_QUOTES mode
                // is on.
                st = ((SQLController)server.getController()).con.prepareStatement("UPDATE activemotes "
                        + "SET eui = ?"
                        + ", appEui = " + "\"" + "0" + "\"" + ""
                        + ", sessionKey = ?"                  
                        + " WHERE networkAddress = ?");
                // The eui column receives the network address, not a separate EUI value.
                // String.replace strips every "0x", not just a prefix, so "0x26011A2B" becomes
                // "26011A2B".
                st.setString(1, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", ""));
                st.setString(2, server.getMotesABPDataModel().getSessionKey().getValue().replace("0x", ""));
                st.setString(3, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", ""));
                
                // The affected-row count is ignored, so a network address matching no row is not
                // reported as an error.
                st.executeUpdate();
                
                ((SQLController)server.getController()).Disconnect();
                
                /* Update network table */
                
                configure_Database.databaseName   = "lora_network";
                configure_Database.ip_address     = server.getIPAddress();               
                configure_Database.portNo         = "3306";
                configure_Database.user           = "loragui";
                configure_Database.password       = "DB_PASSWORD";
                
                ((SQLController)server.getController()).setConfiguration(configure_Database);
                if (!((SQLController)server.getController()).Connect()) throw new SQLException("Not connected");
                
                // Along with the new network session key, both frame sequence counters are reset
                // to '0' for this address.
                st = ((SQLController)server.getController()).con.prepareStatement("UPDATE motes "
                        + "SET eui = ?"
                        + ", appEui = " + "\"" + "0" + "\"" + ""
                        + ", networkSessionKey = ?"
                        + ", downMsgSeqNo = '" + "0"                        
                        + "', upMsgSeqNo = '" + "0" + "' "  
                        + "WHERE networkAddress = ?"); 
                st.setString(1, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", ""));
                st.setString(2, server.getMotesABPDataModel().getNetworkSessionKey().getValue().replace("0x", ""));
                st.setString(3, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", ""));
                
                st.executeUpdate();
                
                ((SQLController)server.getController()).Disconnect();
                
                /* Updating the lora_customer database */
                
                configure_Database.databaseName   = "lora_customer";
                configure_Database.ip_address     = server.getIPAddress();               
                configure_Database.portNo         = "3306";
                configure_Database.user           = "loragui";
                configure_Database.password       = "DB_PASSWORD";
                
                ((SQLController)server.getController()).setConfiguration(configure_Database);
                if (!((SQLController)server.getController()).Connect()) throw new SQLException("Not connected");
                
                // In lora_customer, lastRxFrame receives the network session key, and rows are
                // matched by eui against the network address value.
                st = ((SQLController)server.getController()).con.prepareStatement("UPDATE motes "
                        + "SET appEui = " + "\"" + "0" + "\"" + ","
                        + " lastRxFrame = ?"
                        + " WHERE eui = ?"); 
                st.setString(1, server.getMotesABPDataModel().getNetworkSessionKey().getValue().replace("0x", ""));
                st.setString(2, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", ""));
                
                st.executeUpdate();
                
                ((SQLController)server.getController()).Disconnect();
                                    
                // A successful update produces console output only for the "dataUpdate" action;
                // any other action stays silent.
                if (server.getApplicationsDataModel().getAppAction().equals("dataUpdate")) { 

                    
                    server.setConsoleText(super.timeStamp("UPDATING DevAddr: " + server.getMotesABPDataModel().getNetworkAddress().getValue() + 
                                                " with new Network Session Key: " + server.getMotesABPDataModel().getNetworkSessionKey().getValue() + 
                                                " and Application Key " + server.getMotesABPDataModel().getSessionKey().getValue() + "."));
        
                }
                 
            }
            
        } catch (SQLException ex) {
            
            // A failure in any of the three updates ends up here, so earlier databases can already
            // hold the new values while later ones do not. The exception is logged and passed on as
            // a TransactionFailureException.
            if (server.getApplicationsDataModel().getAppAction().equals("dataUpdate")) {              
                server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));                        
            }
            
            Logger.getLogger(QueryUpdateMotesABP.class.getName()).log(Level.SEVERE, null, ex);
            
            ((SQLController)server.getController()).Disconnect();
            // The cause text is appended with no separator, e.g. "Transaction Failed.Not
            // connected".
            throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            
        } finally {
            // Runs after both success and failure; the connection has already been closed by then,
            // and only the statement is closed here.
            try {
                 
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
            } catch (SQLException ex) {
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

    }

}
