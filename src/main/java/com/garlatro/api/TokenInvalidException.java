/*
 * Unchecked exception signalling an invalid token, with or without a message.
 */
package com.garlatro.api;

public class TokenInvalidException extends RuntimeException {


    public TokenInvalidException() {
        super();
    }


    public TokenInvalidException(String detailMessage) {
        super(detailMessage);
    }

}
