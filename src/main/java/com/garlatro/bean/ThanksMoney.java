package com.garlatro.bean;

public class ThanksMoney {
}
