/*
 * Fetches a gateway status report with "sys get report", splits the reply on spaces into seventeen
 * positional fields, and copies each field into the model's serverConfig. The command is packed by
 * processPacket, written through the controller transport, and answered through readResponseData.
 * The reply is checked to be non-empty and to have enough fields, then stored field by field,
 * printed back from serverConfig, and logged to the console through timeStamp. Read failures,
 * empty replies and short reports all draw on one budget of five attempts. setDataModel must be
 * called before execute.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class GetGatewayReport extends ACommand<GatewayModel> {

    public GetGatewayReport() {
        retryCount = 5;
        // The timeout handed to WriteI2cData is 10000, a hundred times the value the other
        // commands here use.
        timeout = 10000;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            // This prints once per attempt, so standard output shows how many tries a report took.
            System.out.println("I am in Report Execute");
            try {
                String command = "sys get report";
                server.setConsoleText(super.timeStamp(command));                
                byte[] BasePacket = command.getBytes();
                server.getController().transport.WriteI2cData(this.processPacket.pack(BasePacket), null, timeout);
                byte[] receivePacket = null;
                // Each attempt rewrites the command before reading, so a retry resends it rather
                // than only reading again.
                receivePacket = super.readResponseData();
                // check for transaction error
                System.out.println("Before validation");
                validatePacket(receivePacket.length);
                String rxReport = new String(receivePacket,"UTF-8"); 
                // Splitting on a single space means two adjacent spaces produce an empty field and
                // shift every later position by one. String.split also drops trailing empty
                // fields, and any fields past index 16 are ignored.
                String[] arrReport = rxReport.split(" ");
                // The check runs before any setter, so a short reply leaves all seventeen
                // serverConfig values from the previous report untouched.
                if (arrReport.length < 17) {
                    throw new ValidationException("Report received has fewer fields than expected.");
                }
                // Fields map by position: index 0 is rxReceive and index 16 is serverStatus. A
                // reply with fewer than seventeen fields is rejected above and retried like any
                // other validation failure.
                String rxReceive = arrReport[0];
                String rxOk = arrReport[1];
                String rxBad = arrReport[2];
                String rxNoCrc = arrReport[3];
                String upPacketForward = arrReport[4];
                String upPayloadByte = arrReport[5];
                String upNetworkByte = arrReport[6];
                String upDataSent = arrReport[7];
                String upDataAckRatio = arrReport[8];
                String downPullSent = arrReport[9];
                String downAckRatio = arrReport[10];
                String downDataReceived = arrReport[11];
                String downNetworkByte = arrReport[12];
                String downPayloadByte = arrReport[13];
                String txOk = arrReport[14];
                String txFail = arrReport[15];
                String serverStatus = arrReport[16];
                
                
                // Each value is stored as its raw text token. None is parsed as a number, so a
                // ratio field keeps whatever format it had in the reply.
                server.serverConfig.setGatewayReportRxReceive(rxReceive);
                server.serverConfig.setGatewayReportRxOk(rxOk);
                server.serverConfig.setGatewayReportRxBad(rxBad);
                server.serverConfig.setGatewayReportRxNoCrc(rxNoCrc);
                server.serverConfig.setGatewayReportUpPacketForward(upPacketForward);
                server.serverConfig.setGatewayReportUpPayloadByte(upPayloadByte);
                server.serverConfig.setGatewayReportUpNetworkByte(upNetworkByte);
                server.serverConfig.setGatewayReportUpDataSent(upDataSent);
                server.serverConfig.setGatewayReportUpAckRatio(upDataAckRatio);
                server.serverConfig.setGatewayReportDownPullSent(downPullSent);
                server.serverConfig.setGatewayReportDownAckRatio(downAckRatio);
                server.serverConfig.setGatewayReportDownDataReceived(downDataReceived);
                server.serverConfig.setGatewayReportDownNetworkByte(downNetworkByte);
                server.serverConfig.setGatewayReportDownPayloadByte(downPayloadByte);
                server.serverConfig.setGatewayReportTxOk(txOk);
                server.serverConfig.setGatewayReportTxFail(txFail);
                server.serverConfig.setGatewayReportServerStatus(serverStatus);
                
                // These prints read back through serverConfig's getters rather than the local
                // strings, so they show what the setters actually kept.
                System.out.println(server.serverConfig.getGatewayReportRxReceive());
                System.out.println(server.serverConfig.getGatewayReportRxOk());
                System.out.println(server.serverConfig.getGatewayReportRxBad());
                System.out.println(server.serverConfig.getGatewayReportRxNoCrc());
                System.out.println(server.serverConfig.getGatewayReportUpPacketForward());
                System.out.println(server.serverConfig.getGatewayReportUpPayloadByte());
                System.out.println(server.serverConfig.getGatewayReportUpNetworkByte());
                System.out.println(server.serverConfig.getGatewayReportUpDataSent());
                System.out.println(server.serverConfig.getGatewayReportUpAckRatio());
                System.out.println(server.serverConfig.getGatewayReportDownPullSent());
                System.out.println(server.serverConfig.getGatewayReportDownAckRatio());
                System.out.println(server.serverConfig.getGatewayReportDownDataReceived());
                System.out.println(server.serverConfig.getGatewayReportDownNetworkByte());
                System.out.println(server.serverConfig.getGatewayReportDownPayloadByte());
                System.out.println(server.serverConfig.getGatewayReportTxOk());
                System.out.println(server.serverConfig.getGatewayReportTxFail());
                System.out.println(server.serverConfig.getGatewayReportServerStatus());                
                // The console receives the whole reply text, not the parsed fields.
                server.setConsoleText(super.timeStamp(new String(receivePacket,"UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // The counter runs from 5 to 0 across read failures, empty replies and short
                // reports alike. The attempt that brings it to 0 throws with the read exception's
                // type.
                retryCount--;
                // If retry count is zero throw transaction failure exception
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                // If retry count is zero throw transaction failure exception
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // An encoding failure ends execute immediately without using the retry budget.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }   
    
    
    @Override
    public void setDataModel(GatewayModel model) {
        server = model;
    }

    @Override
    public GatewayModel getDataModel() {
        return server;
    }

    
    /**
     * This only checks that some bytes arrived; the field count is enforced separately in execute.
     */
    public void validatePacket(int packetLength) throws ValidationException {

        if (packetLength <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
}
