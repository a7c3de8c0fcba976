/*
 * Holds one lazily created launcher that starts and stops three server executables and an SQL
 * server as external processes. Each launch method first configures its ProcessBuilders from the
 * static directories and then starts them, keeping the Process handles. Those handles are what
 * destroyServers and destroySQLServer act on. The directory setters therefore take effect only if
 * they are called before the next launch.
 */
package lora;

import java.io.File;
import java.io.IOException;

public class ServerLauncher {
    
    private static ServerLauncher serverLauncher = null;
    
    /**
     * Defaults used until the setters replace them; they are read only when the initialize methods
     * run.
     */
    private static String loraServerDirectory = "C:\\run";
    private static String mySQLdirectory = "C:\\xampp";
    
    ProcessBuilder mySQLServer = new ProcessBuilder();
    ProcessBuilder mySQLServerStop = new ProcessBuilder();
    ProcessBuilder networkServer = new ProcessBuilder();
    ProcessBuilder applicationServer = new ProcessBuilder();
    ProcessBuilder customerServer = new ProcessBuilder();
    
    Process networkProcess = null;
    Process applicationProcess = null;
    Process customerProcess = null;
    Process mySQLprocess = null;
    
    
    private ServerLauncher()
    {
        
    }
    
    
    public void initializeServers()
    {
        // The working directory is set to the server folder, so the relative ./log paths
        // land in that folder.
        networkServer.directory(new File(loraServerDirectory));
        applicationServer.directory(new File(loraServerDirectory));
        customerServer.directory(new File(loraServerDirectory));
        // Each executable is addressed by an absolute path built from the server directory, while
        // the working directory set above resolves the relative log paths.
        networkServer.command(loraServerDirectory + "\\NetworkServer", "-dbuser", "loragui", "-dbpass", "DB_PASSWORD", "-noconsole", "-verbose", "-netid", "24", "-log", "./log/NSlog.txt");
        applicationServer.command(loraServerDirectory + "\\ApplicationServer", "-dbuser", "loragui", "-dbpass", "DB_PASSWORD", "-noconsole", "-verbose", "-port", "4000", "-log", "./log/ASLog.txt");           
        customerServer.command(loraServerDirectory + "\\CustomerServer", "-dbuser", "loragui", "-dbpass", "DB_PASSWORD", "-noconsole", "-verbose", "-port", "5000", "-log", "./log/CSLog.txt");       

    }
    
    public void initializeSQLServers()
    {
        mySQLServer.command(mySQLdirectory + "\\mysql_start.bat");
        mySQLServerStop.command(mySQLdirectory + "\\mysql_stop.bat");
    }
    
    public void launchServers() throws IOException
    {   
        initializeServers();
        
        // Processes start in order, so an IOException from a later start leaves the earlier ones
        // running with their handles set.
        networkProcess = networkServer.start();
        applicationProcess = applicationServer.start();
        customerProcess = customerServer.start();
    }
    
    public void launchSQLServer() throws IOException
    {   
        initializeSQLServers();
        
        mySQLprocess = mySQLServer.start();
    }

    /**
     * Call only after launchServers has succeeded, since the handles are null until then.
     */
    public void destroyServers()
    {   
        networkProcess.destroy();
        applicationProcess.destroy();
        customerProcess.destroy();
    }

    /**
     * The SQL server is stopped by running the stop script rather than by destroying its process.
     * A non-null mySQLprocess means launchSQLServer already gave the stop builder its command.
     */
    public void destroySQLServer() throws IOException
    {   
        if(mySQLprocess != null)
        {
            if(mySQLprocess.isAlive())
            {
                mySQLServerStop.start();
            }
        }
    }

    
    
    
    public static ServerLauncher getServerLauncher()
    {
        if(serverLauncher == null)
        {
            serverLauncher = new ServerLauncher();
            
            return serverLauncher;
        }
        else
        {
            return serverLauncher;
        }
        
    }

    /**
     * Static, so the change applies to the next initializeServers call on the singleton.
     */
    public static void setLoraServerDirectory(String directory)
    {
        loraServerDirectory = directory;
    }
    
    public static void setMySQLdirectory(String mySQLdirectory) {
        ServerLauncher.mySQLdirectory = mySQLdirectory;
    }

}
