// Stand-in for the host program's message from a device to a controller.
package lccomunication;

public class LCMessage {

    private final int messageType;
    private final String message;

    public LCMessage(int messageType, String message) {
        this.messageType = messageType;
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }
}
