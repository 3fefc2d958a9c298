package com.garlatro.app;

/**
 * 地址配置
 */

public class Url {
    // jpush 基础部分地址
    public final static String JPUSH_ROOT ="https://api.im.jpush.cn/";

}
