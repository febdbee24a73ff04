/*
 * Holds the connection settings a controller uses to reach the remote code validator: server
 * address and port, two connection flags, an account ID, user name and password. Each field
 * carries AnnClassToDB with save "1", so a properties object can fill and store it through
 * loadPropertyFromDB and savePropertyToDB, while the panel and controller go through the getters
 * and setters.
 */
package inc.m5stack;

import util.AnnClassToDB;

/**
 * Preferences of the M5Stack controller, persisted through AnnClassToDB.
 */
public class M5StackPreference {
    /**
     * Every string starts as an empty string, not null, so checks such as isEmpty on the ID work
     * before anything is loaded.
     */
    @AnnClassToDB(save = "1", type = 2)
    private String server_ip="";
    
    @AnnClassToDB(save = "1", type = 2)
    private String server_port="";
    
    /**
     * Package-private, unlike the strings; the shown callers still use the accessors.
     */
    @AnnClassToDB(save = "1", type = 5)
    boolean reversePath=false;
    
    @AnnClassToDB(save = "1", type = 5)
    boolean ssl_connection=false;

    @AnnClassToDB(save = "1", type = 2)
    private String inceptiumid="";
    
    @AnnClassToDB(save = "1", type = 2)
    private String user="";
    
    @AnnClassToDB(save = "1", type = 2)
    private String password="";

    public String getServer_ip() {
        return server_ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public String getServer_port() {
        return server_port;
    }

    public void setServer_port(String server_port) {
        this.server_port = server_port;
    }

    public boolean isReversePath() {
        return reversePath;
    }

    public void setReversePath(boolean reversePath) {
        this.reversePath = reversePath;
    }

    public boolean isSsl_connection() {
        return ssl_connection;
    }

    public void setSsl_connection(boolean ssl_connection) {
        this.ssl_connection = ssl_connection;
    }

    public String getInceptiumid() {
        return inceptiumid;
    }

    public void setInceptiumid(String inceptiumid) {
        this.inceptiumid = inceptiumid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    
    
}
