/*
 * Swing form that edits the connection settings held in an M5StackPreference object and can test
 * them against the remote server. loadpreferenze copies the settings into the widgets and keeps
 * the object; savepreferenze writes every widget back into that same object, and both buttons call
 * it first. The test button builds an HTTP client from the saved settings, opens a web session and
 * sends one fixed code-validation request, showing connection status and authentication prompts in
 * the monitor label. Nothing here writes to storage; persisting is left to whoever holds the same
 * object.
 */
package inc.m5stack.gui;

import com.inceptium.httpclient.INHTTPClient;
import com.inceptium.httpclient.INHTTPClientConfig;
import com.inceptium.httpclient.INHTTPClientCredential;
import com.inceptium.httpclient.INHttpClientConfigEvent;
import com.inceptium.httpclient.INHttpClientConnectionStatus;
import com.m5codegenerator.IncAppCodeGenerator;
import com.m5codegenerator.data.CodeGenerator;

import inc.m5stack.M5StackPreference;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import lccontrollerv30.configurationgui.LCControllerAdvancedPanel;

/**
 * Configuration panel for the Inceptium cloud connection of the M5Stack controller.
 */
public class M5StackConfigPanel extends javax.swing.JPanel implements LCControllerAdvancedPanel{
    /**
     * Set only by loadpreferenze and edited in place; savepreferenze and the test button
     * dereference it, so loadpreferenze must run before either button is used.
     */
    private M5StackPreference pref;

    /**
     * Creates new form M5StackConfigPanel
     */
    public M5StackConfigPanel() {
        // Builds the widgets only; the fields show placeholders until loadpreferenze fills them.
        initComponents();
    }

    /**
     * Keeps the caller's object, not a copy, and copies its seven settings into the matching
     * widgets; the password placeholder from initComponents is overwritten here.
     */
    public void loadpreferenze( M5StackPreference pref){
        this.pref=pref;
        jTextServerAddress.setText(pref.getServer_ip());
        jTextServerPort.setText(pref.getServer_port());
        jTextInceptiumID.setText(pref.getInceptiumid());
        jTextUser.setText(pref.getUser());
        jPassword.setText(pref.getPassword());
        jCheckReverse1.setSelected(pref.isReversePath());
        jCheckSSL.setSelected(pref.isSsl_connection());
    }
    
    /**
     * Writes each widget's current value back into pref, with no validation, so an empty port is
     * stored as typed. Returns false only when a HeadlessException is caught, after logging it and
     * showing its message in a dialog.
     */
    public boolean savepreferenze(){
        try {
            pref.setServer_ip(jTextServerAddress.getText());
            pref.setServer_port(jTextServerPort.getText());
            pref.setInceptiumid(jTextInceptiumID.getText());
            pref.setUser(jTextUser.getText());
            pref.setPassword(jPassword.getText());
            pref.setReversePath(jCheckReverse1.isSelected());
            pref.setSsl_connection(jCheckSSL.isSelected());
            return true;
        } catch (HeadlessException e) {
            Logger.getLogger(M5StackConfigPanel.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(M5StackConfigPanel.this, e.getMessage());
            return false;
        }
       
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Widgets are created first, then labelled and wired, then placed by the GroupLayout
        // below; each field declared at the end of the class is assigned here.
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextServerAddress = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextServerPort = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextInceptiumID = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jTextUser = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jPassword = new javax.swing.JPasswordField();
        jCheckSSL = new javax.swing.JCheckBox();
        jCheckReverse1 = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabelMonitor = new javax.swing.JLabel();

        jLabel1.setFont(new java.awt.Font("Helvetica Neue", 1, 14)); // NOI18N
        jLabel1.setText("CONFIGURAZIONE INCEPTIUM CLOUD");

        jLabel2.setText("Server Address");

        jLabel3.setText("Server Port");

        jLabel4.setText("Inceptium ID");

        jLabel5.setText("Username");

        jLabel6.setText("Password");

        // Placeholder only; loadpreferenze replaces it with the stored password.
        jPassword.setText("jPasswordField1");

        jCheckSSL.setText("SSL");

        jCheckReverse1.setText("Reverse Path");

        jButton1.setText("Salva");
        // Save commits the widget values to pref and confirms with a dialog.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Test Connessione");
        // The test button saves the widget values and then runs a live request.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Replaced at run time by status and prompt text from the test request callbacks.
        jLabelMonitor.setText("Monitor");

        // Horizontal layout: a row with the two checkboxes and the test button; below it the
        // title, a column of labels beside a column of fields, the monitor label, and Save pushed
        // right by a flexible gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckReverse1)
                        .addGap(18, 18, 18)
                        .addComponent(jCheckSSL)
                        .addGap(41, 41, 41)
                        .addComponent(jButton2)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelMonitor, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addGap(0, 186, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel2)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel4)
                                    .addComponent(jLabel5)
                                    .addComponent(jLabel6))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jTextServerPort)
                                    .addComponent(jTextServerAddress)
                                    .addComponent(jTextInceptiumID)
                                    .addComponent(jTextUser)
                                    .addComponent(jPassword)))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jButton1)))
                        .addGap(29, 29, 29))))
        );
        // Vertical order: title, five label and field rows on shared baselines, the checkbox and
        // test button row, the monitor label, then Save; the gap before Save is the only one that
        // stretches, keeping Save at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextServerAddress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextServerPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTextInceptiumID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jTextUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckReverse1)
                    .addComponent(jCheckSSL)
                    .addComponent(jButton2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelMonitor)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addGap(29, 29, 29))
        );
    }

    /**
     * Shows the success dialog only when savepreferenze returns true; nothing is written to
     * storage here.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
       if (savepreferenze()){
           JOptionPane.showMessageDialog(M5StackConfigPanel.this, "Salvataggio avvenuto con successo"); 
       }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Saving comes first, so the test uses, and leaves in pref, what is currently typed, even
        // if the test then fails.
        if (savepreferenze()){
            try {
                INHTTPClientCredential credenziali=new INHTTPClientCredential();
                credenziali.setInceptiumID(pref.getInceptiumid());
                credenziali.setLogin(pref.getUser());
                credenziali.setPassword(pref.getPassword());
                // Unlike the controller's check, which passes null, this config gets callbacks
                // that report progress to the monitor label.
                INHTTPClientConfig config=new INHTTPClientConfig( new INHttpClientConfigEvent() {
                    @Override
                    public void afterCommandExecute(INHttpClientConnectionStatus connectionStatus) {
                        // invokeLater moves the label update onto the Swing event thread whatever
                        // thread calls the callback.
                        SwingUtilities.invokeLater(() -> M5StackConfigPanel.this.jLabelMonitor.setText(connectionStatus.toString()));
                    }

                    @Override
                    public String requestAutentication(String darespondere) {
                        SwingUtilities.invokeLater(() -> M5StackConfigPanel.this.jLabelMonitor.setText(darespondere));
                        // Shows the prompt text and answers it with an empty string.
                        return "";
                    }
                });
                config.setInceptiumCredential(credenziali);
                config.setSsl_mode(pref.isSsl_connection());
                // Same settings mapping as the controller's validation, including the "inapi/"
                // prefix for reverse path.
                config.setReversePath(pref.isReversePath()?"inapi/":"");
                config.setServerIP(pref.getServer_ip());
                config.setServerPort(pref.getServer_port());
                INHTTPClient client=new INHTTPClient(config,"");
                client.getNewWebSession(true, true);
                // The request is sent only when a non-empty session ID came back; its reply is not
                // read, so the monitor label is the only feedback.
                if (!client.getCurrentWebSession().equalsIgnoreCase("")){
                    client.loadInceptiumApp(IncAppCodeGenerator.class, true);
                    client.sendCommandExecuteMethod(CodeGenerator.class, "_CodeValidator", "m5_Code=m5_citofono::cod_Gen=B3226", true, true);
                }
            } catch (UnsupportedEncodingException ex) {
                // Encoding failures are only logged; the user sees no dialog.
                Logger.getLogger(M5StackConfigPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
    }



    @Override
    public Dimension getDimensionOfParentFrame() {
        // Fixed 500 by 400 size reported for the enclosing frame, whatever the layout prefers.
        return new Dimension(500,400);
    }

    @Override
    public JPanel getJpanelAdvancedConfiguration() {
        // The panel itself is the component handed out.
        return this;
    }

    
    /**
     * jButton1 is Save and jButton2 is the connection test.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    /**
     * jCheckReverse1 maps to reversePath and jCheckSSL to ssl_connection.
     */
    private javax.swing.JCheckBox jCheckReverse1;
    private javax.swing.JCheckBox jCheckSSL;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    /**
     * Text set from the test callbacks.
     */
    private javax.swing.JLabel jLabelMonitor;
    private javax.swing.JPasswordField jPassword;
    private javax.swing.JTextField jTextInceptiumID;
    private javax.swing.JTextField jTextServerAddress;
    private javax.swing.JTextField jTextServerPort;
    private javax.swing.JTextField jTextUser;
}
