// Replacement for the cloud HTTP client library's callbacks.
package com.inceptium.httpclient;

public interface INHttpClientConfigEvent {

    void afterCommandExecute(INHttpClientConnectionStatus connectionStatus);

    /**
     * Receives the server's refusal text; a non-empty answer is tried once more as the password.
     */
    String requestAutentication(String darespondere);
}
