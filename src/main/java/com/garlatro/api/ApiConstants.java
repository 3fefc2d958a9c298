/*
 * Builds the server base URLs and picks one of them by HostType key; the garlatro.host system
 * property can override NET_HOST.
 */
package com.garlatro.api;

public class ApiConstants {
    public static final String TEST = "https://192.168.1.42:9089/";
    /**
     * 域名
     */
    public static final String NET_HOST = System.getProperty("garlatro.host", "http://203.0.113.10:65001/");
    /**
     * Drops the last character of NET_HOST on the assumption that it is a trailing slash; an empty
     * value would make substring throw while the class initializes.
     */
    public static final String WEBSITE = NET_HOST.substring(0, NET_HOST.length() - 1);
    public static final String EXTRACTMONEY = "http://www.baidu.com";
    public static final String MWEBSITE = NET_HOST;
    public static final String UPDATESITE = "https://static.update-host.example/";

    public static String getHost(int hostType) {
        String host = "";
        switch (hostType) {
            case HostType.JEBAO_CC_DATA:
                host = WEBSITE;
                break;
            case HostType.JEBAO_UPDATE:
                host = UPDATESITE;
                break;
            case HostType.JEBAO_NET_DATA:
                host = NET_HOST;
                break;
            case HostType.JEBAO_COOKIE:
                host = MWEBSITE;
                break;
            // Unknown keys, including HostType.TYPE_COUNT, return an empty string.
            default:
                break;
        }
        return host;
    }
}
