/*
 * User profile data with helpers that read its fields: getAge derives an age string from the
 * birthday, and the remaining checks test the pay and VIP status codes and the comma-separated
 * role list.
 */
package com.soltenor.zaya.common.user;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户登陆 / 用户信息数据结构
 */
public class UserInfoBean implements Serializable {

    public String userId;    //用户ID（扩展字段）
    public long id;
    public String mobile;//手机号码
    public String nickname;//用户呢称
    public String headImg;//用户头像
    public int sex; //性别
    public int level;
    public int isRegister;
    public long gold;
    public int cityId;
    public String lang;
    public String lng;
    public String extendInfo;    // 扩展信息
    public String cityName;
    public String gmtCreate;    // 创建时间
    public String gmtModify;    // 修改时间
    public String birthday;    // 生日
    public String age = "18";        // 年龄

    public String privatePhotoUrl;    // 私照地址
    public String privateVideoUrl;    // 私视地址
    public int status;    // 当前状态
    public int vipStatus;    // vip 状态：1开通中
    public String vipExpire;    // vip 到期时间
    public int payStatus;
    public int channel;    // 用户渠道来源
    public String role;    // 角色，多个用‘,’分隔
    public String area;
    public String lat;


    public String appId;
    public String source;    // 用户手机渠道来源
    public String countryCode;
    public String authInfo;
    public String email;    //邮箱绑定
    public String[] pris;

    /**
     * Role codes searched for inside role by isAnchor and isFamily.
     */
    private static final String ROLE_ANCHOR = "3";
    private static final String ROLE_FAMILY = "6";

    /**
     * Returns the age field, "18" by default, when no birthday is set; otherwise parses birthday
     * and returns "0" if it cannot be parsed or lies in the future.
     */
    public String getAge() {
        if (TextUtils.isEmpty(birthday)) {
            return age;
        } else {
            // A fixed locale keeps parsing of this numeric pattern independent of the device's
            // locale; a birthday in any other format fails to parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date birthdayDate = null;
            try {
                birthdayDate = sdf.parse(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            if (birthdayDate == null || cal.getTime().before(birthdayDate)) {
                return "0";
            } else {
                int yearNow = cal.get(Calendar.YEAR);
                int monthNow = cal.get(Calendar.MONTH);
                int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
                cal.setTime(birthdayDate);
                int yearBirth = cal.get(Calendar.YEAR);
                int monthBirth = cal.get(Calendar.MONTH);
                int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
                int age = yearNow - yearBirth;
                // Subtracts one when this year's birthday has not come yet: an earlier month, or
                // the same month with an earlier day.
                if (monthNow <= monthBirth && (monthNow != monthBirth || dayOfMonthNow < dayOfMonthBirth)) {
                    age--;
                }

                // The result is one more than completed years: born in May 24 years back, with
                // today in March, gives 24 minus 1 = 23, returned as "24".
                return age + 1 + "";
            }

        }
    }

    public boolean isPayStatus(){
        return payStatus == 1;
    }

    public boolean isVip() {
        return vipStatus == 1;
    }

    public boolean isAnchor() {
        // contains tests the whole role string, not each comma-separated entry.
        return !TextUtils.isEmpty(role)  && role.contains(ROLE_ANCHOR);
    }

    public boolean isFamily() {
        return !TextUtils.isEmpty(role) && role.contains(ROLE_FAMILY);
    }
}
