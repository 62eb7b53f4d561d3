package com.rennolix.efw.manager;

/**
 * A request for NetworkManager.request: type 0 = GET (the only one the text loader makes),
 * timeout in ms, body and url
 */
final class HttpRequest {

    private int type;

    private int timeout;

    private Object body;

    private String url;

    final void setType(int type) {
        this.type = type;
    }

    final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    final void setBody(Object body) {
        this.body = body;
    }

    final void setUrl(String url) {
        this.url = url;
    }

    final String getUrl() {
        return url;
    }

}
