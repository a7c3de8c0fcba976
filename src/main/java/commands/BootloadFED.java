/*
 * Bootloads a device over UART from a hex file, with a fed.model.DeviceModel as the server that
 * supplies the controller, the file name and the serial settings. execute configures a PIC18
 * memory model with fixed sizes, creates the bootloader commands, and reads the hex file into that
 * model. It then applies the port settings and rebinds each command to the server's controller,
 * calling setProcessReadData on each of them. Read version, erase, flash write, checksum and reset
 * are then linked and run as one chain. setDataModel has to run first, since every step reads the
 * controller through server.
 */
package commands;

import com.microchip.mcu8.commandcore.ACommandBase;
import com.microchip.mplab.comm.MPLABCommCompletionInterface;

import commconfig.SerialConfig;

import exceptionclasses.TransactionFailureException;

import fed.model.DeviceModel;

import i2cBootloaderController.CommandChecksumUART;
import i2cBootloaderController.CommandEraseDeviceUART;
import i2cBootloaderController.CommandReadVersionProtocolUART;
import i2cBootloaderController.CommandResetDeviceUART;
import i2cBootloaderController.CommandWriteDeviceConfigUART;
import i2cBootloaderController.CommandWriteDeviceEEUART;
import i2cBootloaderController.CommandWriteDeviceFlashUART;

import i2cBootloaderModel.BootloaderModel;
import i2cBootloaderModel.DeviceArchitecture;

import java.io.File;

import readFileController.HexFileIO;
import readFileController.IFileIO;

import readFileModel.MCU32MemoryModel;
import readFileModel.MemoryModel;

public class BootloadFED extends ACommand<DeviceModel>  {

	// declarations

	private String fileName;
	/**
	 * Created in createCommands against the server's controller and deviceMemoryModel.
	 */
	private ACommandBase readVersionCommand;
	private ACommandBase eraseDeviceCommand;
	private ACommandBase checksumCommand;
	private ACommandBase resetCommand;
	private ACommandBase writeCommand;
	private ACommandBase writeCommandEE;
	private ACommandBase writeCommandConfig;

	public BootloadFED() {
		this.retryCount = 5;
		this.timeout = 100;
		}

	IFileIO fileReader = new HexFileIO();
	/**
	 * The single memory model shared by fileReader and every command, so the commands see the
	 * bytes loaded from the file.
	 */
	private final MemoryModel deviceMemoryModel = new MemoryModel(DeviceArchitecture.PIC18);
	/**
	 * Passed to each command by initializeCommands, so they all share one bootloader state.
	 */
	protected BootloaderModel model = new BootloaderModel();

	/**
	 * Must follow setDataModel, because each constructor call reads server.getController().
	 */
	public void createCommands() {
		this.readVersionCommand = new CommandReadVersionProtocolUART(this.server.getController(), deviceMemoryModel);
		this.eraseDeviceCommand = new CommandEraseDeviceUART(this.server.getController(), deviceMemoryModel);
		this.checksumCommand = new CommandChecksumUART(this.server.getController(), deviceMemoryModel);
		this.resetCommand = new CommandResetDeviceUART(this.server.getController(), deviceMemoryModel);
		this.writeCommand = new CommandWriteDeviceFlashUART(this.server.getController(), deviceMemoryModel);
		this.writeCommandEE = new CommandWriteDeviceEEUART(this.server.getController(), deviceMemoryModel);
		this.writeCommandConfig = new CommandWriteDeviceConfigUART(this.server.getController(), deviceMemoryModel);

		// Every command gets 5 retries and no completion handler. Erase and checksum get timeout
		// 10000, reset 100, and version, flash and config 1000.
		initializeCommands(this.readVersionCommand, 5, 
				null, 1000);
		initializeCommands(this.eraseDeviceCommand, 5, 
				null, 10000);
		initializeCommands(this.checksumCommand, 5, 
				null, 10000);
		initializeCommands(this.resetCommand, 5, 
				null, 100);
		initializeCommands(this.writeCommand, 5, 
				null, 1000);
		initializeCommands(this.writeCommandConfig, 5, 
				null, 1000);
	}

	/**
	 * The parameter named deviceMemoryModel hides the field, so the model passed in is the one
	 * that gets configured.
	 */
	public void setMemoryModelForDevice(MemoryModel deviceMemoryModel, int byteAlignedProgramMemorySize, 
            int byteAlignedbootloaderOffset, int byteAlignedEraseRowSize, int   setbyteAlignedeepromSize, 
            int byteAlignedConfigMemoryOffset, int setbyteAlignedConfigSize, int byteAlignedeepromMemoryOffset, 
            boolean skipErasedFlashLocationsFlag, int   setbyteAlignedWriteBlockSize) {

		deviceMemoryModel.setbyteAlignedprogramMemorySize(byteAlignedProgramMemorySize);
		deviceMemoryModel.setbyteAlignedbootloaderOffset(byteAlignedbootloaderOffset);
		deviceMemoryModel.setbyteAlignedEraseRowSize(byteAlignedEraseRowSize);
		deviceMemoryModel.setbyteAlignedeepromSize(setbyteAlignedeepromSize);
		deviceMemoryModel.setbyteAlignedeepromMemoryOffset(byteAlignedeepromMemoryOffset);
		deviceMemoryModel.setskipErasedFlashLocationsFlag(skipErasedFlashLocationsFlag);
		deviceMemoryModel.setbyteAlignedWriteBlockSize(setbyteAlignedWriteBlockSize);
		deviceMemoryModel.setbyteAlignedconfigurationWordsOffset(byteAlignedConfigMemoryOffset);
		deviceMemoryModel.setbyteAlignedconfigurationWordsSize(setbyteAlignedConfigSize);
		// The program, EEPROM and configuration maps are built only after all sizes and offsets
		// are in place.
		deviceMemoryModel.createProgramMemoryMap();
		deviceMemoryModel.createEEPROMMap();
		deviceMemoryModel.createConfigurationWordsMap();     

	}

	/**
	 * Builds the program memory map of a 32-bit model and sets nothing else.
	 */
	public void setMemoryModelForDevice(MCU32MemoryModel mcu32DeviceMemoryModel) {   
		mcu32DeviceMemoryModel.createProgramMemoryMap();                                          
	}

	public void initializeCommands(ACommandBase command, int retryCount, MPLABCommCompletionInterface completionHandler, int timeout) {
		command.setCompletionHandler(completionHandler);
		command.setTimeout(timeout);
		command.setRetryCount(retryCount);
		// Each command receives the same model field, so state is shared across the chain.
		command.setBootloaderModel(model);
	}

	@Override
	public void execute() throws TransactionFailureException {
		this.server.setConsoleText(super.timeStamp("Device: " + this.server.getController().getPortName() + " Bootloading started"));

		// Arguments map by position: 65536 program size, 768 bootloader offset, 64 erase row, 256
		// EEPROM size, 3145728 config offset, 14 config size, 15728640 EEPROM offset, false for
		// skipping erased flash, and 64 write block.
		setMemoryModelForDevice(deviceMemoryModel, 65536,
				768, 64, 
				256, 3145728,
				14,
				15728640, false, 
				64);

		createCommands();
		// Pointing the reader at deviceMemoryModel before fread makes the file fill the model the
		// commands already hold.
		fileReader.setMemoryModel(this.deviceMemoryModel);
		fileName = this.server.dfuPojo.getFileName();
		
		if (this.fileName != null && !fileName.isEmpty()) {
            File fp = fileReader.fopen(fileName);
            fileReader.fread(fp);
            
            // Each configuration byte is printed as two uppercase hex digits.
            for (byte b : deviceMemoryModel.byteAlignedConfigurationWords) {
                System.out.println(String.format("%02X", b));
            }
        } else {
            System.out.println("Invalid File");
			// A null or empty file name ends execute here, before the port or any command is
			// touched.
			throw new TransactionFailureException("Hex File is Invalid");

        }
		SerialConfig portSettings = new SerialConfig();
		// Non-numeric baud, data bits or stop bits text throws NumberFormatException out of
		// execute.
		portSettings.baudRate = Integer.parseInt(this.server.dfuPojo.getBaudRate());
		portSettings.dataBits = Integer.parseInt(this.server.dfuPojo.getDataBits());
		portSettings.stopBits = Integer.parseInt(this.server.dfuPojo.getStopBits());
		// Parity is on only for the exact, case-sensitive text "Enabled"; any other value turns it
		// off.
		if (this.server.dfuPojo.getParity().compareTo("Enabled") == 0){
			portSettings.parity = true;
		} else{
			portSettings.parity = false;
		} 
		this.server.getController().setConfiguration(portSettings);
		// Points each command's commandController at the server's controller after the port has
		// been configured.
		readVersionCommand.commandController = this.server.getController();
		eraseDeviceCommand.commandController = this.server.getController();
		checksumCommand.commandController = this.server.getController();
		resetCommand.commandController = this.server.getController();
		writeCommand.commandController = this.server.getController();
		writeCommandConfig.commandController = this.server.getController();
		// Called on each of the six initialized commands before the chain is linked.
		readVersionCommand.setProcessReadData();
		eraseDeviceCommand.setProcessReadData();
		checksumCommand.setProcessReadData();
		resetCommand.setProcessReadData();
		writeCommand.setProcessReadData();
		writeCommandConfig.setProcessReadData();
		readVersionCommand.setNextCommand(eraseDeviceCommand);
		eraseDeviceCommand.setNextCommand(writeCommand);
		writeCommand.setNextCommand(checksumCommand);
		checksumCommand.setNextCommand(resetCommand);
		// The success line is written only if the chain returns without an exception.
		readVersionCommand.executeChain();
		this.server.setConsoleText(super.timeStamp("Device: " + this.server.getController().getPortName() + " Bootloading Successful"));
	}
        
	/**
	 *  Set Data Model
	 */
	@Override
	public void setDataModel(DeviceModel model) {
		this.server = model;
	}

	/** Get Data Model
	 *
	 */
	@Override
	public DeviceModel getDataModel() {
		return this.server;
	}
}
