package com.garlatro.bean;

public class HNListBean {
}
