package com.garlatro.bean;

public class ZzVipPrice {
}
