// Stand-in for the host program's value of one controller pin.
package io;

import java.util.concurrent.atomic.AtomicBoolean;

public class InputOutputValue {

    private InputOutputType type;
    private long time_auto_reset;
    private String descriptionType;
    private long lastUpdate;
    private final AtomicBoolean booleanValue = new AtomicBoolean(false);
    private String stringValue;

    public InputOutputType getType() {
        return type;
    }

    public void setType(InputOutputType type) {
        this.type = type;
    }

    public void setTime_auto_reset(long time_auto_reset) {
        this.time_auto_reset = time_auto_reset;
    }

    public void setDescriptionType(String descriptionType) {
        this.descriptionType = descriptionType;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public AtomicBoolean getBooleanValue() {
        return booleanValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }
}
