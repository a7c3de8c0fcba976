/*
 * Inserts one OTAA mote (eui, appEui, appKey) into the joinmotes table of lora_application, unless
 * the server model already holds that device EUI. It uses the same configure, connect, insert and
 * disconnect sequence on the shared SQLController as the ABP insert. Unlike that command, the
 * model values are written exactly as given, with no "0x" removal. An SQLException is logged and
 * rethrown as TransactionFailureException, and the finally block closes the statement and
 * disconnects.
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

public class QueryInsertMotesOTAA extends ACommand<ServerModel> {
    
    /**
     * Holds the single insert statement so that the finally block can close it.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;
        
    /**
     * Sets the inherited retry count and timeout used by the command base class.
     */
    public QueryInsertMotesOTAA(){
        super.retryCount = 5;
        super.timeout = 100;
    }
    
    @Override
    public void execute() throws TransactionFailureException {

        try{
            // A known EUI means the insert and its console message are skipped silently, with no
            // error.
            boolean checker = server.hasDevEUI(server.getMotesOTAADataModel().getEui().getValue());
            if(!checker){
                SQLConfig configure_Database = new SQLConfig();
                configure_Database.databaseName = "lora_application";
                configure_Database.ip_address = server.getIPAddress();
                configure_Database.portNo = "3306";
                configure_Database.user = "loragui";
                configure_Database.password = "DB_PASSWORD";
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                // Converts a failed connect into an SQLException so that it reaches the catch
                // below.
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
                st = ((SQLController) server.getController()).con.prepareStatement("INSERT INTO `joinmotes`(`eui`, `appEui`, `appKey`) VALUES" 
                        + " (?, ?, ?)");
                // Values go in unchanged, so a "0x"-prefixed EUI is stored with its prefix.
                st.setString(1, server.getMotesOTAADataModel().getEui().getValue());
                st.setString(2, server.getMotesOTAADataModel().getAppeui().getValue());
                st.setString(3, server.getMotesOTAADataModel().getAppKey().getValue());
                st.executeUpdate();
                // The console message is printed only for the "dataUpdate" action and only after
                // executeUpdate returns.
                if(server.getApplicationsDataModel().getAppAction().equals("dataUpdate")){
                    server.setConsoleText(super.timeStamp("INSERTing EUI: " + server.getMotesOTAADataModel().getEui().getValue() + " with Application Key: "
                            + server.getMotesOTAADataModel().getAppKey().getValue() + " into Application EUI: " + server.getMotesOTAADataModel().getAppeui().getValue() + "."));
                }
            }
        }catch(SQLException ex){
            // The SQLException is logged and passed on as a TransactionFailureException.
            if(server.getApplicationsDataModel().getAppAction().equals("dataUpdate")){
                server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));
            }
            Logger.getLogger(QueryInsertMotesOTAA.class.getName()).log(Level.SEVERE, null, ex);
            // The caller sees TransactionFailureException carrying the SQL message appended
            // directly after "Transaction Failed.".
            throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
        } finally {
            // Closing and Disconnect run on every path, including the skipped one.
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

    /**
     * Empty; no packet validation is done here.
     */
    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {
    }

    @Override
    public void setDataModel(ServerModel model) {
        // Must be set before execute, which reads every value through server.
        server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return server;
    }
    
}
