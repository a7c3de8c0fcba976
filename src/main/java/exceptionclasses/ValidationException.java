package exceptionclasses;

/**
 * Thrown when a packet received from the device does not pass validation.
 */
public class ValidationException extends Exception {

    public String whatException;

    public ValidationException(String whatException) {
        super(whatException);
        this.whatException = whatException;
    }
}
