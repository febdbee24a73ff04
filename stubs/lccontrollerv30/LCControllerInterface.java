// Stand-in for the host program's interface through which it loads and drives a controller.
package lccontrollerv30;

import io.InputOutputContainer;
import lccomunication.LCMessage;
import lccontrollerv30.activity.ContainerActivity;
import lccontrollerv30.configurationgui.LCConfigButtonItems;
import lccontrollerv30.configurationgui.LCControllerAdvancedPanel;

public interface LCControllerInterface {

    LCConfigButtonItems getConfigButtonItems();

    LCControllerProperties getCardProperty();

    String getControllerName();

    void setControllerAddress(String address);

    String getControllerAddress();

    void setControllerDescription(String des);

    String getControllerDescription();

    String getSerialNumber();

    long getTimePoolling();

    void setControllerSchedaINV30(Thread controllerINV30);

    LCControllerAdvancedPanel getAdvancedConfigurationComponent();

    ContainerActivity getContainerActivity();

    void savePreferencePanel();

    InputOutputContainer getInputValue();

    InputOutputContainer getOutputValue();

    LCControllerStatusResponse ReadCurrentState();

    LCControllerStatusResponse WriteCurrentOutputValues(InputOutputContainer listIO);

    LCControllerStatusResponse ReadCurrentInputValue();

    LCControllerStatusResponse InitController(String ip_myshelter, String port_myshelter);

    void beforeControllerStart();

    void onExitLetoCrono();

    void onLetoCronoSendMessage(LCMessage msg);

    void onCreateCardProperties(LCControllerProperties cardproperty);
}
