/*
 * Stand-in for the vendor's bootloader library (not available): resets the device into its
 * application.
 */
package i2cBootloaderController;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;

import exceptionclasses.TransactionFailureException;

import readFileModel.MemoryModel;

public class CommandResetDeviceUART extends ACommandBase {

    public CommandResetDeviceUART(Controller controller, MemoryModel memoryModel) {
        super(controller, memoryModel);
    }

    @Override
    protected void execute() throws TransactionFailureException {
        transact("boot reset", "ok");
    }
}
