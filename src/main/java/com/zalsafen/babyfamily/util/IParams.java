/*
 * Shared string constants: gender codes, identity-type codes "1" to "3", and their Chinese display
 * labels.
 */
package com.zalsafen.babyfamily.util;

public interface IParams {
    String MALE = "1";      //男
    String FEMALE = "2";        //女

    String IDENTITY_TYPE_MATHER = "1";
    String IDENTITY_TYPE_FATHER = "2";
    String IDENTITY_TYPE_QYOU = "3";

    String MATHER = "妈妈";
    String FATHER = "爸爸";
    String QIN_YOU = "亲友";

    String IDENTITY_OTHERS = "身份不确定";
    String IDENTITY = "身份";
}
