/*
 * Reads the name/value rows of the configuration table in the lora_application database through
 * the SQL controller held by the server model. It reports progress on the model's console and
 * records the buildVersion value as the application server version. On an SQL failure it sets that
 * version to "Not Connected". Whatever the outcome, it closes the result set and statement and
 * disconnects. setDataModel must be called before execute, because every step goes through that
 * model.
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

import server.model.ApplicationServerConfiguration;
import server.model.ServerModel;

    public class QueryApplicationServerConfiguration extends ACommand<ServerModel> {

    /**
     * Kept as fields so the finally block can close whatever was opened before a failure.
     */
    PreparedStatement st = null;
    PreparedStatement st2 = null;
    ResultSet rs = null;


        public QueryApplicationServerConfiguration()
        {
            super.retryCount = 5;
            super.timeout = 100;
        }


        // overrides the parents execute method (thus not packet command necessary)
        public void execute() throws TransactionFailureException
        {

            try 
            {
                // Connection settings are rebuilt on each run from the model's current IP address
                // and applied before Connect.
                SQLConfig configure = new SQLConfig();
                
                configure.databaseName = "lora_application";
                configure.ip_address = server.getIPAddress();
                configure.portNo = "3306";
                configure.user = "loragui";
                configure.password = "DB_PASSWORD";
    
                ((SQLController)server.getController()).setConfiguration(configure);
                // A refused connection is turned into an SQLException so it takes the same "Not
                // Connected" path as a query failure.
                if (!((SQLController)server.getController()).Connect()) throw new SQLException("Not connected");

                st = ((SQLController)server.getController()).con.prepareStatement("SELECT * FROM configuration");
                rs = st.executeQuery();
                
                // read every configuration entry
                server.setConsoleText(timeStamp("Refreshing Application Server Configuration:"));                
                while(rs.next())
                {
                    ApplicationServerConfiguration newChunk = new ApplicationServerConfiguration();
                    String sqlName = rs.getString("name");
                    String sqlValue = rs.getString("value");
                    
                    // A null name would throw NullPointerException, which the catch below does not
                    // take, though finally still runs.
                    switch (sqlName)
                    {
                        case  "autoCreateMotes":
                            newChunk.setAutoCreateMotes(sqlValue);
                            break;
                        case "buildDate":
                            newChunk.setBuildDate(sqlValue);
                            break;
                        case "buildTime":
                            newChunk.setBuildTime(sqlValue);
                            break;
                        case "buildVersion":
                            newChunk.setBuildVersion(sqlValue);
                            // buildVersion is the only key also copied to the model, where it
                            // shows as the application server version.
                            server.setAppServerVersion(sqlValue);
                            break;
                        case "defaultEncryptionKey":
                            newChunk.setDefaultEncryptionKey(sqlValue);
                            break;
                        case "jsonUdpSocket":
                            newChunk.setUdpSocket(sqlValue);
                            break;
                        // Names not listed here are skipped.
                        default:
                            break;
                    }
                }               
                server.setConsoleText(timeStamp("Application Server Configuration Updated"));
            } 
            catch (SQLException ex) 
            {
                server.setConsoleText(timeStamp("Cannot Get into SQL IP"));
                server.setAppServerVersion("Not Connected");
                
                Logger.getLogger( QueryApplicationServerConfiguration.class.getName() ).log( Level.SEVERE, null, ex );
            } finally {
            try {
                    // Closing runs in reverse order of opening; if a close throws, the remaining
                    // closes and the disconnect are skipped and only a warning is logged.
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
         * Nothing to check, since execute reads from SQL rather than from a device packet.
         */
        public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException {
            // no validation necessary
        } 


    @Override
    public void setDataModel( ServerModel model )
    {
        // Sets the inherited server field that execute depends on.
        server = model;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }

    }
