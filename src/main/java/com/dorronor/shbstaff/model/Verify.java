package com.dorronor.shbstaff.model;

import java.io.Serializable;

/**
 * 实名认证状态："0" 审核中，"2" 被驳回，"3" 未认证。
 */
public class Verify implements Serializable {
    public String verify;
}
