// Stand-in for the host program's kinds of controller pins.
package io;

public enum InputOutputType {
    DIGIT, TEXT, BATTERY_VALUE, BATTERY_VOLTAGE, TEMPERATURE_C, HUMIDITY, OBJECT
}
