// Example of the host program's part: loads the controller, then either shows its configuration
// window or hands it each line of standard input as a type-4 message.
// java -cp target/classes lccontrollerv30.HostExample <controller address> <preferences file> [config]
package lccontrollerv30;

import inc.m5stack.MSStackButtonCode;
import io.InputOutputValue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import lccomunication.LCMessage;
import lccontrollerv30.configurationgui.LCControllerAdvancedPanel;

public class HostExample {

    public static void main(String[] args) throws IOException {
        MSStackButtonCode controller = new MSStackButtonCode();
        controller.setControllerAddress(args[0]);
        controller.onCreateCardProperties(new LCControllerProperties(new File(args[1])));
        System.out.println(controller.getControllerName());
        System.out.println(controller.getControllerDescription());
        System.out.println(controller.getSerialNumber());
        if (args.length > 2 && args[2].equals("config")) {
            SwingUtilities.invokeLater(() -> {
                LCControllerAdvancedPanel panel = controller.getAdvancedConfigurationComponent();
                JFrame frame = new JFrame(controller.getControllerName());
                frame.setContentPane(panel.getJpanelAdvancedConfiguration());
                frame.setSize(panel.getDimensionOfParentFrame());
                frame.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        controller.savePreferencePanel();
                        System.exit(0);
                    }
                });
                frame.setVisible(true);
            });
            return;
        }
        controller.InitController("localhost", "8080");
        controller.setControllerSchedaINV30(Thread.currentThread());
        controller.beforeControllerStart();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            controller.onLetoCronoSendMessage(new LCMessage(4, line));
            controller.ReadCurrentInputValue();
            InputOutputValue valid = controller.getInputValue().get(0);
            InputOutputValue code = controller.getInputValue().get(1);
            System.out.println("valid=" + valid.getBooleanValue().get() + " code=" + code.getStringValue()
                    + " poll=" + controller.getTimePoolling() + " woken=" + Thread.interrupted());
        }
        controller.onExitLetoCrono();
    }
}
