/*
 * Writes one mote record into two MySQL databases in turn, first a row in activemotes of the
 * application database and then a row in motes of the network database. Values come from the
 * model's wanPojo, and the connection goes through the model's controller cast to
 * ModuleSQLController, so that controller must be a ModuleSQLController or the casts fail. For
 * each database it reconfigures, connects, runs one parameterized INSERT and disconnects, so the
 * two inserts are not part of one transaction. An SQL failure is logged, the connection closed,
 * and a TransactionFailureException thrown, and the finally block closes the statement held in st.
 */
package commands;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jdk.nashorn.internal.runtime.Version;

public class ModuleQueryInsertMotesABP extends ACommand<DeviceModel> {

    /**
     * Held as fields so that the finally block can reach them after the try block.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;

    public ModuleQueryInsertMotesABP() {
        retryCount = 5; //5 retry count
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {

        try {
            boolean checker = false;
            if (checker == false) {
                // Both console lines are written before any connection is tried, so they appear
                // even when an insert then fails.
                server.setConsoleText(super.timeStamp("Requested Mote does not yet exist in database."));
                server.setConsoleText(super.timeStamp("Inserting Mote: " + server.wanPojo.getDevEUI() + " by: " + server.wanPojo.getNwksKey() + " and is owned by " + server.wanPojo.getAppsKey() + "."));

                //Insert the mote into the application database.
                ModuleSQLConfig configure_Database2 = new ModuleSQLConfig();
                // setConfiguration copies these values into the controller and rebuilds its JDBC
                // URL; they take effect only at the next Connect.
                configure_Database2.databaseName = "lora_application";
                configure_Database2.ip_address = "203.0.113.1";
                configure_Database2.portNo = "3306";
                configure_Database2.user = "loragui";
                configure_Database2.password = "DB_PASSWORD";

                ((ModuleSQLController) server.getController()).setConfiguration(configure_Database2);
                // Connect reports failure as false instead of throwing, so the failure is turned
                // into an SQLException here to reach the handler and stop before any insert.
                if (!((ModuleSQLController) server.getController()).Connect()) throw new SQLException("Not connected");

                // appEui is bound as the literal 0; the three placeholders take eui, session key
                // and network address, in that order.
                st = ((ModuleSQLController) server.getController()).con.prepareStatement("INSERT INTO activemotes (eui, appEui, sessionKey, networkAddress) VALUES (?, 0, ?, ?)");
                st.setString(1, String.valueOf(server.wanPojo.getDevAddr()));
                st.setString(2, String.valueOf(server.wanPojo.getAppsKey()));
                st.setString(3, String.valueOf(server.wanPojo.getDevAddr()));
                // With JDBC's default auto-commit, this row is committed here, before the network
                // database is touched.
                st.executeUpdate();
                
                ((ModuleSQLController) server.getController()).Disconnect();

                //Insert the mote into the network database.
                configure_Database2.databaseName = "lora_network";
                // Only databaseName differs from the first configuration; the other settings are
                // written again with the same values.
                configure_Database2.ip_address = "203.0.113.1";
                configure_Database2.portNo = "3306";
                configure_Database2.user = "loragui";
                configure_Database2.password = "DB_PASSWORD";

                ((ModuleSQLController) server.getController()).setConfiguration(configure_Database2);
                if (!((ModuleSQLController) server.getController()).Connect()) throw new SQLException("Not connected");
                
                // Same column layout as the application insert, except that the second placeholder
                // takes the network session key instead of the application session key.
                st = ((ModuleSQLController) server.getController()).con.prepareStatement("INSERT INTO motes (eui, appEui, networkSessionKey, networkAddress) VALUES (?, 0, ?, ?)");
                st.setString(1, String.valueOf(server.wanPojo.getDevAddr()));
                st.setString(2, String.valueOf(server.wanPojo.getNwksKey()));
                st.setString(3, String.valueOf(server.wanPojo.getDevAddr()));
                st.executeUpdate();
                
                ((ModuleSQLController) server.getController()).Disconnect();
            } else {
                server.setConsoleText(super.timeStamp("Requested Mote already in Database. No need to Insert."));
            }
        } catch (SQLException ex) {
            // Failures are logged and passed on as a TransactionFailureException. Each insert
            // uses its own connection, so a failed network insert leaves the application row in
            // place.
            Logger.getLogger(ModuleQueryInsertMotesABP.class.getName()).log(Level.SEVERE, null, ex);
            ((ModuleSQLController) server.getController()).Disconnect();
            // The cause's message is appended straight after "Transaction Failed." with no
            // separator.
            throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
        } catch (Exception ex) {
            Logger.getLogger(ModuleQueryInsertMotesABP.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs on success and on failure alike; a failure while closing is logged as a warning
            // and not thrown.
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

    /**
     * The body is empty, so the call always returns normally.
     */
    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {
    }

    @Override
    public void setDataModel(DeviceModel model) {
        server = model;
    }

    @Override
    public DeviceModel getDataModel() {
        return server;
    }
}
