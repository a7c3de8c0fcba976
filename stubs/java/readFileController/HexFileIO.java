/*
 * Stand-in for the vendor's bootloader library (not available): reads an Intel HEX file into the
 * memory model (data, end of file, extended segment and extended linear address records).
 */
package readFileController;

import exceptionclasses.TransactionFailureException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import readFileModel.MemoryModel;

public class HexFileIO implements IFileIO {

    private MemoryModel model;

    @Override
    public void setMemoryModel(MemoryModel model) {
        this.model = model;
    }

    @Override
    public File fopen(String path) throws TransactionFailureException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new TransactionFailureException("Hex File is Invalid");
        }
        return file;
    }

    @Override
    public void fread(File file) throws TransactionFailureException {
        int base = 0;
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                byte[] record = record(line);
                int count = record[0] & 0xFF;
                int address = ((record[1] & 0xFF) << 8) | (record[2] & 0xFF);
                int type = record[3];
                if (record.length != count + 4) {
                    throw new TransactionFailureException("Hex File is Invalid: " + line);
                }
                switch (type) {
                    case 0:
                        for (int i = 0; i < count; i++) {
                            model.put(base + address + i, record[4 + i]);
                        }
                        break;
                    case 1:
                        return;
                    case 2:
                        base = (((record[4] & 0xFF) << 8) | (record[5] & 0xFF)) << 4;
                        break;
                    case 4:
                        base = (((record[4] & 0xFF) << 8) | (record[5] & 0xFF)) << 16;
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException | IllegalArgumentException | IndexOutOfBoundsException ex) {
            throw new TransactionFailureException("Hex File is Invalid: " + ex.getMessage());
        }
    }

    /** The bytes of a record line, after its checksum is checked. */
    private static byte[] record(String line) throws TransactionFailureException {
        if (!line.startsWith(":") || line.length() % 2 == 0) {
            throw new TransactionFailureException("Hex File is Invalid: " + line);
        }
        byte[] record = new byte[(line.length() - 1) / 2];
        int sum = 0;
        for (int i = 0; i < record.length; i++) {
            record[i] = (byte) Integer.parseInt(line.substring(1 + 2 * i, 3 + 2 * i), 16);
            sum += record[i];
        }
        if ((sum & 0xFF) != 0) {
            throw new TransactionFailureException("Hex File is Invalid: checksum of " + line);
        }
        return Arrays.copyOf(record, record.length - 1);
    }
}
