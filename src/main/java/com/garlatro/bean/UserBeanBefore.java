package com.garlatro.bean;

public class UserBeanBefore {
}
