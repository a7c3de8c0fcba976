/*
 * Keeps FCC test settings for a fixed mode and a custom mode as strings with defaults. Each setter
 * stores one value and then calls the model's callObservers so listeners re-read. Setters write
 * through model.fccPojo while getters read this instance, so the two agree when this pojo is the
 * model's own field.
 */
package fed.model;

public class FCCPojo {

    DeviceModel model;

    public FCCPojo(DeviceModel model) {
        this.model = model;
    }

    /**
     * Public, so code can assign it directly and skip the observer call that its setter makes.
     */
    public String fccSpreadingFactor = "SF7";
    private String fccPayload = "0";

    private String fccCwState = "off";
    private String fccTestState = "off";

    /**
     * The public custom mode and spreading factor fields can also be written without notifying
     * observers.
     */
    public String fccCustomMode = "CW";
    public String fccCustomSpreadingFactor = "SF7";
    private String fccCustomPayload = "0";
    private String fccCustomFrequency = "868000000";
    private String fccCustomBandWidth = "125";
    private String fccCustomMethod = "Fixed";
    private String fccCustomData = "01";

    public synchronized void setFccSpreadingFactor(String sf) {
        // Observers run inside this synchronized call on the caller's thread. Other threads
        // calling any accessor of this pojo wait until every observer returns.
        model.fccPojo.fccSpreadingFactor = sf;
        model.callObservers();
    }

    public synchronized String getFccSpreadingFactor() {
        return fccSpreadingFactor;
    }

    public synchronized void setFccPayload(String payload) {
        model.fccPojo.fccPayload = payload;
        model.callObservers();
    }

    public synchronized String getFccPayload() {
        return fccPayload;
    }

    public synchronized void setFccCustomMode(String mode) {
        model.fccPojo.fccCustomMode = mode;
        model.callObservers();
    }

    public synchronized String getFccCustomMode() {
        return fccCustomMode;
    }

    // Also keeps the test and radio spreading factors in step with the custom one
    public synchronized void setFccCustomSpreadingFactor(String SFCustom) {
        // All three assignments happen before the single callObservers call, so listeners see the
        // custom, test and radio values already matching. The radio value is set by direct field
        // assignment.
        model.fccPojo.fccCustomSpreadingFactor = SFCustom;
        model.fccPojo.fccSpreadingFactor = SFCustom;
        model.radioPojo.spreadingFactor = SFCustom;
        model.callObservers();
    }

    public synchronized String getFccCustomSpreadingFactor() {
        return fccCustomSpreadingFactor;
    }

    public synchronized void setFccCustomPayload(String payloadCustom) {
        model.fccPojo.fccCustomPayload = payloadCustom;
        model.callObservers();
    }

    public synchronized String getFccCustomPayload() {
        return fccCustomPayload;
    }

    public synchronized void setFccCustomFrequency(String frequency) {
        // The value is stored as given, with no parsing or range check. A non-numeric string is
        // kept as is.
        model.fccPojo.fccCustomFrequency = frequency;
        model.callObservers();
    }

    public synchronized String getFccCustomFrequency() {
        return fccCustomFrequency;
    }

    public synchronized void setFccCustomBandWidth(String bandWidth) {
        model.fccPojo.fccCustomBandWidth = bandWidth;
        model.callObservers();
    }

    public synchronized String getFccCustomBandWidth() {
        return fccCustomBandWidth;
    }

    public synchronized void setFccCustomMethod(String method) {
        model.fccPojo.fccCustomMethod = method;
        model.callObservers();
    }

    public synchronized String getFccCustomMethod() {
        return fccCustomMethod;
    }

    public synchronized void setFccCustomData(String data) {
        model.fccPojo.fccCustomData = data;
        model.callObservers();
    }

    public synchronized String getFccCustomData() {
        return fccCustomData;
    }

    public synchronized void setFccCwState(String state) {
        // Writes through the model like the other setters, so the state change is visible through
        // the model's own pojo.
        this.model.fccPojo.fccCwState = state;
        this.model.callObservers();
    }

    public synchronized String getFccCwState() {
        return this.fccCwState;
    }

    public synchronized void setFccTestState(String state) {
        this.model.fccPojo.fccTestState = state;
        this.model.callObservers();
    }

    public synchronized String getFccTestState() {
        return this.fccTestState;
    }

    /**
     * Returns the back-reference that was given to the constructor.
     */
    public synchronized DeviceModel getModel() {
        return model;
    }

  
}
