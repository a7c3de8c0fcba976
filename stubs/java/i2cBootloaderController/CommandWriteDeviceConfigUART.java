/*
 * Stand-in for the vendor's bootloader library (not available): writes the configuration words.
 */
package i2cBootloaderController;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mcu8.communications.core.Controller;

import exceptionclasses.TransactionFailureException;

import readFileModel.MemoryModel;

public class CommandWriteDeviceConfigUART extends ACommandBase {

    public CommandWriteDeviceConfigUART(Controller controller, MemoryModel memoryModel) {
        super(controller, memoryModel);
    }

    @Override
    protected void execute() throws TransactionFailureException {
        transact(String.format("boot cfgwrite %X %s", memoryModel.byteAlignedconfigurationWordsOffset,
                hex(memoryModel.byteAlignedConfigurationWords, 0, memoryModel.byteAlignedConfigurationWords.length)), "ok");
    }
}
