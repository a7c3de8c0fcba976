/*
 * Wraps one JDBC MySQL connection, kept in the package-visible field con that the query commands
 * use directly to prepare statements. Until setConfiguration is called, the settings default to
 * root on localhost:3306/lora_customer. setConfiguration copies a SQLConfig and rebuilds the URL,
 * so it must come before Connect for new settings to apply. Connect replaces con with a new
 * connection and Disconnect closes it. Both report failure through a boolean return and a logged
 * error rather than by throwing. The stored port name is the device name given to the constructor,
 * not the database port.
 */
package server;

import com.microchip.mcu8.communications.core.Controller;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SQLController extends Controller<SQLConfig> {

    String ip_address = "localhost";
    String portNo = "3306";
    String databaseName = "lora_customer";
    String user = "root";
    String password = "";
    /**
     * Built from the default fields at construction and rebuilt only by setConfiguration; changing
     * a single field later does not update it.
     */
    String url = "jdbc:mysql://" + ip_address + ":" + portNo + "/" + databaseName;
    String portName = null;
    Connection con = null;

    private void createURL() {

        //Create new string that declares URL for the database
        url = "jdbc:mysql://" + ip_address + ":" + portNo + "/" + databaseName;

    }

    /**
     * Constructor stores the device name as the port name
     *
     * @param deviceName
     */
    public SQLController(String deviceName) {
        // The device name is stored as the controller's port name, which getPortName returns.
        setPort(deviceName);
    }

    @Override
    public String getPortName() {
        return portName;
    }

    @Override
    public void setConfiguration(SQLConfig setting) {

        //Populate database information

        this.ip_address = setting.ip_address;
        this.portNo = setting.portNo;
        this.databaseName = setting.databaseName;
        this.user = setting.user;
        this.password = setting.password;
    
        //Creates new URL using new details

        createURL();

    }

    @Override
    public boolean Connect() {

        // A failed attempt returns false and leaves con holding whatever connection it held
        // before.
        try {

            //Establish a connection with SQL Database 

            con = DriverManager.getConnection(url, user, password);
            
        } catch (SQLException ex) {
            
            Logger.getLogger(SQLController.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

        return true;
    }

    @Override
    public boolean Disconnect() {

        // con is not set back to null after closing, so later calls close the same connection
        // again and return true.
        if (con != null) {
            try {

                //Terminates connection with SQL database

                con.close();

            } catch (SQLException ex) {
                
                Logger.getLogger(SQLController.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }
        } else {
            // Returns false when Connect has never succeeded.
            return false;
        }

        return true;
    }

    public void setPort(String port) {
        portName = port;
    }

}
