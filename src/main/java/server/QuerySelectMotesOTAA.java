/*
 * Reloads the server's OTAA mote data from the joinmotes table of the lora_application database.
 * execute connects through the server's SQL controller, runs the query, clears the stored OTAA
 * data, then builds one MotesOTAAData per row and passes it to the server. Console lines are
 * written only when the applications model's action is dataRefresh. On an SQLException the data is
 * cleared, and a console message appears only for dataUpdate. The finally block closes the result
 * set and statement and disconnects.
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

import server.model.MotesOTAAData;
import server.model.ServerModel;

public class QuerySelectMotesOTAA extends ACommand<ServerModel>
{
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;
    
    public QuerySelectMotesOTAA(){
        this.retryCount = 5;
        this.timeout = 100;
    }
    
    @Override
    public void execute() throws TransactionFailureException {
        try {
            /* SELECT IP ADDRESS AND PERFORM OPERATION */
            SQLConfig configure_Database = new SQLConfig();
            configure_Database.databaseName = "lora_application";
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306";
            configure_Database.user = "loragui";
            configure_Database.password = "DB_PASSWORD";
            
            /* ESTABLISH CONNECTION */
            ((SQLController) server.getController()).setConfiguration(configure_Database);
            // A refused connection is raised as an SQLException so the catch clears the OTAA data,
            // just as a failed query would.
            if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
            
            /* RETRIEVES ALL of the contents of the joinmotes table */
            st = ((SQLController) server.getController()).con.prepareStatement("SELECT * FROM joinmotes");
            rs = st.executeQuery();
            
            String stringEui;
            String stringAppEui;
            String stringAppKey;
            
            /* UPDATES the server with recent motes data */
            server.clearMotesOTAAData();
            
            /* Check whether data is being refreshed or updated */
            String checker = server.getApplicationsDataModel().getAppAction();
            
            // The action is read once, after the query has run, and reused for every row; any
            // other action, such as dataUpdate, loads the rows without console output.
            if(checker.equals("dataRefresh"))
                server.setConsoleText(timeStamp("Refreshing OTAA Tables:"));
            
            /* Adds attributes that are pulled from the database */
            while(rs.next()){
                
                /* create a new motes chunk */
                MotesOTAAData newChunk = new MotesOTAAData();  
                
                /* Convert decimal number to hexadecimal EUI */
                stringEui = rs.getString("eui");
                // eui and appeui arrive as decimal strings and are rendered as upper-case hex
                // without padding, so 4096 gives 1000 and then 0x1000.
                BigInteger convertEui = new BigInteger(stringEui, 10);
                stringEui = convertEui.toString(16).toUpperCase();
                
                /* Decimal to Hex application EUI */
                stringAppEui = rs.getString("appeui");
                BigInteger convertAppEui = new BigInteger(stringAppEui, 10);
                stringAppEui = convertAppEui.toString(16).toUpperCase();
                
                /* lower case appkey to upper case */
                stringAppKey = rs.getString("appKey").toUpperCase();
                
                /* build Motes OTAA chunk */
                newChunk.setEui("0x" + stringEui);
                newChunk.setAppeui("0x" + stringAppEui);
                // The appKey column is not converted from decimal; it is only upper-cased and
                // prefixed, so ab12 becomes 0xAB12, and a null appKey would throw
                // NullPointerException at toUpperCase.
                newChunk.setAppKey("0x" + stringAppKey);
                
                /* Updates server Motes OTAA */
                if(checker.equals("dataRefresh"))
                    server.setConsoleText(timeStamp("Row for EUI: " + newChunk.getEui().getValue() + " updated."));
                // Rows are stored one at a time; an SQLException from a later rs.next call sends
                // control to the catch, which clears the rows already added.
                server.updateMotesOTAAData(newChunk);
            }
            
        } catch (SQLException ex) {
            /* CLEARS the data structure if the database cannot be reached */
            (server).clearMotesOTAAData();
            // The action is fetched again because checker is local to the try block; this also
            // covers failures that happen before checker was read.
            if((server).getApplicationsDataModel().getAppAction().equals("dataUpdate"))
                server.setConsoleText(timeStamp("Cannot Get into SQL IP"));
            Logger.getLogger(QuerySelectMotesOTAA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closes the result set, then its statement, then disconnects even if connecting
            // failed; an error here is logged as a warning and not rethrown.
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

    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {
    }

    /**
     * Must be called before execute, which dereferences this model at every step.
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
