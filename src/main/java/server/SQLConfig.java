/*
 * Plain holder for MySQL connection settings, copied by SQLController.setConfiguration.
 */
package server;

/**
 * Data Holding Class
 *
 */

    public class SQLConfig{
    
    String ip_address;
    String portNo;
    String databaseName;
    String user;
    String password;
   
}
