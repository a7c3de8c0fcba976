/*
 * Removes one gateway, identified by the EUI in the model's gateway data model, from the gateways
 * table of lora_network and then of lora_customer. Each step puts the database name into a shared
 * SQLConfig, hands it to the model's SQLController, connects, runs a parameterised DELETE and
 * disconnects. A console line is added only after both deletes succeed. An SQLException is logged,
 * shown on the console and rethrown as TransactionFailureException, and the finally block closes
 * the statement and disconnects.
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

public class QueryDeleteGateway extends ACommand<ServerModel> {
    /**
     * The current prepared statement; the finally block closes the last one assigned.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;
    
    /**
     * Sets the inherited retryCount and timeout fields to 5 and 100.
     */
    public QueryDeleteGateway() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        try {
            SQLConfig configure_Database = new SQLConfig();  
            //Deleting the gateway from lora_network
            configure_Database.databaseName = "lora_network";
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306"; //  Check Port No
            configure_Database.user = "loragui"; //  Check Username
            configure_Database.password = "DB_PASSWORD";
                
            /*Connect to lora_network database and delete gateway*/
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            // A failed Connect is turned into an SQLException, so the lora_customer delete is
            // skipped and the caller gets a TransactionFailureException.
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st = ((SQLController) server.getController()).con.prepareStatement("DELETE FROM gateways WHERE eui = ?");
            // The gateway EUI is read through getEui().getValue() and bound as its String.valueOf
            // text.
            st.setString(1, String.valueOf(server.getGatewayDataModel().getEui().getValue()));
            st.executeUpdate();
            st.close();
            ((SQLController) server.getController()).Disconnect();
            
            /*Connect to lora_customer database and delete gateway*/
            configure_Database.databaseName = "lora_customer";
            // Only databaseName changes from the lora_network block; the other settings are
            // assigned the same values again.
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306"; //  Check Port No
            configure_Database.user = "loragui"; //  Check Username
            configure_Database.password = "DB_PASSWORD";
            
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st = ((SQLController) server.getController()).con.prepareStatement("DELETE FROM gateways WHERE eui = ?");
            st.setString(1, String.valueOf(server.getGatewayDataModel().getEui().getValue()));
            st.executeUpdate();
            ((SQLController) server.getController()).Disconnect();
            
            // This message appears only after both deletes have run; when an SQLException occurs,
            // the console shows the catch message instead.
            server.setConsoleText(super.timeStamp("Deleting Gateway Tables:"));
        } catch (SQLException ex) {
            // Logged and shown on the console, then the task fails.
            server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));
            Logger.getLogger(QueryDeleteGateway.class.getName()).log(Level.SEVERE, null, ex);
            // The driver message follows "Transaction Failed." directly, with no space between
            // them.
            throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
        } finally {
            try {
                // Closes the last statement and disconnects again on every path; a failure while
                // closing is logged as a warning and not rethrown.
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
                ((SQLController) server.getController()).Disconnect();
            } catch (SQLException ex) {
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }

    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {

    }

    @Override
    public void setDataModel(ServerModel model) {
        // execute reads the address, controller and gateway EUI from this model.
        this.server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }
   
}
