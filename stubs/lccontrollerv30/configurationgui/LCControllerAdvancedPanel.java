// Stand-in for the host program's interface of a controller's configuration panel.
package lccontrollerv30.configurationgui;

import java.awt.Dimension;
import javax.swing.JPanel;

public interface LCControllerAdvancedPanel {

    Dimension getDimensionOfParentFrame();

    JPanel getJpanelAdvancedConfiguration();
}
