/*
 * Carries the password, nickname, gender, age group and industry entered at first login; it is
 * write-only, with setters and no getters, so its values leave the object only through
 * serialization or reflection.
 */
package com.vallania.yjwl.bean;

import com.vallania.yjwl.utils.AgeGroup;
import com.vallania.yjwl.utils.Gender;

import java.io.Serializable;

/**
 * 首次登录设置用户信息
 */
public class SetUserInfo implements Serializable {
    private String password;
    private String nickname;
    private Gender gender;
    private AgeGroup age;
    private String industry;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setAge(AgeGroup age) {
        this.age = age;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
