// Replacement for the cloud HTTP client library: real HTTP GETs of the cloud's session, app and
// execute commands, as cloud.CloudServer serves them.
package com.inceptium.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class INHTTPClient {

    private final INHTTPClientConfig config;
    private String webSession;
    private String body;

    public INHTTPClient(INHTTPClientConfig config, String webSession) {
        this.config = config;
        this.webSession = webSession;
    }

    /**
     * Logs in; on 200 the answer becomes the current web session, otherwise it is "" and a refusal
     * text goes to the event. The two flags are not used by this replacement.
     */
    public void getNewWebSession(boolean option1, boolean option2) throws UnsupportedEncodingException {
        INHTTPClientCredential credential = config.credential;
        INHttpClientConnectionStatus status = request("session", "id", credential.getInceptiumID(),
                "login", credential.getLogin(), "password", credential.getPassword());
        webSession = status == INHttpClientConnectionStatus.CONNECTION_OK ? body : "";
        if (status == INHttpClientConnectionStatus.CONNECTION_REFUSED && config.event != null) {
            config.event.requestAutentication(body);
        }
    }

    public String getCurrentWebSession() {
        return webSession;
    }

    public void loadInceptiumApp(Class<?> app, boolean option) throws UnsupportedEncodingException {
        request("app", "session", getCurrentWebSession(), "app", app.getSimpleName());
    }

    /**
     * Returns the server's answer, or null when it did not answer 200.
     */
    public String sendCommandExecuteMethod(Class<?> target, String method, String params, boolean option1,
            boolean option2) throws UnsupportedEncodingException {
        INHttpClientConnectionStatus status = request("execute", "session", getCurrentWebSession(),
                "class", target.getSimpleName(), "method", method, "params", params);
        return status == INHttpClientConnectionStatus.CONNECTION_OK ? body : null;
    }

    /**
     * GET of <serverIP>:<serverPort>/<reversePath><command>?<name>=<value>&...; keeps the answer in
     * body and tells the event the status. An I/O failure gives CONNECTION_ERROR.
     */
    private INHttpClientConnectionStatus request(String command, String... query) throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder(config.ssl_mode ? "https://" : "http://").append(config.serverIP)
                .append(':').append(config.serverPort).append('/').append(config.reversePath).append(command);
        for (int i = 0; i < query.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], "UTF-8"));
        }
        INHttpClientConnectionStatus status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = "";
            if (in != null) {
                try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                    body = scanner.hasNext() ? scanner.next() : "";
                }
            }
            status = code == 200 ? INHttpClientConnectionStatus.CONNECTION_OK : INHttpClientConnectionStatus.CONNECTION_REFUSED;
        } catch (IOException ex) {
            body = null;
            status = INHttpClientConnectionStatus.CONNECTION_ERROR;
        }
        if (config.event != null) {
            config.event.afterCommandExecute(status);
        }
        return status;
    }
}
