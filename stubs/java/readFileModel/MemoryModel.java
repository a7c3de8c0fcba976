/*
 * Stand-in for the vendor's bootloader library (not available): the memory image of a device,
 * byte addressed, filled from a hex file and written by the bootloader commands.
 */
package readFileModel;

import java.util.Arrays;

import i2cBootloaderModel.DeviceArchitecture;

public class MemoryModel {

    public int byteAlignedprogramMemorySize;
    public int byteAlignedbootloaderOffset;
    public int byteAlignedEraseRowSize;
    public int byteAlignedeepromSize;
    public int byteAlignedeepromMemoryOffset;
    public boolean skipErasedFlashLocationsFlag;
    public int byteAlignedWriteBlockSize;
    public int byteAlignedconfigurationWordsOffset;
    public int byteAlignedconfigurationWordsSize;
    public byte[] byteAlignedProgramMemory;
    public byte[] byteAlignedEEPROM;
    public byte[] byteAlignedConfigurationWords;

    /** Every architecture is byte addressed the same way here. */
    public MemoryModel(DeviceArchitecture architecture) {
    }

    public void setbyteAlignedprogramMemorySize(int size) {
        byteAlignedprogramMemorySize = size;
    }

    public void setbyteAlignedbootloaderOffset(int offset) {
        byteAlignedbootloaderOffset = offset;
    }

    public void setbyteAlignedEraseRowSize(int size) {
        byteAlignedEraseRowSize = size;
    }

    public void setbyteAlignedeepromSize(int size) {
        byteAlignedeepromSize = size;
    }

    public void setbyteAlignedeepromMemoryOffset(int offset) {
        byteAlignedeepromMemoryOffset = offset;
    }

    public void setskipErasedFlashLocationsFlag(boolean skip) {
        skipErasedFlashLocationsFlag = skip;
    }

    public void setbyteAlignedWriteBlockSize(int size) {
        byteAlignedWriteBlockSize = size;
    }

    public void setbyteAlignedconfigurationWordsOffset(int offset) {
        byteAlignedconfigurationWordsOffset = offset;
    }

    public void setbyteAlignedconfigurationWordsSize(int size) {
        byteAlignedconfigurationWordsSize = size;
    }

    /** The program memory, erased to FF. */
    public void createProgramMemoryMap() {
        byteAlignedProgramMemory = erased(byteAlignedprogramMemorySize);
    }

    public void createEEPROMMap() {
        byteAlignedEEPROM = erased(byteAlignedeepromSize);
    }

    public void createConfigurationWordsMap() {
        byteAlignedConfigurationWords = erased(byteAlignedconfigurationWordsSize);
    }

    /** Stores a byte of the file at its address; false when no memory holds that address. */
    public boolean put(int address, byte value) {
        return put(byteAlignedProgramMemory, 0, address, value)
                || put(byteAlignedEEPROM, byteAlignedeepromMemoryOffset, address, value)
                || put(byteAlignedConfigurationWords, byteAlignedconfigurationWordsOffset, address, value);
    }

    /** The 16-bit sum of the program memory bytes in [from, to). */
    public int checksum(int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += byteAlignedProgramMemory[i] & 0xFF;
        }
        return sum & 0xFFFF;
    }

    private static boolean put(byte[] memory, int offset, int address, byte value) {
        if (memory == null || address < offset || address >= offset + memory.length) {
            return false;
        }
        memory[address - offset] = value;
        return true;
    }

    private static byte[] erased(int size) {
        byte[] memory = new byte[size];
        Arrays.fill(memory, (byte) 0xFF);
        return memory;
    }
}
