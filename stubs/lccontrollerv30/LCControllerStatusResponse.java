// Stand-in for the host program's controller status codes.
package lccontrollerv30;

public enum LCControllerStatusResponse {
    CONTROLLER_OK, CONTROLLER_INTERNAL_ERROR
}
