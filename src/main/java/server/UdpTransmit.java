/*
 * Builds a downlink JSON message from the server model's downlink data and sends it as a single
 * UDP datagram to port 1700 on the server's IP address. The JSON is assembled by hand with a fixed
 * token of 5 and direction "dn". The mote EUI and the "0x"-stripped payload are quoted, while the
 * port is inserted unquoted. Each execute opens a new socket, stores it in a static field and
 * closes it in finally. A send failure prints diagnostics to standard output and is rethrown as
 * TransactionFailureException.
 */
package server;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import server.model.ServerModel;

/*
 * Sends a downlink JSON packet to the server over UDP
 */
public class UdpTransmit extends ACommand<ServerModel> {

    /**
     * Kept as a field so the catch block can print the message that was being sent.
     */
    String message;
    /**
     * Static, so it is shared by every instance; each execute replaces it with a new socket.
     */
    public static DatagramSocket socket = null;
    
    public UdpTransmit() {

        super.retryCount = 5;

        super.timeout = 100;        
    }

    @Override
    public void setDataModel(ServerModel server) {

        this.server = server;
    }

    @Override
    public ServerModel getDataModel() {
        return this.server;
    }

    @Override
    public void execute() throws TransactionFailureException {
                             
       String tokenValue = "5";
       String dir = "dn";
       String eui = server.getDownlinkDataModel().getMoteeui().getValue();
       String portNum = server.getDownlinkDataModel().getPort().getValue();
       // Fixed destination UDP port; the downlink's own port value goes only into the JSON body.
       Integer portNumberValue = 1700;
       // Removes every "0x", so "0xAB01" is sent as "AB01".
       String payload = server.getDownlinkDataModel().getPayload().getValue().replace("0x", "");
       String Address = server.getIPAddress();
                  
       StringBuilder udpPacket = new StringBuilder(); 
       
        try{
              // Example: eui "0011", port "1" and payload "AB" produce
              // {"app":{"moteeui":"0011","token":5,"userdata":{"dir":"dn","port":1,"payload":"AB"}}}.
              // Values are inserted without JSON escaping.
              udpPacket = udpPacket.append("{\"app\":{\"moteeui\":");
              udpPacket = udpPacket.append("\"");
              udpPacket = udpPacket.append(eui);
              udpPacket = udpPacket.append("\"");
              udpPacket = udpPacket.append(",\"token\":");
              udpPacket = udpPacket.append(tokenValue);
              udpPacket = udpPacket.append(",\"userdata\":{\"dir\":");
              udpPacket = udpPacket.append("\"");
              udpPacket = udpPacket.append(dir);
              udpPacket = udpPacket.append("\"");
              udpPacket = udpPacket.append(",\"port\":");
              // Inserted without quotes, so the JSON is valid only if the port text is a number.
              udpPacket = udpPacket.append(portNum);
              udpPacket = udpPacket.append(",\"payload\":");
              udpPacket = udpPacket.append("\"");
              udpPacket = udpPacket.append(payload);
              udpPacket = udpPacket.append("\"}}}");
              
              message = udpPacket.toString();

              server.setConsoleText(super.timeStamp("Sending UDP JSON Packet: " + message));

              // getBytes with no argument uses the platform default charset.
              byte[] data = message.getBytes(); //Need to convert as UDP Packets only work with Byte Arrays

              // Created with no port number, so the system binds it to any free local port.
              socket = new DatagramSocket(); //Binding to ANY available port. For client
              
              System.out.println(portNum);
              System.out.println(message);
                           
              // getByName resolves the host name here; an unknown host throws
              // UnknownHostException, an IOException, which the catch block below handles.
              DatagramPacket packet = new DatagramPacket(data, 0, data.length, InetAddress.getByName(Address), portNumberValue); //Create packet

              socket.send(packet); //Send the packet via socket created above 
        }
        catch(IOException e)
        {
        // On send failure, details go to standard output and the task fails.
        try { 
              System.out.println(InetAddress.getByName("255.255.255.255"));
            } catch (UnknownHostException ex) {
            Logger.getLogger(UdpTransmit.class.getName()).log(Level.SEVERE, null, ex);
            }
              
              System.out.println(message);
              System.out.println(portNum);
              System.out.println(e);
              // The cause text is appended directly after "Transaction Failed.".
              throw new TransactionFailureException("Transaction Failed." + e.getMessage());
        }
        
        finally{
         // Closes the socket after both success and failure; the static field keeps pointing at
         // the closed socket.
         if(socket != null) socket.close();            
        } 
    }
}
