/*
 * Stand-in for the vendor's bootloader library (not available): the memory image of a 32-bit
 * device. Only the map creation is called, by an overload that nothing calls.
 */
package readFileModel;

public class MCU32MemoryModel {

    public byte[] byteAlignedProgramMemory;

    public void createProgramMemoryMap() {
        byteAlignedProgramMemory = new byte[0];
    }
}
