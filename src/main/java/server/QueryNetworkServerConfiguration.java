/*
 * Reads every name/value row of the configuration table in lora_network and prints refresh
 * messages to the server console. Each row goes into a fresh NetworkServerConfiguration holding
 * only that row's field. The only row that changes the server model is buildVersion, whose value
 * becomes the model's network server version. A connection or query failure is logged, the version
 * is set to "Not Connected", and nothing is rethrown, so callers cannot tell failure from success
 * by exceptions. The finally block closes the result set and statement and disconnects.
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

import server.model.NetworkServerConfiguration;
import server.model.ServerModel;

public class QueryNetworkServerConfiguration extends ACommand<ServerModel> {

    /**
     * st and rs are kept as fields so that the finally block can close whichever of them was
     * opened.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;

    /**
     * Sets the inherited retry count and timeout used by the command base class.
     */
    public QueryNetworkServerConfiguration() {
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
            // A failed connect becomes an SQLException, which leads to the "Not Connected" version
            // below.
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            st = ((SQLController) server.getController()).con.prepareStatement("SELECT * FROM configuration");
            rs = st.executeQuery();

            // Printed only after the query has succeeded, so a failed query shows just the error
            // message.
            server.setConsoleText(super.timeStamp("Refreshing Network Server Configuration:"));
            while (rs.next()) {
                // A new object per row means each holds only the one value set in the switch
                // below.
                NetworkServerConfiguration newChunk = new NetworkServerConfiguration();
                String sqlName = rs.getString("name");
                String sqlValue = rs.getString("value");
                // Names are matched exactly and case-sensitively; unknown names reach default and
                // are ignored.
                switch (sqlName) {
                    case "autoCreateMotes":
                        newChunk.setAutoCreateMotes(sqlValue);
                        break;
                    case "buildDate":
                        newChunk.setBuildDate(sqlValue);
                        break;
                    case "buildTime":
                        newChunk.setBuildTime(sqlValue);
                        break;
                    case "buildVersion":
                        newChunk.setBuildVersion(sqlValue);
                        // This is the only case that also writes to the server model; for example
                        // a row ("buildVersion", "2.1") sets the model's version to "2.1".
                        server.setNetServerVersion(sqlValue);
                        break;
                    case "defaultAuthenticationKey":
                        newChunk.setDefaultAuthenticationKey(sqlValue);
                        break;
                    // The database name jsonUdpSocket maps to the model's udpSocket setter.
                    case "jsonUdpSocket":
                        newChunk.setUdpSocket(sqlValue);
                        break;
                    case "moteMissSeqNoSearchLimit":
                        newChunk.setMoteMissSeqNoSearchLimit(sqlValue);
                        break;
                    case "moteMissSeqNoSearchRetries":
                        newChunk.setMoteMissSeqNoSearchRetries(sqlValue);
                        break;
                    case "moteReceiveWindow":
                        newChunk.setMoteReceiveWindow(sqlValue);
                        break;
                    case "moteResetSeqNoSearchLimit":
                        newChunk.setMoteResetSeqNoSearchLimit(sqlValue);
                        break;
                    case "netdelaydown_ms":
                        newChunk.setNetdelaydownMs(sqlValue);
                        break;
                    case "timeToAssumeMoteReset_s":
                        newChunk.setTimeToAssumeMoteReset(sqlValue);
                        break;
                    default:
                        break;
                }
            }
            // Reached only when every row has been read without an SQLException.
            server.setConsoleText(super.timeStamp("Network Server Configuration Updated"));
        } catch (SQLException ex) {
            server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));
            // Replacing the version on failure keeps the model from showing a version read from an
            // earlier successful query.
            server.setNetServerVersion("Not Connected");
            Logger.getLogger(QueryNetworkServerConfiguration.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Both null checks are needed because a failure before prepareStatement or
                // executeQuery leaves these fields null.
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
                ((SQLController) server.getController()).Disconnect();
            } catch (SQLException ex) {
                // Close errors are logged as warnings only and do not affect the outcome of
                // execute.
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Empty; nothing is validated for this query.
     */
    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {
    }

    @Override
    public void setDataModel(ServerModel model) {
        // execute uses this model for the address, controller and console output, so it must be
        // set first.
        server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return server;
    }

}
