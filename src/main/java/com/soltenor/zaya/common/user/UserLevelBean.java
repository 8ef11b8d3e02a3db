/*
 * Level progress data; all fields are Integer, so absent values stay null rather than zero.
 */
package com.soltenor.zaya.common.user;

import java.io.Serializable;

public class UserLevelBean implements Serializable {
    public Integer curExp;
    public String nextGrade;
    public Integer grade;
    public Integer totalExp;
    public Integer upgradeExp;

}
