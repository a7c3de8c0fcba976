/*
 * Plain holder for MySQL connection settings, which ModuleSQLController.setConfiguration copies
 * field by field.
 */
package commands;

public class ModuleSQLConfig 
{
    String ip_address;
    String portNo;
    String databaseName;
    String user;
    String password;
}
