package com.garlatro.bean;

public class MyHnInfo {
}
