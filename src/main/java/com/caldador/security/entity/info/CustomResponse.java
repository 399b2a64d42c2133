package com.caldador.security.entity.info;

/**
 * The server's answer envelope: a code (0 is success), a message and the data text.
 */
public class CustomResponse {
    public int code;
    public String msg;
    public String data;
}
