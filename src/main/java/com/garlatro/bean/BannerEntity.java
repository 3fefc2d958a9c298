package com.garlatro.bean;

import java.util.List;

public class BannerEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
