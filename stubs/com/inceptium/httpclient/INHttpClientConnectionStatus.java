// Replacement for the cloud HTTP client library's connection status.
package com.inceptium.httpclient;

public enum INHttpClientConnectionStatus {
    /** The server answered 200. */
    CONNECTION_OK,
    /** The server answered another status. */
    CONNECTION_REFUSED,
    /** No answer. */
    CONNECTION_ERROR
}
