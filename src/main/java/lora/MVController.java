package lora;

import commands.ICommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javafx.event.Event;
import javafx.event.EventHandler;

import task.ALoraTask;
import task.LoraTask;

/**
 * Runs every command list as one task on a single worker thread, so lists run one after another in
 * the order submitted and never interleave.
 */
public class MVController implements IMVController {

    /**
     * General observers, kept across runs; the per-task maps add handlers for one execute call
     * only.
     */
    List<EventHandler> observersSuccess = new ArrayList<EventHandler>();
    List<EventHandler> observersFailure = new ArrayList<EventHandler>();
    Map<ALoraTask,List<EventHandler>> observersSuccessTaskMap = new HashMap<ALoraTask,List<EventHandler>>();
    Map<ALoraTask,List<EventHandler>> observersFailureTaskMap = new HashMap<ALoraTask,List<EventHandler>>();
    
    protected ExecutorService executor = Executors.newFixedThreadPool(1);
    protected ALoraTask task;
    
    public MVController() {
        executor = Executors.newFixedThreadPool(1);
        task = new LoraTask();        
    }
    
    /**
     * Same as the three-argument form, but only the general observers are told of the result.
     */
    @Override
    public void execute(List<ICommand> commands) 
    {   
        // create a new task passed to the executor
        createNewTask();
        
        for (ICommand command : commands) {
            task.addCommand(command);
        }
        
            // Each handler holds its own task, so a later execute that replaces the task field
            // does not redirect earlier results.
            task.setOnFailed( new FinalFailedEventHandler(task));
            task.setOnSucceeded( new FinalSucceededEventHandler(task));
        
        executor.execute(task);
    }

    @Override
    public void execute(List<ICommand> commands, List<EventHandler> eventHandlersOnFailed, List<EventHandler> eventHandlersOnSucceeded) 
    {
        // each execute has its own task, pass these EventHandlers to the task
        // important since these commands might be linked to the Model
        // and asynchronous tasks where order of execution are important
        // cannot allow interleaving of multiple commands

        // create a new task passed to the executor
        createNewTask();
        
        // Registered before the task is submitted, so the handlers are in place before it can
        // finish.
        observersFailureTaskMap.put(task, eventHandlersOnFailed);
        observersSuccessTaskMap.put(task, eventHandlersOnSucceeded);
        
        for (ICommand command : commands) {
            task.addCommand(command);
        }
        
            task.setOnFailed( new FinalFailedEventHandler(task));
            task.setOnSucceeded( new FinalSucceededEventHandler(task));
        
        executor.execute(task);
    }
    
    
    @Override
    public void afterSuccess(EventHandler observer) {
        observersSuccess.add(observer);
    }

    @Override
    public void afterFailure(EventHandler observer) {
        observersFailure.add(observer);
    }

    /**
     * A task can run only once, so every execute needs a fresh one.
     */
    private void createNewTask()
    {
        task = new LoraTask();        
    }
    
    class FinalSucceededEventHandler implements EventHandler {
            ALoraTask task;

            public FinalSucceededEventHandler(ALoraTask task) {
                this.task = task;
            }

	    /**
	     * General observers run first, then those passed to this task's execute call.
	     */
	    @Override
	    public void handle(Event event) {
	        
                // pass on to General Procedure Handler
                for (EventHandler observer : observersSuccess) {
	            observer.handle(event);
                }

                // now look for the task specifics assigned when execute was invoked
                if( observersSuccessTaskMap.get(task) != null)
                {
                    for (EventHandler observer : observersSuccessTaskMap.get(task)){
                        observer.handle(event);
                    }
                }
                    // depending on application, either remove or not
                    for(int i = observersSuccess.size() - 1; i > 0; i--)
                    {
                        observersSuccess.remove(i);
                    }
                    // this task's handlers are done
                    observersSuccessTaskMap.remove(task);
                    observersFailureTaskMap.remove(task);
	    }
    }

    class FinalFailedEventHandler implements EventHandler {
            ALoraTask task;

            public FinalFailedEventHandler(ALoraTask task) {
                this.task = task;
            }

	    @Override
	    public void handle(Event event) {

                // handle the default failure paradigm
                for(EventHandler observer : observersFailure)
                {
                    observer.handle(event);
                }
                
                // now look for the task specifics assigned when execute was invoked
                if( observersFailureTaskMap.get(task) != null)
                {
                    for (EventHandler observer : observersFailureTaskMap.get(task))
                    {
                        observer.handle(event);
                    } 
                }
                    // depending on application, either remove or not
                    for(int i = observersFailure.size() - 1; i > 0; i--)
                    {
                        observersFailure.remove(i);
                    }
                    // this task's handlers are done
                    observersSuccessTaskMap.remove(task);
                    observersFailureTaskMap.remove(task);
	    }
        
    }
}
