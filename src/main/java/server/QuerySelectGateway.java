/*
 * Reloads the server's gateway data from the gateways table of the lora_network database. execute
 * points the server's SQL controller at that database, connects, reads every row, clears the
 * stored gateway data and then adds one GatewayData per row, writing a console line for each. A
 * refused connection or failed query clears the gateway data and logs the error instead. In every
 * case the finally block closes what was opened and disconnects.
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

import server.model.GatewayData;
import server.model.ServerModel;

public class QuerySelectGateway extends ACommand<ServerModel>
{
    /**
     * Kept as fields rather than locals so the finally block in execute can close the statement
     * and result set that were opened; st and rs stay null until the query runs.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;
    
    /**
     * Presets the retry count and timeout fields inherited from ACommand.
     */
    public QuerySelectGateway(){
        this.retryCount = 5;
        this.timeout = 100;
    }
    
    @Override
    public void execute() throws TransactionFailureException {
        try {
            /* SELECT IP ADDRESS AND PERFORM OPERATION */
            SQLConfig configure_Database = new SQLConfig();
            configure_Database.databaseName = "lora_network";
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306";
            configure_Database.user = "loragui";
            configure_Database.password = "DB_PASSWORD";
            
            /* ESTABLISH CONNECTION */
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            // A refused connection becomes an SQLException so it takes the same catch path as a
            // failed query: the gateway data is cleared and the error is logged.
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            
            /* RETRIEVES ALL of the contents of the gateway database */
            st = ((SQLController) server.getController()).con.prepareStatement("SELECT * FROM gateways");
            rs = st.executeQuery();
            String stringEui;
            
            /* UPDATES the server with recent gateway data */
            
            server.setConsoleText(timeStamp("Refreshing Gateway Tables:"));
            // Cleared only after the query has returned, so the stored gateways end up matching
            // the rows read below; an empty table leaves the store empty.
            server.clearGatewayData();
            
            /* Adds attributes that are pulled from the database */
            while(rs.next()){
                
                GatewayData newChunk = new GatewayData();
                
                /* CONVERTS decimal to hexadecimal EUI */
                stringEui = rs.getString("eui");
                // The eui column holds a decimal number that is rendered as upper-case hex with no
                // zero padding: 255 gives FF and then 0xFF, and 16 gives 0x10. A value that is not
                // a decimal integer raises NumberFormatException, which the SQLException catch
                // does not handle.
                BigInteger convertEui = new BigInteger(stringEui, 10);
                stringEui = convertEui.toString(16).toUpperCase();
                
                newChunk.setEui("0x" + stringEui);
                newChunk.setAllowGpsToSetPosition(rs.getString("allowGpsToSetPosition"));
                newChunk.setAltitude(rs.getString("altitude"));
                newChunk.setDownpacketsreceived(rs.getString("downpacketsreceived"));
                newChunk.setGooduppacketsreceived(rs.getString("gooduppacketsreceived"));
                newChunk.setLastuppacketid(rs.getString("lastuppacketid"));
                newChunk.setLatitude(rs.getString("latitude"));
                newChunk.setLongitude(rs.getString("longitude"));
                newChunk.setPacketstransmitted(rs.getString("packetstransmitted"));
                newChunk.setRegion(rs.getString("region"));
                newChunk.setTime(rs.getString("time"));
                newChunk.setUppacketsacknowledgedratio(rs.getString("uppacketsacknowledgedratio"));
                newChunk.setUppacketsforwarded(rs.getString("uppacketsforwarded"));
                newChunk.setUppacketsreceived(rs.getString("uppacketsreceived"));
                    
                /* Add gateway */
                server.setConsoleText(timeStamp("Gateways: " + newChunk.getEui().getValue() + " updated."));
                server.updateGatewayData(newChunk);
            }
        } catch (SQLException ex) {
            /* CLEARS the data structure if the database cannot be reached */
            (server).clearGatewayData();
            server.setConsoleText(timeStamp("Cannot Get into SQL IP"));
            Logger.getLogger(QuerySelectGateway.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closes the result set before its statement, then disconnects even when connecting
            // failed; an error while closing is only logged as a warning.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
                /* Disconnect */
                ((SQLController) server.getController()).Disconnect();
            } catch(SQLException ex){
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }    

    /**
     * Empty body, so the call has no effect and never throws.
     */
    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {
    }

    /**
     * Must be called before execute, which reaches the database settings, controller and console
     * through this model.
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
