package com.garlatro.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的用户信息
 */
@Entity
public class UserInfoEntity {

    @Id
    private Long id;
    private String nickname;

    @Generated(hash = 1279772520)
    public UserInfoEntity() {
    }

    @Generated(hash = 1470624312)
    public UserInfoEntity(Long id, String nickname) {
        this.id = id;
        this.nickname = nickname;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
