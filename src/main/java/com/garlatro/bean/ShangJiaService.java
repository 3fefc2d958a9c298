package com.garlatro.bean;

public class ShangJiaService {
}
