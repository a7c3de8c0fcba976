/*
 * Base for device commands that holds the device model, retry and timeout settings and a packet
 * processor for subclasses to use. readResponseData pulls one byte at a time from the controller's
 * I2C transport through a small state machine and returns the bytes that come before a CR LF pair.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import fed.model.IDeviceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import evvitro.IPacketProcessor;
import evvitro.PacketProcessor;

public abstract class ACommand<T extends IDeviceModel> implements ICommand<T> {
	protected T server = null;

	protected int retryCount = 5;
	protected int timeout = 100;
	/**
	 * Parser state kept between bytes; cleanup puts it back to DATA after each read.
	 */
	protected dataState STATE = dataState.DATA;

	protected IPacketProcessor processPacket = new PacketProcessor();

	protected ACommand() {
	}

	protected byte[] readResponseData() throws ReadWriteStopException {
		byte[] data = new byte[1];		
		byte[] readData = null;
		boolean done = false;
		ArrayList<Byte> returnVal = new ArrayList<>();
		
        // Reading stops when the transport yields no byte or the state machine sets done.
        while (server.getController().transport.ReadI2cData(data, null, timeout) > 0) {
               
			// Bytes 'O','K',CR,LF return "OK". An LF with no CR before it, or a CR followed by
			// anything but LF, moves to INVALID, and the next byte read then empties the result.
			switch(STATE) {
				case DATA:
					if(data[0] == 0x0D) {
						STATE = dataState.CR;
					} else if (data[0] == 0x0A) {
						STATE = dataState.INVALID;
					} else {
						returnVal.add(data[0]);
					}
				break;

				case CR:
					if(data[0] == 0x0A) {
						STATE = dataState.LF;
						done = true;
					} else {
						STATE = dataState.INVALID;
					}
				break;

				case INVALID:
					returnVal.clear();
					done = true;
				break;

				default:
				break;
			}
			if(done) {
               break;
            }
		}
           
		readData = new byte[returnVal.size()];
		int i = 0;
		for(Byte b:returnVal) {
			readData[i] = b;
			i++;
		}
		// Resetting here lets the next call start in DATA even after an INVALID or LF finish.
		cleanup();
		return readData;
	}

	protected enum dataState {
		DATA,
		CR,
		LF,
		INVALID
	}

	protected void cleanup() {
		STATE = dataState.DATA;
	}

	protected String timeStamp(String command)
	{
		return new SimpleDateFormat("HH:mm:ss.SSS").format(Calendar.getInstance().getTime()) + " > " + command + "\r\n";
	}
}
