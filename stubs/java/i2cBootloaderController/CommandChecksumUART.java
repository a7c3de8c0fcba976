/*
 * Stand-in for the vendor's bootloader library (not available): compares the device's checksum of
 * the application area with the memory model's.
 */
package i2cBootloaderController;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;

import exceptionclasses.TransactionFailureException;

import readFileModel.MemoryModel;

public class CommandChecksumUART extends ACommandBase {

    public CommandChecksumUART(Controller controller, MemoryModel memoryModel) {
        super(controller, memoryModel);
    }

    @Override
    protected void execute() throws TransactionFailureException {
        int from = memoryModel.byteAlignedbootloaderOffset;
        int to = memoryModel.byteAlignedprogramMemorySize;
        String reply = transact(String.format("boot crc %X %X", from, to), "[0-9A-Fa-f]{4}");
        if (Integer.parseInt(reply, 16) != memoryModel.checksum(from, to)) {
            throw new TransactionFailureException("Checksum Failed. Device " + reply + ", file "
                    + String.format("%04X", memoryModel.checksum(from, to)));
        }
    }
}
