package com.garlatro.api;

public class TokenInvalideException extends RuntimeException {


    public TokenInvalideException() {
        super();
    }


    public TokenInvalideException(String detailMessage) {
        super(detailMessage);
    }

}
