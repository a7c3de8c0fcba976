/*
 * Holds the network server's settings as fourteen string properties, each with a synchronized
 * setter and getter. Every setter hands its value to setThreadSafe, which queues the write on the
 * JavaFX application thread, while every getter reads the property's current value at once. A get
 * that directly follows a set can therefore still return the previous value until the queued write
 * has run. The properties are public, so views can bind to or listen on them, and their changes
 * reach those listeners on the application thread.
 */
package server.model;

public class NetworkServerConfiguration {
    /**
     * All values are kept as text, including counts, limits and delays; turning them into numbers
     * is left to whoever reads them, and each field holds null until its first queued write has
     * run.
     */
    public ThreadSafeSimpleStringProperty sqlName = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty sqlValue = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty autoCreateMotes = new ThreadSafeSimpleStringProperty();
    public ThreadSafeSimpleStringProperty buildDate = new ThreadSafeSimpleStringProperty(); 
    public ThreadSafeSimpleStringProperty buildTime = new ThreadSafeSimpleStringProperty();   
    public ThreadSafeSimpleStringProperty buildVersion = new ThreadSafeSimpleStringProperty(); 
    public ThreadSafeSimpleStringProperty defaultAuthenticationKey = new ThreadSafeSimpleStringProperty(); 
    public ThreadSafeSimpleStringProperty jsonUdpSocket = new ThreadSafeSimpleStringProperty(); 
    public ThreadSafeSimpleStringProperty moteMissSeqNoSearchLimit = new ThreadSafeSimpleStringProperty(); 
    public ThreadSafeSimpleStringProperty moteMissSeqNoSearchRetries = new ThreadSafeSimpleStringProperty(); 
    public ThreadSafeSimpleStringProperty moteReceiveWindow = new ThreadSafeSimpleStringProperty(); 
    public ThreadSafeSimpleStringProperty moteResetSeqNoSearchLimit = new ThreadSafeSimpleStringProperty(); 
    public ThreadSafeSimpleStringProperty netdelaydown_ms = new ThreadSafeSimpleStringProperty(); 
    public ThreadSafeSimpleStringProperty timeToAssumeMoteReset_s = new ThreadSafeSimpleStringProperty(); 
    

    /**
     * synchronized here only covers queuing the write, which happens later on the application
     * thread; setters called one after another still take effect in call order, because runLater
     * runs its tasks in the order they were posted.
     */
    public synchronized void setSQLName(String name) {
        this.sqlName.setThreadSafe(name);
    }

    /**
     * Reads without waiting for pending writes, so right after setSQLName("a") from a background
     * thread this may still return the old value or null.
     */
    public synchronized String getSQLName() {
        return this.sqlName.getValue();
    }
    
    public synchronized void setSQLValue(String value) {
        this.sqlValue.setThreadSafe(value);
    }

    public synchronized String getSQLValue() {
        return this.sqlValue.getValue();
    }
    
    public synchronized void setAutoCreateMotes(String createMote) {
        this.autoCreateMotes.setThreadSafe(createMote);
    }

    public synchronized String getAutoCreateMotes() {
        return this.autoCreateMotes.getValue();
    }
    
    public synchronized void setBuildDate(String date) {
        this.buildDate.setThreadSafe(date);
    }

    public synchronized String getBuildDate() {
        return this.buildDate.getValue();
    }
    
    public synchronized void setBuildTime(String time) {
        this.buildTime.setThreadSafe(time);
    }

    public synchronized String getBuildTime() {
        return this.buildTime.getValue();
    }
    
    public synchronized void setBuildVersion(String version) {
        this.buildVersion.setThreadSafe(version);
    }

    public synchronized String getBuildVersion() {
        return this.buildVersion.getValue();
    }
    
    public synchronized void setDefaultAuthenticationKey(String key) {
        this.defaultAuthenticationKey.setThreadSafe(key);
    }

    public synchronized String getDefaultAuthenticationKey() {
        return this.defaultAuthenticationKey.getValue();
    }
    
    /**
     * The udp socket accessors read and write the jsonUdpSocket field, whose name differs from the
     * method names.
     */
    public synchronized void setUdpSocket(String socket) {
        this.jsonUdpSocket.setThreadSafe(socket);
    }

    public synchronized String getUdpSocket() {
        return this.jsonUdpSocket.getValue();
    }
    
    public synchronized void setMoteMissSeqNoSearchLimit(String searchLimit) {
        this.moteMissSeqNoSearchLimit.setThreadSafe(searchLimit);
    }

    public synchronized String getMoteMissSeqNoSearchLimit() {
        return this.moteMissSeqNoSearchLimit.getValue();
    }
    
    public synchronized void setMoteMissSeqNoSearchRetries(String retries) {
        this.moteMissSeqNoSearchRetries.setThreadSafe(retries);
    }

    public synchronized String getMoteMissSeqNoSearchRetries() {
        return this.moteMissSeqNoSearchRetries.getValue();
    }
    
    public synchronized void setMoteReceiveWindow(String window) {
        this.moteReceiveWindow.setThreadSafe(window);
    }

    public synchronized String getMoteReceiveWindow() {
        return this.moteReceiveWindow.getValue();
    }
    
    public synchronized void setMoteResetSeqNoSearchLimit(String limit) {
        this.moteResetSeqNoSearchLimit.setThreadSafe(limit);
    }

    public synchronized String getMoteResetSeqNoSearchLimit() {
        return this.moteResetSeqNoSearchLimit.getValue();
    }
    
    public synchronized void setNetdelaydownMs(String delay) {
        this.netdelaydown_ms.setThreadSafe(delay);
    }

    public synchronized String getNetdelaydownMs() {
        return this.netdelaydown_ms.getValue();
    }
    
    /**
     * As with the other setters, the value is stored exactly as given, with no unit conversion or
     * validation.
     */
    public synchronized void setTimeToAssumeMoteReset(String reset) {
        this.timeToAssumeMoteReset_s.setThreadSafe(reset);
    }

    public synchronized String getTimeToAssumeMoteReset() {
        return this.timeToAssumeMoteReset_s.getValue();
    }
}
