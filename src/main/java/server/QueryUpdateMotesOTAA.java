/*
 * Updates an OTAA mote's application EUI and application key in the lora_application joinmotes
 * table, but only when the server model already knows the mote's device EUI. It points the shared
 * SQLController at that database, connects, and runs one parameterised UPDATE matched on the EUI
 * with "0x" removed. On success, a console line is written when the application action is
 * "dataUpdate". An SQLException is logged and rethrown as TransactionFailureException. The finally
 * block closes the statement and disconnects, so cleanup happens on every path.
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

public class QueryUpdateMotesOTAA extends ACommand<ServerModel>{    
  
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;

    public QueryUpdateMotesOTAA() {
        
        super.retryCount = 5;

        super.timeout = 100;        
    }

    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {

    }

    @Override
    public void setDataModel(ServerModel server) {

        this.server = server;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }

    @Override
    public void execute() throws TransactionFailureException {

        try { 
            
            // Guard: an EUI unknown to the model makes execute a no-op, with no database access
            // and no console output.
            boolean checker1 = server.hasDevEUI(server.getMotesOTAADataModel().getEui().getValue());
            
            if (checker1) {

                SQLConfig configure_Database = new SQLConfig();

                configure_Database.databaseName = "lora_application";
                configure_Database.ip_address   = server.getIPAddress();                
                configure_Database.portNo       = "3306";
                configure_Database.user         = "loragui";
                configure_Database.password     = "DB_PASSWORD";


                ((SQLController)server.getController()).setConfiguration(configure_Database);
                // Connect returns false on failure instead of throwing, so this line converts the
                // failure into an SQLException for the catch block.
                if (!((SQLController)server.getController()).Connect()) throw new SQLException("Not connected");
                st = ((SQLController)server.getController()).con.prepareStatement("UPDATE joinmotes " +
                                                          "SET appEui = ?"
                                                          + ", appKey = ?"
                                                          + " WHERE eui = ?");
                // All three values lose every "0x" occurrence; for example, "0x70B3D5" is stored
                // as "70B3D5". appEui and appKey are updated together, and the EUI selects the
                // row.
                st.setString(1, server.getMotesOTAADataModel().getAppeui().getValue().replace("0x", ""));
                st.setString(2, server.getMotesOTAADataModel().getAppKey().getValue().replace("0x", ""));
                st.setString(3, server.getMotesOTAADataModel().getEui().getValue().replace("0x", ""));
                // The row count is not checked, so a matching EUI with no joinmotes row completes
                // silently.
                st.executeUpdate();

                 
                ((SQLController)server.getController()).Disconnect();
                            
                // Successful updates reach the console only when the application action is
                // "dataUpdate".
                if (server.getApplicationsDataModel().getAppAction().equals("dataUpdate")) {               

                    server.setConsoleText(super.timeStamp("UPDATING EUI: " + server.getMotesOTAADataModel().getEui().getValue() + 
                                                " Application Key to: " + server.getMotesOTAADataModel().getAppKey().getValue() + 
                                                " within Application EUI: " + server.getMotesOTAADataModel().getAppeui().getValue() + "."));
                    }
            }
            
        } catch (SQLException ex) {
            
            // Any SQL failure is logged and passed on as a TransactionFailureException.
            if (server.getApplicationsDataModel().getAppAction().equals("dataUpdate")) {               
                server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));                        
            }
            
            Logger.getLogger(QueryUpdateMotesOTAA.class.getName()).log(Level.SEVERE, null, ex);
            // The cause message is appended directly, e.g. "Transaction Failed.Not connected".
            throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            
        } finally {
            // On success the connection was already closed above, so this Disconnect closes it a
            // second time; JDBC treats closing a closed Connection as a no-op.
            try {          
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
                ((SQLController)server.getController()).Disconnect();
            } catch (SQLException ex) {
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

    }
    
}
