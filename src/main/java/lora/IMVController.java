package lora;

import commands.ICommand;

import java.util.List;

import javafx.event.EventHandler;

/**
 * MVC Controller
 * Executes tasks, sets actions after success or failure
 */
public interface IMVController {

    /**
     * 
     * @param tasks the commands to run
     * @param onFailed handlers called on failure
     * @param onSucceeded handlers called on success
     */
    public void execute(List<ICommand> tasks, List<EventHandler> onFailed, List<EventHandler> onSucceeded);

    /**
     * 
     * @param tasks the commands to run
     */
    public void execute(List<ICommand> tasks);

    /**
     * 
     * @param e the handler to call after success
     */
    public void afterSuccess(EventHandler e);

    /**
     * 
     * @param e the handler to call after failure
     */
    public void afterFailure(EventHandler e);
}
