// Replacement for the cloud HTTP client library's callbacks.
package com.inceptium.httpclient;

public interface INHttpClientConfigEvent {

    void afterCommandExecute(INHttpClientConnectionStatus connectionStatus);

    /**
     * Receives the server's refusal text; this replacement does not use the answer.
     */
    String requestAutentication(String darespondere);
}
