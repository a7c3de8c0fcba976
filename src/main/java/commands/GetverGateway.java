/*
 * Runs the same "sys get ver" exchange as Getver but accepts a reply only if it contains
 * "Gateway", and inherits the five-try loop and one-second timeout.
 */
package commands;

import exceptionclasses.ValidationException;

import java.io.UnsupportedEncodingException;

public class GetverGateway extends Getver
{
    public GetverGateway() {
        retryCount = 5;
        timeout = 1000;
    }

    @Override
    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException 
    {
        // Case-sensitive; a reply containing "RN" but not "Gateway" is rejected and retried.
        if ((readData.length > 0) && (new String(readData,"UTF-8").contains("Gateway"))) 
        {
            
        } 
        else 
        {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
}
