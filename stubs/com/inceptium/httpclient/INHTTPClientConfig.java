// Replacement for the cloud HTTP client library's connection settings; INHTTPClient reads the fields.
package com.inceptium.httpclient;

public class INHTTPClientConfig {

    final INHttpClientConfigEvent event;
    INHTTPClientCredential credential;
    boolean ssl_mode;
    String reversePath = "";
    String serverIP;
    String serverPort;

    /**
     * The event may be null.
     */
    public INHTTPClientConfig(INHttpClientConfigEvent event) {
        this.event = event;
    }

    public void setInceptiumCredential(INHTTPClientCredential credential) {
        this.credential = credential;
    }

    public void setSsl_mode(boolean ssl_mode) {
        this.ssl_mode = ssl_mode;
    }

    public void setReversePath(String reversePath) {
        this.reversePath = reversePath;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }
}
