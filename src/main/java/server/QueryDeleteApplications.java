/*
 * Removes one application, identified by the EUI in the model's applications data model, from
 * three MySQL schemas in turn: lora_network, lora_application and lora_customer. In each schema it
 * deletes the applications row first and then the servers rows. One SQLConfig is reused
 * throughout, and only its databaseName changes between schemas. Before each statement it is
 * pushed into the SQLController taken from the model, which then connects; each schema block ends
 * with a Disconnect. Any SQLException stops the remaining deletes, is logged and shown on the
 * console, and is rethrown as TransactionFailureException, while the finally block closes the last
 * statement and disconnects.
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

public class QueryDeleteApplications extends ACommand<ServerModel> {
    /**
     * Holds the statement for the current step; each step replaces it with a new prepareStatement
     * result, and the finally block closes whichever one is left.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;
    
    /**
     * Sets the inherited retryCount and timeout fields to 5 and 100 for every instance of this
     * command.
     */
    public QueryDeleteApplications() {
        retryCount = 5;
        timeout = 100;
    }
    
    @Override
    public void execute() throws TransactionFailureException {
        try {
            //Deleting servers application table
            SQLConfig configure_Database = new SQLConfig();  
            // The config's address comes from the model, while port, user and password are fixed
            // literals repeated in every block.
            configure_Database.databaseName = "lora_network";
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306"; //  Check Port No
            configure_Database.user = "loragui"; //  Check Username
            configure_Database.password = "DB_PASSWORD";     
                
            /*Connect to lora_network database and delete application*/
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            // A false result from Connect becomes an SQLException, so the catch block handles a
            // failed connection the same way as a driver error and no later delete runs.
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st = ((SQLController) server.getController()).con.prepareStatement("DELETE FROM applications WHERE eui = ?");
            // The EUI is bound as its String.valueOf text, so the eui column is matched against
            // that text form of the value.
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.executeUpdate();
            
            st.close();
            /*Connect to lora_network database and delete server*/
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            // The servers table is matched on appEui rather than eui, so a single statement
            // removes every server row that QueryInsert created for this application.
            st = ((SQLController) server.getController()).con.prepareStatement("DELETE FROM servers WHERE appEui = ?");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.executeUpdate();
            ((SQLController) server.getController()).Disconnect();
            
            
            //Delete from lora_application database
            configure_Database.databaseName = "lora_application";
            // Only databaseName differs from the lora_network block; address, port, user and
            // password receive the same values again.
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306"; //  Check Port No
            configure_Database.user = "loragui"; //  Check Username
            configure_Database.password = "DB_PASSWORD";
            
            st.close();
            /*Connect to lora_application database and delete application*/
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st = ((SQLController) server.getController()).con.prepareStatement("DELETE FROM applications WHERE eui = ?");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.executeUpdate();
            
            st.close();
            /*Connect to lora_application database and delete server*/
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st = ((SQLController) server.getController()).con.prepareStatement("DELETE FROM servers WHERE appEui = ?");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.executeUpdate();
            ((SQLController) server.getController()).Disconnect();
            
            
            //Delete from lora_customer database
            configure_Database.databaseName = "lora_customer";
            // This third block repeats the same two deletes against lora_customer, with the same
            // bound EUI.
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306"; //  Check Port No
            configure_Database.user = "loragui"; //  Check Username
            configure_Database.password = "DB_PASSWORD";
            
            st.close();
            /*Connect to lora_customer database and delete application*/
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st = ((SQLController) server.getController()).con.prepareStatement("DELETE FROM applications WHERE eui = ?");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.executeUpdate();
            
            st.close();
            /*Connect to lora_customer database and delete server*/
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st = ((SQLController) server.getController()).con.prepareStatement("DELETE FROM servers WHERE appEui = ?");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.executeUpdate();
            ((SQLController) server.getController()).Disconnect();
        } catch (SQLException ex) {
            // SQL failures are logged, shown on the console and passed on to the caller as a
            // TransactionFailureException.
            server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));
            Logger.getLogger(QueryDeleteApplications.class.getName()).log(Level.SEVERE, null, ex);
            // The driver message is appended with no separator. For example, a failed Connect
            // yields "Transaction Failed.Not connected".
            throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
        } finally {
            // Runs on both success and failure. Closing a JDBC Statement that is already closed
            // has no effect, so the earlier close calls do not make this one fail.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
                ((SQLController) server.getController()).Disconnect();
            } catch (SQLException ex) {
                // A close failure is only logged as a warning, under the logger named after the
                // imported Version class, so it never replaces the exception from the catch block
                // or fails a run that succeeded.
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }

    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {

    }

    @Override
    public void setDataModel(ServerModel model) {
        // The model stored here is what execute reads the address, controller and application EUI
        // from, so it must be set before execute runs.
        this.server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }
}
