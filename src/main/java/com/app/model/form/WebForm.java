/*
 * Holds one page address for a web screen, fixed at construction and read through getUrl.
 */
package com.app.model.form;

/**
 * The page a web screen opens: an address, or a path on the app's server.
 */
public class WebForm extends Form {
    private final String url;

    public WebForm(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
