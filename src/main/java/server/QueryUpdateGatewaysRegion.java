/*
 * Writes a gateway's region into the gateways table with one parameterised UPDATE run through the
 * model's SQL controller. Each call builds fresh connection settings, connects, runs the update,
 * and closes the statement and disconnects in finally. A failed connect and any SQL error share
 * the catch. That catch logs the error and rethrows it as TransactionFailureException. It also
 * writes a console line, but only when the applications model's action is "dataUpdate". The
 * controller must be an SQLController for the casts to succeed.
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
 * Sets the region of one gateway, keyed by the gateway model's EUI value, in gateways in
 * lora_network.
 */
public class QueryUpdateGatewaysRegion extends ACommand<ServerModel> {
    /**
     * Fields rather than locals, so finally can close the statement after a failure at any step.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;

    public QueryUpdateGatewaysRegion() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
            
            try {
                // Reads the applications model before any database work, so a null model fails
                // here with NullPointerException and nothing is changed.
                server.getApplicationsDataModel().getAppAction();
                // Built on every call; setConfiguration has to come before Connect for these
                // settings to be used.
                SQLConfig configure_Database = new SQLConfig();  
                configure_Database.databaseName = "lora_network";
                configure_Database.ip_address = server.getIPAddress();
                configure_Database.portNo = "3306"; //  Check Port No
                configure_Database.user = "loragui"; //  Check Username
                configure_Database.password = "DB_PASSWORD";
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                // A false from Connect becomes SQLException so it follows the same catch path, and
                // finally still disconnects.
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
                st = ((SQLController) server.getController()).con.prepareStatement("UPDATE gateways SET region = ? WHERE eui = ?");
                // The bind order must follow the placeholders: index 1 is region and index 2 is
                // eui. Swapping them would match rows by region text and write the EUI as the
                // region.
                st.setString(1, server.getGatewayDataModel().getRegion().getValue());
                st.setString(2, server.getGatewayDataModel().getEui().getValue());
                // If no gateway has that eui, nothing changes; the returned row count is not
                // checked.
                st.executeUpdate();
            } catch (SQLException ex) {
                // Only the "dataUpdate" action gets a console line; every failure is logged and
                // rethrown regardless.
                if (server.getApplicationsDataModel().getAppAction().equals("dataUpdate")) {
                    server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));
                }
                Logger.getLogger(QueryUpdateGatewaysRegion.class.getName()).log(Level.SEVERE, null, ex);
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            } finally {
                // rs is never assigned here, so only st can be closed before the connection is
                // released; close errors become warnings.
                try {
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

    /**
     * setDataModel must be called before execute, since execute reads server in its first
     * statement.
     */
    @Override
    public void setDataModel(ServerModel model) {
        this.server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }
   
}
