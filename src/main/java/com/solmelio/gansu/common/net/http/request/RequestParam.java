/*
 * Pairs a name with any value; HttpRequest picks params by the value's runtime type, such as File
 * or ProgressListener.
 */
package com.solmelio.gansu.common.net.http.request;

public class RequestParam {
    private final String name;
    private final Object value;

    public RequestParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
