/*
 * Reloads the server model's application data from the appdata table of lora_customer, newest id
 * first. The model's list is cleared first, and then each row is turned into an AppData entry and
 * passed to updateAppData with a console message. For each row the mote number is rewritten from
 * decimal to "0x" hex, and the hex data text is decoded into a string of bytes for the ASCII
 * field. Several values are also printed to standard output. On an SQLException the list is
 * cleared again and the error is logged without being rethrown, and the finally block closes the
 * resources and disconnects.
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

import server.model.AppData;
import server.model.ServerModel;

public class QuerySelect extends ACommand<ServerModel> {
    
    /**
     * Kept as fields so that the finally block can close them whether or not the query succeeded.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;
    
    /**
     * Sets the inherited retry count and timeout used by the command base class.
     */
    public QuerySelect(){
        super.retryCount = 5;
        super.timeout = 100;
    }    

    @Override
    public void execute() throws TransactionFailureException {
        
        try{
        SQLConfig configure_Database = new SQLConfig();
        configure_Database.databaseName = "lora_customer";
        configure_Database.ip_address = server.getIPAddress();
        configure_Database.portNo = "3306";
        configure_Database.user = "loragui";
        configure_Database.password = "DB_PASSWORD";
        ((SQLController) server.getController()).setConfiguration(configure_Database);
        if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");
        // Ordering by id descending means entries reach updateAppData newest first.
        st = ((SQLController) server.getController()).con.prepareStatement("SELECT * FROM appdata ORDER BY id DESC");
        rs = st.executeQuery();
        
        // Clearing only after the query succeeds keeps the old list in place if the connect or
        // query fails; the catch then clears it anyway.
        server.clearAppData();
            server.setConsoleText(super.timeStamp("Refreshing Application Data:"));

        while(rs.next()){
            AppData newChunk = new AppData();
            String moteConvert = rs.getString("mote");
            // The mote is read as base 10 and written as lowercase hex: "255" becomes "ff" and is
            // shown as "0xff". A non-decimal value throws NumberFormatException here, outside the
            // inner try, so it leaves execute.
            BigInteger convertMote = new BigInteger(moteConvert, 10);
            moteConvert = convertMote.toString(16);
            // Id, data and mote gain display prefixes ("#" and "0x"); the remaining columns are
            // copied as text.
            newChunk.setId("#" + rs.getString("id"));
            newChunk.setData("0x" + rs.getString("data"));
            newChunk.setMote("0x" + moteConvert);
            newChunk.setPort(rs.getString("port"));
            newChunk.setSeqNo(rs.getString("seqNo"));
            newChunk.setAccurateTime(rs.getString("accurateTime"));
            newChunk.setTime(rs.getString("time"));
            newChunk.setTime_usec(rs.getString("time_usec"));

            //decode the hex data string into bytes, two characters per byte
            try{
                int array_offset = 0;
                // Two hex characters make one byte, so data "4142" gives an array of 2. With
                // odd-length text such as "41424", the last character is ignored because the loop
                // stops once lastInd passes the length.
                byte[] array = new byte[rs.getString("data").length()/2];
                int firstInd = 0;
                int lastInd;
                for(lastInd = 2; lastInd <= rs.getString("data").length(); lastInd+=2){

                    String substr = rs.getString("data").substring(firstInd, lastInd);
                    // Each pair is parsed as base 16, so "41" becomes 65 and "42" becomes 66; a
                    // pair like "4G" throws NumberFormatException and ends the decode.
                    array[array_offset] = (byte) Integer.parseInt(substr, 16);
                    array_offset++;
                    firstInd+=2;

                }            

                System.out.println(new String(array));
                // The bytes are turned into text with the platform default charset, so 65 and 66
                // give "AB".
                newChunk.setASCIIData(new String(array));

                //Test of ASCII to Hex - Hello. "H" Character is 0x48
                String hello = "Hello.";
                
                // Converts the fixed text "Hello." to hex and prints it; this affects neither the
                // row nor the model.
                char helloChar[] = hello.toCharArray();
                StringBuilder buildHex = new StringBuilder();
                for(char c : helloChar) {
                    buildHex.append(Integer.toHexString((int) c));
                }
                System.out.println("ASCII to Hex:" + buildHex.toString());
            }catch(NumberFormatException ex){
                // After a decode error the row is still added below, only without ASCII data.
                System.out.printf("Row will not be displayed. Invalid Data");
            }

            // Prints each byte of the data column's raw value, one per line.
            for (byte b : rs.getBytes("data")) {
                System.out.println(b);
            }
            server.setConsoleText(super.timeStamp("Captured Data: " + newChunk.getID() + " updated"));
            // The entry is added only after its console message has been printed.
            server.updateAppData(newChunk);
            System.out.println(rs.getString("data") + "Finishing one row");
            
        }
    }catch(SQLException ex){
        // Clearing here discards rows already added before the failure, so the list is never left
        // partly filled.
        server.clearAppData();
        server.setConsoleText(super.timeStamp("Cannot Get into SQL IP"));
        Logger.getLogger(QuerySelect.class.getName()).log(Level.SEVERE, null, ex);
    } finally{
        try{
            if (rs != null) {
                rs.close();
            } 
            if (st != null) {
                st.close();
            }
            ((SQLController) server.getController()).Disconnect();
        }catch(SQLException ex){
            // Close errors are only logged as warnings.
            Logger lgr = Logger.getLogger(Version.class.getName());
            lgr.log(Level.WARNING, ex.getMessage(), ex);
        }
    }
    }
    
	/**
	 * Empty; no packet validation is done here.
	 */
	public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {}

	@Override
	public void setDataModel(ServerModel model) {
		// Must be called before execute, which uses server throughout.
		server = model;
	}
	@Override
	public ServerModel getDataModel() {
		return server;
	}  
}
