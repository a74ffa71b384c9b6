// Stands in for the OAID library's OAIDException (not served): why an OAID could not be had.
package com.github.gzuliyujiang.oaid;

public class OAIDException extends Exception {
    public OAIDException(String message) {
        super(message);
    }
}
