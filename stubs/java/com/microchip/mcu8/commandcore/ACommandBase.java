/*
 * Stand-in for the vendor's bootloader library (not available): one bootloader command of a
 * chain. It speaks the plain text protocol of the bootloader stand-in: a command line out, one
 * reply line back, both ending in CR LF. A command that still fails after its retries, or a
 * checksum that differs, throws TransactionFailureException and stops the chain.
 */
package com.microchip.mcu8.commandcore;

import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import exceptionclasses.TransactionFailureException;

import i2cBootloaderModel.BootloaderModel;

import java.nio.charset.StandardCharsets;

import readFileModel.MemoryModel;

public abstract class ACommandBase {

    public Controller commandController;
    protected final MemoryModel memoryModel;
    protected BootloaderModel bootloaderModel;
    protected MPLABCommCompletionInterface completionHandler;
    protected int timeout = 1000;
    protected int retryCount = 1;
    private ACommandBase nextCommand;

    protected ACommandBase(Controller controller, MemoryModel memoryModel) {
        this.commandController = controller;
        this.memoryModel = memoryModel;
    }

    /** Runs this command and every command linked after it, in order, on the calling thread. */
    public void executeChain() throws TransactionFailureException {
        for (ACommandBase command = this; command != null; command = command.nextCommand) {
            command.execute();
        }
    }

    protected abstract void execute() throws TransactionFailureException;

    /**
     * Sends the command and returns the first reply that matches expected, sending it again up to
     * the retry count.
     */
    protected String transact(String command, String expected) throws TransactionFailureException {
        String reply = null;
        for (int attempt = 0; attempt < Math.max(1, retryCount); attempt++) {
            try {
                commandController.transport.WriteI2cData((command + "\r\n").getBytes(StandardCharsets.US_ASCII), null, timeout);
                reply = readLine();
                if (reply.matches(expected)) {
                    return reply;
                }
            } catch (ReadWriteStopException ex) {
                reply = ex.exceptionType;
            }
        }
        throw new TransactionFailureException("Transaction Failed." + command + " -> " + reply);
    }

    private String readLine() throws ReadWriteStopException {
        StringBuilder line = new StringBuilder();
        byte[] data = new byte[1];
        while (commandController.transport.ReadI2cData(data, null, timeout) > 0 && data[0] != '\n') {
            if (data[0] != '\r') {
                line.append((char) data[0]);
            }
        }
        return line.toString();
    }

    /** The bytes as upper-case hex digits. */
    protected static String hex(byte[] data, int from, int to) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i < to; i++) {
            text.append(String.format("%02X", data[i]));
        }
        return text.toString();
    }

    public void setCompletionHandler(MPLABCommCompletionInterface completionHandler) {
        this.completionHandler = completionHandler;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setBootloaderModel(BootloaderModel bootloaderModel) {
        this.bootloaderModel = bootloaderModel;
    }

    /** Every reply is read and checked in this stand-in, so there is nothing more to turn on. */
    public void setProcessReadData() {
    }

    public void setNextCommand(ACommandBase nextCommand) {
        this.nextCommand = nextCommand;
    }
}
