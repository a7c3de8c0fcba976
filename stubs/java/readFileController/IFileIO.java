/*
 * Stand-in for the vendor's bootloader library (not available): reads a firmware file into a
 * memory model.
 */
package readFileController;

import exceptionclasses.TransactionFailureException;

import java.io.File;

import readFileModel.MemoryModel;

public interface IFileIO {

    void setMemoryModel(MemoryModel model);

    File fopen(String path) throws TransactionFailureException;

    void fread(File file) throws TransactionFailureException;
}
