package server;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jdk.nashorn.internal.runtime.Version;

import server.model.MotesABPData;
import server.model.ServerModel;

/**
 * Rebuilds the ABP mote list from lora_network.motes. It then attaches session keys from
 * lora_application.activemotes by matching EUIs.
 */
public class QuerySelectMotesABP extends ACommand<ServerModel>
{
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;
    
    public QuerySelectMotesABP(){
        this.retryCount = 5;
        this.timeout = 100;
    }
    
    @Override
    public void execute() throws TransactionFailureException {
        try {
            //Check for whether the table is for Datarefresh or actually being updated
            String checker = server.getApplicationsDataModel().getAppAction();
            
            /* SELECT IP ADDRESS AND PERFORM OPERATION */
            SQLConfig configure_Database = new SQLConfig();
            configure_Database.databaseName = "lora_network";
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306";
            configure_Database.user = "loragui";
            configure_Database.password = "DB_PASSWORD";
            
                /* ESTABLISH CONNECTION */
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");

                /* RETRIEVES ALL of the contents of the motes table */
                st = ((SQLController) server.getController()).con.prepareStatement("SELECT * FROM motes");
                rs = st.executeQuery();
                String stringEui;
                String stringAppEui;
                String stringNetworkAddress;
                
                /* UPDATES the server with recent motes data */
                server.clearMotesABPData();
                
                // getAppAction must not be null here. Progress lines are written only for
                // "dataRefresh"; other actions rebuild without console output.
                if(checker.equals("dataRefresh"))
                    server.setConsoleText(timeStamp("Refreshing ABP Table:"));
                
                // Motes are gathered here first. The model is only updated in the second pass, so
                // a mote with no matching activemotes row never reaches it through
                // updateMotesABPData.
                List<MotesABPData> motesList = new ArrayList<>();
                
                /* Adds attributes that are pulled from the database */
                while(rs.next()){
                    
                    /* create a new motes chunk */
                    MotesABPData newChunk = new MotesABPData();  
                    
                    /* add motes chunk to list */
                    motesList.add(newChunk);
                    
                    /* Decimal to hexadecimal EUI */
                    stringEui = rs.getString("eui");
                    // eui, appeui and networkAddress are stored as decimal and turned into
                    // uppercase hex with a "0x" prefix. A null or non-decimal value throws outside
                    // the SQLException handler.
                    BigInteger convertEui = new BigInteger(stringEui, 10);
                    stringEui = convertEui.toString(16).toUpperCase();
                    
                    /* Decimal to Hex application EUI */
                    stringAppEui = rs.getString("appeui");
                    BigInteger convertAppEui = new BigInteger(stringAppEui, 10);
                    stringAppEui = convertAppEui.toString(16).toUpperCase();
                    
                    /* Decimal to Hex network address */
                    stringNetworkAddress = rs.getString("networkAddress");
                    BigInteger convertNetworkAddress = new BigInteger(stringNetworkAddress, 10);
                    // Example: networkAddress "305419896" becomes "12345678" and is stored as
                    // "0x12345678". Leading zeros are dropped.
                    stringNetworkAddress = convertNetworkAddress.toString(16).toUpperCase();

                    
                    /* build Motes data chunk */
                    newChunk.setEui("0x" + stringEui);
                    newChunk.setAppeui("0x" + stringAppEui);
                    newChunk.setDownMsgSeqNo(rs.getString("downMsgSeqNo"));
                    newChunk.setNetworkAddress("0x" + stringNetworkAddress);
                    // The session key column is taken as stored, with only the prefix added and no
                    // base conversion.
                    newChunk.setNetworkSessionKey("0x" + rs.getString("networkSessionKey"));
                    newChunk.setUpMsgSeqNo(rs.getString("upMsgSeqNo"));
                    
                    /* Reports the row on a data refresh */
                    if(checker.equals("dataRefresh"))
                        server.setConsoleText(timeStamp("Row for EUI: " + newChunk.getEui().getValue() + " updated."));
                }
                
                /* Disconnect */
                ((SQLController) server.getController()).Disconnect();
                
                /* Set up a new connection to the activemotes SQL table */
                configure_Database.databaseName = "lora_application";
                // The same config object is reused. Only databaseName differs from the first
                // connection.
                configure_Database.ip_address = server.getIPAddress();
                configure_Database.portNo = "3306";
                configure_Database.user = "loragui";
                configure_Database.password = "DB_PASSWORD";
                
                /* Establish Connection */
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
                
                st = ((SQLController) server.getController()).con.prepareStatement("SELECT * FROM activemotes");
                rs = st.executeQuery();
                
                BigInteger convertEui;
                
                /* Retrieve the session keys */
                while(rs.next()){
                    
                    /* Compare the retrieved row against each mote in the list */
                    for(MotesABPData itr : motesList){
                        
                        /* Decimal to hexadecimal EUI */
                        convertEui = new BigInteger(rs.getString("eui"), 10);
                        String str1 = convertEui.toString(16).toUpperCase();

                        
                        /* if motes eui is the same as the one retrieved from the database,
                           add the session key to the motes class. */
                        if(itr.getEui().getValue().compareTo("0x" + str1) == 0){
                            
                            // Duplicate activemotes rows for one EUI overwrite the key, so the
                            // chunk keeps the last row's value. updateMotesABPData is called once
                            // per matching row.
                            itr.setSessionKey("0x" + rs.getString("sessionKey"));
                            server.updateMotesABPData(itr);
                        }
                    }
                }
                
                /* Disconnect */
                ((SQLController) server.getController()).Disconnect();
                
                /* SET UP A NEW CONNECTION */
                configure_Database.databaseName = "lora_customer";
                configure_Database.ip_address = server.getIPAddress();
                configure_Database.portNo = "3306";
                configure_Database.user = "loragui";
                configure_Database.password = "DB_PASSWORD";
                
                /* ESTABLISH CONNECTION */
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");

                /* RETRIEVES ALL of the contents of the customer motes table */
                st = ((SQLController) server.getController()).con.prepareStatement("SELECT * FROM motes");
                rs = st.executeQuery();
                
                /* Disconnect */
                ((SQLController) server.getController()).Disconnect();
            
        } catch (SQLException ex) {
            /* CLEARS the data structure if the database cannot be reached */
            server.clearMotesABPData();
            // The failure message is shown only for "dataUpdate", while progress messages are tied
            // to "dataRefresh".
            if((server).getApplicationsDataModel().getAppAction().equals("dataUpdate"))
                server.setConsoleText(timeStamp("Cannot Get into SQL IP"));
            Logger.getLogger(QuerySelectMotesABP.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
                ((SQLController) server.getController()).Disconnect();
            } catch(SQLException ex){
                Logger lgr = Logger.getLogger(Version.class.getName());
                lgr.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }    

    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {
    }

    @Override
    public void setDataModel(ServerModel model) {
        this.server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }

    
}
