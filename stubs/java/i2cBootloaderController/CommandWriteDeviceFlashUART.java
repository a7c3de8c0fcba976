/*
 * Stand-in for the vendor's bootloader library (not available): writes the application area of the
 * program memory, one write block a line.
 */
package i2cBootloaderController;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;

import exceptionclasses.TransactionFailureException;

import readFileModel.MemoryModel;

public class CommandWriteDeviceFlashUART extends ACommandBase {

    public CommandWriteDeviceFlashUART(Controller controller, MemoryModel memoryModel) {
        super(controller, memoryModel);
    }

    @Override
    protected void execute() throws TransactionFailureException {
        byte[] memory = memoryModel.byteAlignedProgramMemory;
        for (int address = memoryModel.byteAlignedbootloaderOffset; address < memoryModel.byteAlignedprogramMemorySize;
                address += memoryModel.byteAlignedWriteBlockSize) {
            int end = Math.min(address + memoryModel.byteAlignedWriteBlockSize, memoryModel.byteAlignedprogramMemorySize);
            if (!memoryModel.skipErasedFlashLocationsFlag || !hex(memory, address, end).matches("(FF)*")) {
                transact(String.format("boot write %X %s", address, hex(memory, address, end)), "ok");
            }
        }
    }
}
