/*
 * Registers a new application across three schemas. If the model does not already know its EUI, it
 * inserts an applications row plus fixed servers rows into lora_application, lora_network and
 * lora_customer, in that order. A shared SQLConfig is updated with each schema name and handed to
 * the model's SQLController before every Connect. The EUI, name and owner come from the
 * applications data model, and every other server column value is a literal in the SQL text. An
 * SQLException stops the remaining inserts, is logged, shown on the console and rethrown as
 * TransactionFailureException after a Disconnect.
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

public class QueryInsert extends ACommand<ServerModel> {
    /**
     * Holds the statement of the current insert; it is closed before each reassignment and again
     * in the finally block.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;
    
    /**
     * Sets the inherited retryCount and timeout fields to 5 and 100.
     */
    public QueryInsert() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        
        try {    
        //check for an existing application EUI
        boolean checker = server.hasEui(server.getApplicationsDataModel().getEui());
        
        // Inserts run only when hasEui returns false for the model's EUI. When it returns true,
        // execute writes nothing, adds no console line and returns normally.
        if(!checker) {
            // The console line is written before any insert, so it appears even if a later step
            // fails. For example, EUI 42, name A and owner B give "Application Server with EUI:
            // 0x42 inserted by NAME: A and OWNED by: B.".
            server.setConsoleText(super.timeStamp("Application Server with EUI: 0x" + server.getApplicationsDataModel().getEui() + " inserted by NAME: " + 
                    server.getApplicationsDataModel().getName() + " and OWNED by: " + server.getApplicationsDataModel().getOwner() + "."));   
            
            /*Connect to lora_application database*/
            SQLConfig configure_Database = new SQLConfig();
            configure_Database.databaseName = "lora_application";
            // The address comes from the model, while port, user and password are fixed literals
            // reused for all three schemas.
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306"; //  Check Port No
            configure_Database.user = "loragui"; //  Check Username
            configure_Database.password = "DB_PASSWORD";
            
            /*Table Data management for lora_application*/
            /*Creates application name and add's new application to applications table*/
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            // A false result from Connect is raised as an SQLException, so nothing further is
            // inserted and the catch block reports the failure.
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            // No column list is given, so the applications table must have exactly three columns,
            // taking EUI, name and owner in that order.
            st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO applications VALUES (?, ?, ?)");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.setString(2, String.valueOf(server.getApplicationsDataModel().getName()));
            st.setString(3, String.valueOf(server.getApplicationsDataModel().getOwner()));
            st.executeUpdate();
            ((SQLController) server.getController()).Disconnect();

            /*Creates new server(s) and add's them to servers table */
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            // The previous statement is closed only after the new Connect and just before st is
            // reassigned.
            st.close();
            // Only appEUI is a bound parameter. The address "127@0@0@1:5000", nullApplication "0",
            // active "1" and serviceText "user motetx gwrx joinmonitor" are fixed text, and any
            // servers column not named takes its default.
            st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO servers (appEUI, addressText, nullApplication, active, serviceText) VALUES (?, '" + 
                        "127@0@0@1:5000" + "', '" + "0" + "', '" + 
                        "1" + "', '" + "user motetx gwrx joinmonitor" +"')");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.executeUpdate();
                        //creating another server
            st.close();
            // The second lora_application server row uses address "127@0@0@1:1701", active "0" and
            // serviceText "downstream".
            st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO servers (appEUI, addressText, nullApplication, active, serviceText) VALUES (?, '" + 
                        "127@0@0@1:1701" + "', '" + "0" + "', '" + 
                        "0" + "', '" + "downstream" +"')");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.executeUpdate();
            ((SQLController) server.getController()).Disconnect();

            st.close();
            //Connect to lora_network
            configure_Database.databaseName = "lora_network";
            // Only databaseName differs from the lora_application block; the other settings
            // receive the same values again.
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306"; //  Check Port No
            configure_Database.user = "loragui"; //  Check Username
            configure_Database.password = "DB_PASSWORD";

            //Table Data management for lora_network
            //Creates application name and add's new application to applications table
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            // The same three-value applications row as in lora_application is written to
            // lora_network.
            st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO applications VALUES (?, ?, ?)");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.setString(2, String.valueOf(server.getApplicationsDataModel().getName()));
            st.setString(3, String.valueOf(server.getApplicationsDataModel().getOwner()));
            st.executeUpdate();
            ((SQLController) server.getController()).Disconnect();

            //Creates new server(s) and add's them to servers table 
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st.close();
            // lora_network gets two active server rows, on ":4000" with "user motetx gwrx
            // joinserver" and on ":6000" with "motetx gwrx".
            st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO servers (appEUI, addressText, nullApplication, active, serviceText) VALUES (?, '" + 
                "127@0@0@1:4000" + "', '" + "0" + "', '" + 
                "1" + "', '" + "user motetx gwrx joinserver" +"')");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.executeUpdate();
                //creating another server
                st.close();
                st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO servers (appEUI, addressText, nullApplication, active, serviceText) VALUES (?, '" + 
                        "127@0@0@1:6000" + "', '" + "0" + "', '" + 
                        "1" + "', '" + "motetx gwrx" + "')");
                st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
                st.executeUpdate();
            ((SQLController) server.getController()).Disconnect();

            //Connect to lora_customer  
            configure_Database.databaseName = "lora_customer";
            // The third schema, lora_customer, gets the same applications row and one servers row.
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306"; //  Check Port No
            configure_Database.user = "loragui"; //  Check Username
            configure_Database.password = "DB_PASSWORD";

            //Table Data management for lora_customer
            //Creates application name and add's new application to applications table
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st.close();
            // This insert runs on the connection opened just above, and the servers insert below
            // connects again with the same config before running.
            st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO applications VALUES (?, ?, ?)");
            st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
            st.setString(2, String.valueOf(server.getApplicationsDataModel().getName()));
            st.setString(3, String.valueOf(server.getApplicationsDataModel().getOwner()));
            st.executeUpdate();

            //Creates new server(s) and add's them to servers table
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
                st.close();
            // lora_customer receives a single server row: address "127@0@0@1:4000", active "0" and
            // serviceText "downstream".
            st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO servers (appEUI, addressText, nullApplication, active, serviceText) VALUES (?, '" + 
                "127@0@0@1:4000" + "', '" + "0" + "', '" + 
                "0" + "', '" + "downstream" +"')");
                st.setString(1, String.valueOf(server.getApplicationsDataModel().getEui()));
                st.executeUpdate();
            ((SQLController) server.getController()).Disconnect();
            
        }        
        } catch (SQLException ex) {
             // An SQLException here stops all later inserts; rows already inserted are not
             // removed, and execute throws TransactionFailureException after logging.
             Logger.getLogger(QueryInsert.class.getName()).log(Level.SEVERE, null, ex);
             // The console line is the same for every SQLException, including a failed Connect;
             // the specific cause is in the log and in the exception message, for example
             // "Transaction Failed.Not connected".
             server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));
             ((SQLController) server.getController()).Disconnect();
             throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            } finally {
            // Unlike the catch block, the finally block does not call Disconnect. On success, the
            // lora_customer block has already disconnected after its last insert.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }

            } catch (SQLException ex) {
                // A close failure is only logged as a warning, under the logger named after the
                // imported Version class, so it never masks the TransactionFailureException or
                // fails a successful run.
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }

    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {

    }

    @Override
    public void setDataModel(ServerModel model) {
        // execute reads the address, controller, hasEui check and application fields from this
        // model, so it must be set before execute runs.
        this.server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }
  
}
