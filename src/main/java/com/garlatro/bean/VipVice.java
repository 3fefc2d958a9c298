package com.garlatro.bean;

public class VipVice {
}
