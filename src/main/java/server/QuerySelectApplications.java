/*
 * Reloads the server model's list of application servers from the applications table of
 * lora_network. The list is cleared after the query succeeds and refilled with one
 * ApplicationsData per row, each holding the eui in "0x"-prefixed upper-case hex, the name and the
 * owner. Console messages appear only when the model's app action is "dataRefresh". A failure
 * clears the list and is logged without being rethrown, and the finally block closes the resources
 * and disconnects.
 */
package server;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jdk.nashorn.internal.runtime.Version;

import server.model.ApplicationsData;
import server.model.ServerModel;

public class QuerySelectApplications extends ACommand<ServerModel> {

    /**
     * Kept as fields so that the finally block can close them whether or not the query succeeded.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;

    /**
     * Sets the inherited retry count and timeout used by the command base class.
     */
    public QuerySelectApplications() {
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {

        try {
            SQLConfig configure_Database = new SQLConfig();
            configure_Database.databaseName = "lora_network";
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306";
            configure_Database.user = "loragui";
            configure_Database.password = "DB_PASSWORD";
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            // A failed connect becomes an SQLException and ends in an empty list.
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st = ((SQLController) server.getController()).con.prepareStatement("SELECT * FROM applications");
            rs = st.executeQuery();

            server.clearApplicationsData();
            // Read once before the loop, so the same action decides about every message in this
            // run.
            String checker = server.getApplicationsDataModel().getAppAction();
            if (checker.equals("dataRefresh")) {
                server.setConsoleText(super.timeStamp("Refreshing Applicaton Servers:"));
            }

            while (rs.next()) {
                ApplicationsData newChunk = new ApplicationsData();
                /*
                 * The eui is stored as a decimal number; BigInteger converts it to
                 * upper-case hex without being limited to the range of a long.
                 */
                String stringEui = rs.getString("eui");
                BigInteger convertEui = new BigInteger(stringEui, 10);
                // For example, stored "255" becomes "FF" and is shown as "0xFF"; a non-decimal eui
                // throws NumberFormatException, which the SQLException catch does not handle.
                stringEui = convertEui.toString(16).toUpperCase();

                newChunk.setEui("0x" + stringEui);
                newChunk.setName(rs.getString("name"));
                newChunk.setOwner(rs.getString("owner"));

                // Rows are added in the order the query returns them, since no ORDER BY is given.
                server.updateApplicationsData(newChunk);
                if (checker.equals("dataRefresh")) {
                    server.setConsoleText(super.timeStamp("EUI: " + newChunk.getEui() + " updated."));
                }
            }
        } catch (SQLException ex) {
            // Clearing here drops rows already added before the failure.
            server.clearApplicationsData();
            server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));
            Logger.getLogger(QuerySelectApplications.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
                ((SQLController) server.getController()).Disconnect();
            } catch (SQLException ex) {
                // Close errors are logged as warnings only.
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Empty; no packet validation is done here.
     */
    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {
    }

    @Override
    public void setDataModel(ServerModel model) {
        // Must be set before execute, which reads the address, controller and app action through
        // server.
        server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return server;
    }
}
