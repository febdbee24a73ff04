/*
 * Tests the controller plug-in against a loopback cloud server started once for the class, with a
 * codes file that lists two address and code pairs. Each test except the first builds a controller
 * at address "porta1" from a properties file written into the shared temporary directory. The
 * tests then check its pins, the round trip of its preferences, its configuration panel and the
 * cloud check of typed codes. Every controller is loaded with its own file name, so tests sharing
 * the directory do not overwrite each other's preferences.
 */
package inc.m5stack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cloud.CloudServer;
import com.sun.net.httpserver.HttpServer;
import inc.m5stack.gui.M5StackConfigPanel;
import io.InputOutputType;
import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import lccomunication.LCMessage;
import lccontrollerv30.LCControllerProperties;
import lccontrollerv30.LCControllerStatusResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the controller as the host does (see lccontrollerv30.HostExample), against cloud.CloudServer.
 */
class MSStackButtonCodeTest {

    /**
     * JUnit creates one directory for the whole class because the field is static.
     */
    @TempDir
    static Path dir;
    static Path codes;
    /**
     * Bound to port 0, so the system picks a free port; preferences() writes that actual port into
     * each file.
     */
    static HttpServer server;

    @BeforeAll
    static void startServer() throws IOException {
        // CloudServer accepts a code only when the message's pair matches one of these lines once
        // whitespace is collapsed.
        codes = Files.write(dir.resolve("codes.txt"), Arrays.asList("porta1 B3226", "porta2 A1111"));
        // Login succeeds only when the preferences carry these same id, user and password.
        server = CloudServer.start(0, "inc1", "mario", "segreta", codes);
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @Test
    void loadsAsController() {
        // No preferences are loaded and no server is needed here.
        MSStackButtonCode controller = new MSStackButtonCode();
        controller.setControllerAddress("porta1");
        // Serial number expected as "m5shelter_" followed by the address.
        assertEquals("m5shelter_porta1", controller.getSerialNumber());
        assertEquals(6, controller.getInputValue().size());
        assertEquals(2, controller.getOutputValue().size());
        assertEquals(InputOutputType.DIGIT, controller.getInputValue().get(0).getType());
        assertEquals(InputOutputType.TEXT, controller.getInputValue().get(1).getType());
        assertEquals(LCControllerStatusResponse.CONTROLLER_OK, controller.ReadCurrentInputValue());
        assertEquals(LCControllerStatusResponse.CONTROLLER_OK, controller.WriteCurrentOutputValues(controller.getOutputValue()));
    }

    @Test
    void preferencesComeBackFromTheStore() throws IOException {
        File file = preferences("back", server, "inc1", "segreta", true);
        MSStackButtonCode first = controller(file);
        // Deleting the file first means the next controller can only read what this save writes.
        assertTrue(file.delete());
        first.savePreferencePanel();
        JPanel panel = panel(controller(file));
        // Comparing sets ignores the order of the text fields; the port expected is the one the
        // shared server actually got.
        assertEquals(new HashSet<>(Arrays.asList("127.0.0.1", String.valueOf(server.getAddress().getPort()), "inc1", "mario", "segreta")),
                Arrays.stream(panel.getComponents()).filter(c -> c instanceof JTextField)
                        .map(c -> ((JTextField) c).getText()).collect(Collectors.toSet()));
        assertTrue(find(panel, AbstractButton.class, AbstractButton::getText, "Reverse Path").isSelected());
        // preferences() writes no SSL key, so the box is expected unchecked.
        assertFalse(find(panel, AbstractButton.class, AbstractButton::getText, "SSL").isSelected());
    }

    @Test
    void panelSavesEditedFieldsIntoThePreferences() throws IOException {
        File file = preferences("edit", server, "inc1", "segreta", true);
        MSStackButtonCode controller = controller(file);
        M5StackConfigPanel panel = (M5StackConfigPanel) panel(controller);
        // The user field is found by the text "mario" that preferences() stored.
        find(panel, JTextField.class, JTextField::getText, "mario").setText("luigi");
        find(panel, AbstractButton.class, AbstractButton::getText, "Reverse Path").setSelected(false);
        assertTrue(panel.savepreferenze());
        controller.savePreferencePanel();
        Properties stored = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            stored.load(in);
        }
        // LCControllerProperties stores each field with String.valueOf, so the boolean comes back
        // as the text "false".
        assertEquals("luigi", stored.getProperty("user"));
        assertEquals("false", stored.getProperty("reversePath"));
    }

    @Test
    void codeEntryIsValidatedOnTheCloud() throws IOException {
        MSStackButtonCode controller = controller(preferences("entry", server, "inc1", "segreta", false));
        // Registers the test thread, whose interrupt flag is checked once a code is accepted.
        controller.setControllerSchedaINV30(Thread.currentThread());
        // Address porta1 with code B3226 matches the first line of the codes file.
        assertTrue(enter(controller, "x_porta1_B3226"));
        assertEquals("B3226", controller.getInputValue().get(1).getStringValue());
        assertEquals(10, controller.getTimePoolling());
        // Thread.interrupted() also clears the flag, so the later calls start with it unset.
        assertTrue(Thread.interrupted());
        // Z9999 is not listed, so the server answers "ko" and the pin reads false.
        assertFalse(enter(controller, "x_porta1_Z9999"));
    }

    @Test
    void codeValidationBranches() throws IOException {
        MSStackButtonCode other = controller(preferences("other", server, "inc1", "segreta", false));
        // The pair is listed, but it belongs to porta2 while this controller is at porta1, so the
        // code is refused and pin 1 keeps no text.
        assertFalse(enter(other, "x_porta2_A1111"));
        assertNull(other.getInputValue().get(1).getStringValue());
        HttpServer noId = CloudServer.start(0, "", "mario", "segreta", codes);
        try {
            assertFalse(enter(controller(preferences("noid", noId, "", "segreta", false)), "x_porta1_B3226"));
        } finally {
            // Stopping in finally closes the second server even when the assertion fails.
            noId.stop(0);
        }
        // A wrong password makes the session request answer 401, so no code can be checked.
        assertFalse(enter(controller(preferences("wrong", server, "inc1", "sbagliata", false)), "x_porta1_B3226"));
        // The test expects validation to succeed with reversePath turned on as well.
        assertTrue(enter(controller(preferences("reverse", server, "inc1", "segreta", true)), "x_porta1_B3226"));
    }

    @Test
    void testConnessioneShowsTheStatus() throws Exception {
        JPanel panel = panel(controller(preferences("test", server, "inc1", "segreta", false)));
        AbstractButton test = find(panel, AbstractButton.class, AbstractButton::getText, "Test Connessione");
        JLabel monitor = find(panel, JLabel.class, JLabel::getText, "Monitor");
        test.doClick();
        // The empty task returns only after everything already queued on the event thread has run,
        // so the label is read after its update.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("CONNECTION_OK", monitor.getText());
        // The password field is found by its stored text; the second click then gets the server's
        // 401 refusal text.
        find(panel, JTextField.class, JTextField::getText, "segreta").setText("sbagliata");
        test.doClick();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Credenziali non valide", monitor.getText());
    }

    /**
     * Keys must equal the controller's field names, since the store loads each annotated field
     * under its own name.
     */
    private static File preferences(String name, HttpServer cloud, String id, String password, boolean reversePath) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("server_ip", "127.0.0.1");
        properties.setProperty("server_port", String.valueOf(cloud.getAddress().getPort()));
        properties.setProperty("inceptiumid", id);
        properties.setProperty("user", "mario");
        properties.setProperty("password", password);
        properties.setProperty("reversePath", String.valueOf(reversePath));
        File file = dir.resolve(name + ".properties").toFile();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
        return file;
    }

    private static MSStackButtonCode controller(File preferences) {
        MSStackButtonCode controller = new MSStackButtonCode();
        controller.setControllerAddress("porta1");
        controller.onCreateCardProperties(new LCControllerProperties(preferences));
        return controller;
    }

    private static JPanel panel(MSStackButtonCode controller) {
        return controller.getAdvancedConfigurationComponent().getJpanelAdvancedConfiguration();
    }

    /**
     * Sends a type-4 message and reads pin 0's flag directly, without the ReadCurrentInputValue
     * call that HostExample makes.
     */
    private static boolean enter(MSStackButtonCode controller, String message) {
        controller.onLetoCronoSendMessage(new LCMessage(4, message));
        return controller.getInputValue().get(0).getBooleanValue().get();
    }

    /**
     * Searches only the panel's direct children and returns the first match; when none matches,
     * the AssertionError names the text it looked for.
     */
    private static <T extends Component> T find(JPanel panel, Class<T> type, Function<T, String> text, String value) {
        for (Component component : panel.getComponents()) {
            if (type.isInstance(component) && text.apply(type.cast(component)).equals(value)) {
                return type.cast(component);
            }
        }
        throw new AssertionError("nessun componente " + value);
    }
}
