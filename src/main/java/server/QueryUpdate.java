/*
 * Writes an application's new name and owner into the applications table of three databases.
 * execute first asks the server whether the applications model's EUI is known; if it is not,
 * nothing else happens and no connection is opened. Otherwise it logs the change to the console.
 * Then, for lora_application, lora_network and lora_customer in that order, it points the SQL
 * controller at the database, connects, runs the same parameterised UPDATE keyed on the EUI and
 * disconnects. Any SQLException is logged and rethrown as TransactionFailureException.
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

public class QueryUpdate extends ACommand<ServerModel>
{
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;
    
    public QueryUpdate(){
        this.retryCount = 5;
        this.timeout = 100;
    }
    
    @Override
    public void execute() throws TransactionFailureException {
        
        // Declared outside the try so the finally block can tell whether connections were
        // attempted; it stays false if hasEui returns false or throws.
        boolean checker = false;
        try {
            
            checker = (server).hasEui(server.getApplicationsDataModel().getEui());
            
            if(checker){
                // The console line is written before any database is touched, so it appears even
                // when the updates below fail.
                server.setConsoleText(timeStamp("Application Server EUI: 0x" + server.getApplicationsDataModel().getEui() +
                        " updated with NAME: " + server.getApplicationsDataModel().getName() + " and OWNER: " +
                        server.getApplicationsDataModel().getOwner() + "."));
                
             /* SELECT IP ADDRESS AND PERFORM OPERATION */
             SQLConfig configure_Database = new SQLConfig();
            configure_Database.databaseName = "lora_application";
            configure_Database.ip_address = server.getIPAddress();
            configure_Database.portNo = "3306";
            configure_Database.user = "loragui";
            configure_Database.password = "DB_PASSWORD";
            
                /* ESTABLISH CONNECTION */
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                // A refused connection becomes an SQLException, which skips all later databases
                // and is rethrown by the catch as TransactionFailureException.
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");

                /* Update the application's name and owner */
                st = ((SQLController) server.getController()).con.prepareStatement("UPDATE applications SET name = ?, owner = ? WHERE eui = ?");
                // Name, owner and EUI are bound in the order of the three placeholders, each
                // passed through String.valueOf so the value is bound as text.
                st.setString(1, String.valueOf((server).getApplicationsDataModel().getName()));
                st.setString(2, String.valueOf((server).getApplicationsDataModel().getOwner()));
                st.setString(3, String.valueOf((server).getApplicationsDataModel().getEui()));
                // The count of changed rows is not checked, so an EUI that matches no row in this
                // table still lets execution continue to the next database.
                st.executeUpdate();
                
                /* Disconnect */
                ((SQLController) server.getController()).Disconnect();
                
                /* SELECT IP ADDRESS AND PERFORM OPERATION */
                configure_Database.databaseName = "lora_network";
                // configure_Database is reused between passes; only databaseName changes, and the
                // other fields are set again to the same values.
                configure_Database.ip_address = server.getIPAddress();
                configure_Database.portNo = "3306";
                configure_Database.user = "loragui";
                configure_Database.password = "DB_PASSWORD";

                /* ESTABLISH CONNECTION */
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");

                /* Update the application's name and owner */
                st = ((SQLController) server.getController()).con.prepareStatement("UPDATE applications SET name = ?, owner = ? WHERE eui = ?");
                st.setString(1, String.valueOf((server).getApplicationsDataModel().getName()));
                st.setString(2, String.valueOf((server).getApplicationsDataModel().getOwner()));
                st.setString(3, String.valueOf((server).getApplicationsDataModel().getEui()));
                // Each update runs on its own connection with no shared transaction, so if this or
                // the next step fails, databases already updated keep the new name and owner.
                st.executeUpdate();
                
                /* Disconnect */
                ((SQLController) server.getController()).Disconnect();
                
                /* SELECT IP ADDRESS AND PERFORM OPERATION */
                configure_Database.databaseName = "lora_customer";
                configure_Database.ip_address = server.getIPAddress();
                configure_Database.portNo = "3306";
                configure_Database.user = "loragui";
                configure_Database.password = "DB_PASSWORD";

                /* ESTABLISH CONNECTION */
                ((SQLController) server.getController()).setConfiguration(configure_Database);
                if (!((SQLController) server.getController()).Connect()) throw new SQLException("Not connected");

                /* Update the application's name and owner */
                st = ((SQLController) server.getController()).con.prepareStatement("UPDATE applications SET name = ?, owner = ? WHERE eui = ?");
                st.setString(1, String.valueOf((server).getApplicationsDataModel().getName()));
                st.setString(2, String.valueOf((server).getApplicationsDataModel().getOwner()));
                st.setString(3, String.valueOf((server).getApplicationsDataModel().getEui()));
                st.executeUpdate();
                
                /* Disconnect */
                ((SQLController) server.getController()).Disconnect();
            }
            
        } catch (SQLException ex) {
            server.setConsoleText(timeStamp("Cannot Get into SQL IP"));
            Logger.getLogger(QueryUpdate.class.getName()).log(Level.SEVERE, null, ex);
            // Callers learn of the failure only through this exception; its message is the fixed
            // text followed directly by the driver's message.
            throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
        } finally {
            try {
                // rs is never assigned in this class, so this check does nothing.
                if (rs != null) {
                    rs.close();
                }
                // st holds only the statement prepared last, so that is the one closed here.
                if (st != null) {
                    st.close();
                }
                // Disconnect is only called when the EUI was found, because no connection is
                // opened otherwise.
                if (checker) {
                    ((SQLController) server.getController()).Disconnect();
                }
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
     * Must be called before execute, which reads the EUI, name, owner and controller through this
     * model.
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
