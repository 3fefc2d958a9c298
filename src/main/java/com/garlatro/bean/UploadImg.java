package com.garlatro.bean;

public class UploadImg {
}
