/*
 * Adapts a remote device that reports entered codes to the host's controller interface, exposing
 * six inputs and two outputs through InputOutputContainer objects built in the constructor.
 * Entered codes arrive in onLetoCronoSendMessage, which, for type 4 messages addressed to this
 * device, checks the code remotely through code_validation and writes the verdict and the raw code
 * into input pins 0 and 1. Connection settings live in one M5StackPreference object that is loaded
 * and saved through the properties object passed to onCreateCardProperties, and edited in place by
 * the panel from getAdvancedConfigurationComponent. A fair ReentrantLock makes the read and write
 * entry points wait for the message handler.
 */
package inc.m5stack;

import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.inceptium.util.INConsole;
import com.inceptium.util.INJSonUtility;
import com.m5codegenerator.IncAppCodeGenerator;
import com.m5codegenerator.data.CodeGenerator;

import inc.m5stack.gui.M5StackConfigPanel;

import io.InputOutputContainer;
import io.InputOutputType;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import lccomunication.LCMessage;

import lccontrollerv30.LCControllerInterface;
import lccontrollerv30.LCControllerProperties;
import lccontrollerv30.LCControllerStatusResponse;
import lccontrollerv30.activity.ContainerActivity;
import lccontrollerv30.configurationgui.LCConfigButtonItems;
import lccontrollerv30.configurationgui.LCControllerAdvancedPanel;

/**
 * Class that represents only a component for Leto Crono. It implements the
 * LCControllerInterface. This means that this class can be seen by Leto Crono
 * as a controller.
 */
public class MSStackButtonCode implements LCControllerInterface {

    /**
     * Default until setControllerAddress runs; it also builds getSerialNumber and is compared,
     * ignoring case, with the second field of incoming messages.
     */
    public String address = "127.0.0.1";
    public String description;

    public InputOutputContainer pinInput;
    public InputOutputContainer pinOutput;
    public LCControllerStatusResponse currentStatus;
    /**
     * Null until onCreateCardProperties supplies it; savePreferencePanel dereferences it, so that
     * callback has to come first.
     */
    private LCControllerProperties property;
    public int nTotalOut;
    public int nTotalIn;
    public ContainerActivity containerPersonalActivity;
    public INJSonUtility injsonUtil = new INJSonUtility();
    public Thread controllerInV30 = null;
    /**
     * Returned by getTimePoolling; starts at 0 and is set to 10 each time a type 4 message arrives
     * while a polling thread is registered.
     */
    public AtomicLong timeOutPolling = new AtomicLong(0L);
    public long startTimePolling = 0;
    /**
     * Constructed with true, so waiting threads get the lock roughly in arrival order; it guards
     * the pin updates in onLetoCronoSendMessage.
     */
    public final Lock semaphore = new ReentrantLock(true);
    private boolean show_error_log = true;
    private String lastDeviceAddress = "";
    /**
     * Shared with every configuration panel made by getAdvancedConfigurationComponent, which
     * writes edits straight into this same object.
     */
    private M5StackPreference pref;
    private String myShelter_IP="";
    private String myShelter_PORT="";
    

    /**
     * Replaces both pin containers with fresh ones of the given sizes and resets the status to
     * CONTROLLER_OK; types set on the old pins are lost, so init configures pins only after this
     * call.
     */
    public void DefineHardWare(final int nOut, final int nIn, final String description) {
        this.description = description;
        this.pinInput = new InputOutputContainer(nIn);
        this.pinOutput = new InputOutputContainer(nOut);
        this.nTotalOut = nOut;
        this.nTotalIn = nIn;
        this.currentStatus = LCControllerStatusResponse.CONTROLLER_OK;
    }

    public MSStackButtonCode() {
        init();
    }

    /**
     * Input 0 holds the validation verdict and input 1 the entered text; inputs 2 to 5 get types
     * but are never written by this class. Output 0 is text and output 1 an object.
     */
    private void init() {
        this.pref = new M5StackPreference();
        DefineHardWare(2, 6, "M5Stack Button");
        this.pinInput.get(0).setType(InputOutputType.DIGIT);
        // Only the two pins this class writes get auto-reset times, 3000 for the verdict and 2000
        // for the code text.
        this.pinInput.get(0).setTime_auto_reset(3000L);
        this.pinInput.get(0).setDescriptionType("Active if code is valid on Cloud");
        this.pinInput.get(1).setType(InputOutputType.TEXT);
        this.pinInput.get(1).setTime_auto_reset(2000L);
        this.pinInput.get(1).setDescriptionType("Entered code ");
        this.pinInput.get(2).setType(InputOutputType.BATTERY_VALUE);
        this.pinInput.get(2).setDescriptionType("not implemented");
        this.pinInput.get(3).setType(InputOutputType.BATTERY_VOLTAGE);
        this.pinInput.get(3).setDescriptionType("not implemented");
        this.pinInput.get(4).setType(InputOutputType.TEMPERATURE_C);
        this.pinInput.get(4).setDescriptionType("not implemented");
        this.pinInput.get(5).setType(InputOutputType.HUMIDITY);
        this.pinInput.get(5).setDescriptionType("not implemented");
        this.pinOutput.get(0).setType(InputOutputType.TEXT);
        this.pinOutput.get(1).setType(InputOutputType.OBJECT);
    }

    @Override
    public LCConfigButtonItems getConfigButtonItems() {
        return null;
    }

    @Override
    public LCControllerProperties getCardProperty() {
        return property;
    }

    @Override
    public String getControllerName() {
        return "M5StackButton";
    }

    @Override
    public void setControllerAddress(final String address) {
        INConsole.println("inc.m5stack.MSStackButtonCode.setControllerAddress()->"+address);
        this.address = address;
    }

    @Override
    public String getControllerAddress() {
        return this.address;
    }

    @Override
    public void setControllerDescription(final String des) {
        this.description = des;
    }

    @Override
    public String getControllerDescription() {
        return this.description;
    }

    @Override
    public String getSerialNumber() {
        INConsole.println("inc.m5stack.MSStackButtonCode.getSerialNumber()->m5shelter_"+this.address);
        return "m5shelter_" + this.address;
    }

    @Override
    public long getTimePoolling() {
        return this.timeOutPolling.get();
    }

    @Override
    public void setControllerSchedaINV30(final Thread controllerINV30) {
        this.controllerInV30 = controllerINV30;
    }

    @Override
    public LCControllerAdvancedPanel getAdvancedConfigurationComponent() {
        // A new panel is built on every call but receives the same pref reference, so saving in
        // any panel updates this controller's settings in memory; storage happens only in
        // savePreferencePanel.
        final M5StackConfigPanel panel = new M5StackConfigPanel();
        panel.loadpreferenze(this.pref);
        return panel;
    }

    @Override
    public ContainerActivity getContainerActivity() {
        return containerPersonalActivity;
    }



    @Override
    public void savePreferencePanel() {
        this.property.savePropertyToDB(pref);
    }



    @Override
    public InputOutputContainer getInputValue() {
        return this.pinInput;
    }

    @Override
    public InputOutputContainer getOutputValue() {
        return this.pinOutput;
    }

    @Override
    public LCControllerStatusResponse ReadCurrentState() {
        return this.currentStatus;
    }

    @Override
    public LCControllerStatusResponse WriteCurrentOutputValues(final InputOutputContainer listIO) {
        // Acquiring and releasing the lock makes this call wait until a running
        // onLetoCronoSendMessage finishes; listIO is not read.
        this.semaphore.lock();
        this.semaphore.unlock();
        return LCControllerStatusResponse.CONTROLLER_OK;
    }

    @Override
    public LCControllerStatusResponse ReadCurrentInputValue() {
        // Same wait-for-the-handler pattern; input values are changed only by
        // onLetoCronoSendMessage.
        this.semaphore.lock();
        try {
            return LCControllerStatusResponse.CONTROLLER_OK;
        }
        catch (Exception ex) {
            return LCControllerStatusResponse.CONTROLLER_INTERNAL_ERROR;
        }
        finally {
            this.semaphore.unlock();
        }
    }

    @Override
    public LCControllerStatusResponse InitController(final String ip_myshelter, final String port_myshelter) {
        // Stores the given address and port only; no connection is made and CONTROLLER_OK is
        // returned every time.
        myShelter_IP=ip_myshelter;
        myShelter_PORT=port_myshelter;
        return LCControllerStatusResponse.CONTROLLER_OK;
    }

    @Override
    public void beforeControllerStart() {
        INConsole.println(this.description + " - " + this.address + " started");
    }

    @Override
    public void onExitLetoCrono() {
        INConsole.println(this.description + " - " + this.address + " close");
    }

    @Override
    public void onLetoCronoSendMessage(final LCMessage msg) {
        INConsole.println("inc.m5stack.MSStackButtonCode.onLetoCronoSendMessage()-" + msg.getMessage());
        // The lock is held for the whole handler, including the network call in code_validation,
        // so the read and write entry points block until the remote check returns.
        this.semaphore.lock();
        try {
            if (msg.getMessageType()== 4) {
                // message format: <prefix>_<device address>_<entered code>
                String[] pezzetti=msg.getMessage().split("_");
                if (pezzetti.length>2){
                    if (pezzetti[1].equalsIgnoreCase(this.address)){
                        INConsole.println("inc.m5stack.MSStackButtonCode.onLetoCronoSendMessage()-setto valori");
                        this.pinInput.get(0).setLastUpdate(System.currentTimeMillis());
                        this.pinInput.get(1).setLastUpdate(System.currentTimeMillis());
                        // The verdict is false on any validation failure, not only on a rejected
                        // code.
                        this.pinInput.get(0).getBooleanValue().set(code_validation(pezzetti[2]));
                        this.pinInput.get(1).setStringValue(pezzetti[2]);
                    }
                }
              
                // Runs for every type 4 message, matched or not: sets the poll timeout to 10,
                // interrupts the registered thread and records the time.
                if (this.controllerInV30 != null) {
                    this.timeOutPolling.set(10L);
                    this.controllerInV30.interrupt();
                    this.startTimePolling = System.currentTimeMillis();
                }
            }
            INConsole.println("Message: " + msg.getMessage());
        }
        finally {
            this.semaphore.unlock();
        }
    }

    /**
     * Returns true only when the remote _CodeValidator replies "ok" in any case. Returns false
     * without a network call when the ID is empty, and also when no web session is obtained, on a
     * null or other reply, and on UnsupportedEncodingException; other runtime exceptions reach the
     * caller, whose finally block still releases the lock.
     */
    private boolean code_validation(String code) {
        try {
            if (this.pref.getInceptiumid().isEmpty())return false;
            INHTTPClientCredential credenziali = new INHTTPClientCredential();
            credenziali.setInceptiumID(this.pref.getInceptiumid());
            credenziali.setLogin(this.pref.getUser());
            credenziali.setPassword(this.pref.getPassword());
            INHTTPClientConfig config = new INHTTPClientConfig(null);
            config.setInceptiumCredential(credenziali);
            config.setSsl_mode(this.pref.isSsl_connection());
            // The reverse-path flag selects the "inapi/" prefix, otherwise an empty one.
            config.setReversePath(this.pref.isReversePath() ? "inapi/" : "");
            config.setServerIP(this.pref.getServer_ip());
            config.setServerPort(this.pref.getServer_port());
            INHTTPClient client = new INHTTPClient(config, "");
            client.getNewWebSession(true, true);
            if (client.getCurrentWebSession().equalsIgnoreCase("")) {
                return false;
            } else {
                client.loadInceptiumApp(IncAppCodeGenerator.class, true);
                String rest=client.sendCommandExecuteMethod(CodeGenerator.class, "_CodeValidator", "m5_Code="+this.address+"::cod_Gen="+code, true, true);
                if (rest!=null){
                    if (rest.equalsIgnoreCase("ok")){
                        return true;
                    } else return false;
                } else return false;
            }

        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(M5StackConfigPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }



    @Override
    public void onCreateCardProperties(LCControllerProperties cardproperty) {
      
         // Keeps the properties object for savePreferencePanel and at once fills pref from
         // storage, so the ID logged below is the stored one.
         property=cardproperty;
         this.property.loadPropertyFromDB(pref);
         INConsole.println("inc.m5stack.MSStackButtonCode.onCreateCardProperties() ID -> "+pref.getInceptiumid());
        
       
      
    }
}
