/*
 * Stand-in for the vendor's bootloader library (not available): erases the application area of the
 * program memory.
 */
package i2cBootloaderController;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;

import exceptionclasses.TransactionFailureException;

import readFileModel.MemoryModel;

public class CommandEraseDeviceUART extends ACommandBase {

    public CommandEraseDeviceUART(Controller controller, MemoryModel memoryModel) {
        super(controller, memoryModel);
    }

    @Override
    protected void execute() throws TransactionFailureException {
        transact(String.format("boot erase %X %X", memoryModel.byteAlignedbootloaderOffset,
                memoryModel.byteAlignedprogramMemorySize), "ok");
    }
}
