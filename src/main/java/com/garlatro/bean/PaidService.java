package com.garlatro.bean;

/**
 * A service that a VIP中心 lists and sells (VipVice, ShangJiaService and ZzVipPrice items).
 */
public interface PaidService {
    int getId();

    String getName();

    String getPrice();
}
