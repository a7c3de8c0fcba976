/*
 * Manages one JDBC connection to MySQL behind the Controller interface. setConfiguration copies
 * the host, port, database and credentials and rebuilds the URL. Connect opens a connection with
 * them and Disconnect closes it, and both report the outcome as a boolean instead of throwing. The
 * port name is only stored and returned.
 */
package commands;

import com.microchip.mcu8.communications.core.Controller;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModuleSQLController extends Controller<ModuleSQLConfig>
{
    String ip_address = "localhost";
    String portNo = "3306";
    String databaseName = "lora_customer";
    String user = "root";
    String password = "";
    
    /**
     * Built once from the default fields above; createURL has to run again whenever a setting
     * changes.
     */
    String url = "jdbc:mysql://"+ip_address+":"+portNo+"/"+databaseName;
    String portName = null;
    
    /**
     * Read directly by classes in this package to prepare statements; it stays null until the
     * first successful Connect.
     */
    Connection con =null;
    
    private void createURL()
    {
        url = "jdbc:mysql://"+ip_address+":"+portNo+"/"+databaseName;
    }
    
    public ModuleSQLController(String deviceName) 
    {
        setPort(deviceName);
    }
    
    @Override
    public String getPortName() 
    {
        return portName;
    }

    @Override
    public void setConfiguration(ModuleSQLConfig setting) 
    {   
        ip_address = setting.ip_address;
        portNo = setting.portNo;
        databaseName = setting.databaseName;
        user = setting.user;
        password = setting.password;
        
        // Without this step, the URL would still point at the previous host and database.
        createURL();
    }

    @Override
    public boolean Connect() 
    {
        try {
            con = DriverManager.getConnection(url, user, password);
            return true;
        }  catch (SQLException ex) {
            Logger.getLogger(ModuleSQLController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return false;
    }

    @Override
    public boolean Disconnect() 
    {
        // Returns false when no connection was ever opened or when close throws; con is not set
        // back to null afterwards.
        if (con != null)
        {
            try {
                con.close();
                return true;
            } catch (SQLException ex) {
                Logger.getLogger(ModuleSQLController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        return false;
    }

    public void setPort(String port) {
        portName = port;
    }
}
