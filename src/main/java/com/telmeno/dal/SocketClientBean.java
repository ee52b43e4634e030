/*
 * Holds an int command and a string message as a mutable pair with void setters and no parcel
 * support.
 */
package com.telmeno.dal;

public class SocketClientBean {
    private int    cmd;
    private String message;


    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
