package com.solmelio.gansu.common.base;

/** The portal's answer: {"_success": true, "_message": "...", "data": plain maps and lists}. */
public class CommonResponse {
    public boolean _success;
    public String _message;
    public Object data;

    /**
     * The only setter for the flag; ResultParser sets it once data is parsed.
     */
    public void set_success(boolean success) {
        _success = success;
    }
}
