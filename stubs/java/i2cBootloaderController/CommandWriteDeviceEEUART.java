/*
 * Stand-in for the vendor's bootloader library (not available): writes the EEPROM.
 */
package i2cBootloaderController;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;

import exceptionclasses.TransactionFailureException;

import readFileModel.MemoryModel;

public class CommandWriteDeviceEEUART extends ACommandBase {

    public CommandWriteDeviceEEUART(Controller controller, MemoryModel memoryModel) {
        super(controller, memoryModel);
    }

    @Override
    protected void execute() throws TransactionFailureException {
        transact(String.format("boot eewrite %X %s", memoryModel.byteAlignedeepromMemoryOffset,
                hex(memoryModel.byteAlignedEEPROM, 0, memoryModel.byteAlignedEEPROM.length)), "ok");
    }
}
