// Replacement for the cloud HTTP client library's login credentials.
package com.inceptium.httpclient;

public class INHTTPClientCredential {

    private String inceptiumID;
    private String login;
    private String password;

    public String getInceptiumID() {
        return inceptiumID;
    }

    public void setInceptiumID(String inceptiumID) {
        this.inceptiumID = inceptiumID;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
