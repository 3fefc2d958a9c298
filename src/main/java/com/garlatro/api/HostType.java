/*
 * Integer keys passed to ApiConstants.getHost; TYPE_COUNT is one past the highest key.
 */
package com.garlatro.api;

/**
 * 服务器类型
 */
public class HostType {

    public static final int JEBAO_NET_DATA = 0;

    public static final int JEBAO_CC_DATA = 1;

    public static final int JEBAO_UPDATE = 2;

    public static final int TYPE_COUNT = 4;
    public static final int JEBAO_COOKIE = 3;
}
