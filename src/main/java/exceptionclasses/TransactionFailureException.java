package exceptionclasses;

/**
 * Thrown by a command when its transaction with the device could not be completed.
 */
public class TransactionFailureException extends Exception {

    public TransactionFailureException(String message) {
        super(message);
    }
}
