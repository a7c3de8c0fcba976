/*
 * Base JavaFX Task that gathers commands for a device model and runs them from call.
 */
package task;

import commands.ICommand;

import fed.model.DeviceModel;

import javafx.concurrent.Task;

public abstract class ALoraTask<T, E extends DeviceModel> extends Task<T>{

    public abstract T call() throws Exception;
    public abstract void addCommand(ICommand<E> command);
}
