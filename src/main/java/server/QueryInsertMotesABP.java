/*
 * Writes one ABP mote into three MySQL databases in turn: lora_application's activemotes, then
 * lora_network's motes, then lora_customer's motes. This happens only when the server model does
 * not already hold the mote's network address. Each insert reconfigures the shared SQLController,
 * connects, runs one prepared statement and disconnects, so the three steps must stay in this
 * order. Key and address values come from the model's ABP data model with any "0x"/"0X" text
 * removed. An SQLException is logged and rethrown as TransactionFailureException. The finally
 * block then closes whatever statement st last held and disconnects.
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

/**
 * Storing ABP mote configuration to the MySQL databases
 */
public class QueryInsertMotesABP extends ACommand<ServerModel> {

    /**
     * Reassigned for each of the three inserts, so after execute it holds only the last prepared
     * statement, which is the one the finally block closes.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;

    /**
     * Sets the inherited retry count and timeout used by the command base class.
     */
    public QueryInsertMotesABP() {
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        try {
            boolean checker;
            // When the address is already known, the whole body is skipped: nothing is inserted,
            // nothing is printed and no exception is raised, although the finally block still
            // runs.
            checker = server.hasNetworkAddress(server.getMotesABPDataModel().getNetworkAddress().getValue());
            if (!checker) {
                //for first database
                SQLConfig configure_Database = new SQLConfig();
                configure_Database.databaseName = "lora_application";
                configure_Database.ip_address = server.getIPAddress();
                configure_Database.portNo = "3306";
                configure_Database.user = "loragui";
                configure_Database.password = "DB_PASSWORD";
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                // A false return from Connect is turned into an SQLException so that it takes the
                // same logging and rethrow path as a failed statement.
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
                st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO `activemotes`(`eui`, `appEui`, `sessionKey`, `networkAddress`) VALUES "
                        + "(?, ?, ?, ?)");
                // Each replace removes every occurrence, not just a leading prefix: "0x0026AB"
                // becomes "0026AB". The eui column here receives the network address.
                st.setString(1, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", "").replace("0X", ""));
                // appEui is written as the literal "0" in all three tables.
                st.setString(2, "0");
                // activemotes gets the application session key, while lora_network gets the
                // network session key below.
                st.setString(3, server.getMotesABPDataModel().getSessionKey().getValue().replace("0x", "").replace("0X", ""));
                st.setString(4, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", "").replace("0X", ""));
                st.executeUpdate();
                ((SQLController) server.getController()).Disconnect();

                //for second database
                configure_Database.databaseName = "lora_network";
                configure_Database.ip_address = server.getIPAddress();
                configure_Database.portNo = "3306";
                configure_Database.user = "loragui";
                configure_Database.password = "DB_PASSWORD";
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
                st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO `motes`(`eui`, `appEui`, `networkSessionKey`, `networkAddress`) VALUES "
                        + "(?, ?, ?, ?)");
                // The same stripped network address fills both eui and networkAddress, as in the
                // first insert.
                st.setString(1, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", "").replace("0X", ""));
                st.setString(2, "0");
                st.setString(3, server.getMotesABPDataModel().getNetworkSessionKey().getValue().replace("0x", "").replace("0X", ""));
                st.setString(4, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", "").replace("0X", ""));
                st.executeUpdate();
                ((SQLController) server.getController()).Disconnect();

                //for third database
                configure_Database.databaseName = "lora_customer";
                configure_Database.ip_address = server.getIPAddress();
                configure_Database.portNo = "3306";
                configure_Database.user = "loragui";
                configure_Database.password = "DB_PASSWORD";
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
                st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO `motes`(`eui`, `appEui`, `lastRxFrame`) VALUES "
                        + "(?, ?, ?)");
                st.setString(1, server.getMotesABPDataModel().getNetworkAddress().getValue().replace("0x", "").replace("0X", ""));
                st.setString(2, "0");
                // lastRxFrame is written as the fixed text "333".
                st.setString(3, "333");
                st.executeUpdate();
                ((SQLController) server.getController()).Disconnect();
                // Runs only after all three inserts succeed, and prints only when the app action
                // is "dataUpdate".
                if (server.getApplicationsDataModel().getAppAction().equals("dataUpdate")) {
                    server.setConsoleText(super.timeStamp("INSERTing DevAddr: " + server.getMotesABPDataModel().getNetworkAddress().getValue()
                            + " with Network Session Key: " + server.getMotesABPDataModel().getNetworkSessionKey().getValue() + " and Application Session Key: "
                            + server.getMotesABPDataModel().getSessionKey().getValue() + "."));
                }
            }
        } catch (SQLException ex) {
            // The SQLException is logged and passed on as a TransactionFailureException.
            if (server.getApplicationsDataModel().getAppAction().equals("dataUpdate")) {
                server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));
            }
            // Logged at SEVERE with a null message, so the log text comes from the exception
            // itself.
            Logger.getLogger(QueryInsertMotesABP.class.getName()).log(Level.SEVERE, null, ex);
            // No space is added, so a failed connect reads "Transaction Failed.Not connected".
            throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
        } finally {
            // Runs on success, on the skipped path and after a failure, so Disconnect is also
            // reached when no connection was made.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
                ((SQLController) server.getController()).Disconnect();
            } catch (SQLException ex) {
                // Close failures are only logged as warnings, under the Version class's logger
                // name, and do not replace an exception already thrown.
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Empty; this command validates no packet data.
     */
    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {
    }

    @Override
    public void setDataModel(ServerModel model) {
        // Must be called before execute, which reads every value and the controller through
        // server.
        server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return server;
    }

}
