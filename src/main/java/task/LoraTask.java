/*
 * Runs the added commands one by one in insertion order when the task executes and returns null;
 * if one throws TransactionFailureException, the rest are skipped and the task fails.
 */
package task;

import commands.ICommand;

import exceptionclasses.TransactionFailureException;

import fed.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class LoraTask extends ALoraTask<Void, DeviceModel> {

    List<ICommand<DeviceModel>> commandList = new ArrayList<>();

    @Override
    public Void call() throws TransactionFailureException {
        for (ICommand command : commandList) {
            command.execute();
        }

        return null;
    }

    @Override
    public void addCommand(ICommand command) {
        this.commandList.add(command);
    }

}
