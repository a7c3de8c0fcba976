/*
 * Contract for commands: a caller sets a device model, then calls execute to run against it.
 */
package commands;

import exceptionclasses.TransactionFailureException;

import fed.model.IDeviceModel;

public interface ICommand<T extends IDeviceModel> {

    void execute() throws TransactionFailureException;

    void setDataModel(T object);

    T getDataModel();
}
