/*
 * Stand-in for the vendor's bootloader library (not available): reads the bootloader's version
 * into the bootloader model.
 */
package i2cBootloaderController;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;

import exceptionclasses.TransactionFailureException;

import readFileModel.MemoryModel;

public class CommandReadVersionProtocolUART extends ACommandBase {

    public CommandReadVersionProtocolUART(Controller controller, MemoryModel memoryModel) {
        super(controller, memoryModel);
    }

    @Override
    protected void execute() throws TransactionFailureException {
        bootloaderModel.version = transact("boot ver", "boot .+").substring(5);
    }
}
