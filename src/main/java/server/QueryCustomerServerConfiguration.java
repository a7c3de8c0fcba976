/*
 * Reads the name/value configuration rows of the lora_customer database through the server model's
 * SQL controller. It writes progress to the model's console and stores the buildVersion value as
 * the customer server version. When connecting or querying fails, it sets that version to "Not
 * Connected" and logs the exception. A finally block always closes the result set and statement
 * and disconnects. The model must be given through setDataModel before execute runs.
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

import server.model.CustomerServerConfiguration;
import server.model.ServerModel;

    public class QueryCustomerServerConfiguration extends ACommand<ServerModel> {

    /**
     * Fields rather than locals, so the finally block can release them after a partial run.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;


        public QueryCustomerServerConfiguration()
        {
            super.retryCount = 5;
            super.timeout = 100;
        }


        // overrides the parents execute method (thus not packet command necessary)
        public void execute() throws TransactionFailureException
        {

            try 
            {
                // Settings are rebuilt each time from the model's IP address and must be applied
                // before Connect.
                SQLConfig configure = new SQLConfig();
                
                configure.databaseName = "lora_customer";
                configure.ip_address = server.getIPAddress();
                configure.portNo = "3306";
                configure.user = "loragui";
                configure.password = "DB_PASSWORD";
    
                ((SQLController)server.getController()).setConfiguration(configure);
                // Turning a refused connection into an SQLException routes it to the same catch as
                // a query error.
                if (!((SQLController)server.getController()).Connect()) throw new SQLException("Not connected");

                st = ((SQLController)server.getController()).con.prepareStatement("SELECT * FROM configuration");
                rs = st.executeQuery();
                
                // read every configuration entry
                server.setConsoleText(timeStamp("Refreshing Customer Server Configuration:"));                
                while(rs.next())
                {
                    CustomerServerConfiguration newChunk = new CustomerServerConfiguration();
                    String sqlName = rs.getString("name");
                    String sqlValue = rs.getString("value");
                    
                    // A null name would throw NullPointerException, which the catch does not
                    // handle; finally still closes and disconnects.
                    switch (sqlName)
                    {
                        case "buildDate":
                            newChunk.setBuildDate(sqlValue);
                            break;
                        case "buildTime":
                            newChunk.setBuildTime(sqlValue);
                            break;
                        case "buildVersion":
                            newChunk.setBuildVersion(sqlValue);
                            // Only buildVersion is also written to the model, as the customer
                            // server version.
                            server.setCusServerVersion(sqlValue);
                            break;
                        case "jsonUdpSocket":
                            newChunk.setUdpSocket(sqlValue);
                            break;
                        // Unrecognised names are ignored.
                        default:
                            break;
                    }
                }               
                server.setConsoleText(timeStamp("Customer Server Configuration Updated"));
            } 
            catch (SQLException ex) 
            {
                server.setConsoleText(timeStamp("Cannot Get into SQL IP"));
                server.setCusServerVersion("Not Connected");
                
                Logger.getLogger( QueryCustomerServerConfiguration.class.getName() ).log( Level.SEVERE, null, ex );
            } finally {
            try {
                    // Closing runs in reverse order of opening; a close that throws skips the
                    // rest, including the disconnect, and is logged as a warning.
                    if (rs != null) {
                        rs.close();
                    }
                    if (st != null) {
                        st.close();
                    }
                    ((SQLController)server.getController()).Disconnect();
                
                } catch (SQLException ex) {
                    Logger lgr = Logger.getLogger(Version.class.getName());
                    lgr.log(Level.WARNING, ex.getMessage(), ex);
                }
        }

        }

        
        /**
         * Nothing to check, because this command queries SQL and receives no packet.
         */
        public void validatePacket( byte[] readData ) throws ValidationException, UnsupportedEncodingException 
        {
            // no validation necessary
        } 


    @Override
    public void setDataModel( ServerModel model )
    {
        // Sets the inherited server field that execute relies on.
        server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }

    }
