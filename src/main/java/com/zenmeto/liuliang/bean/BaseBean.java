/*
 * Carries the iswap and wapurl values of the data server's JSON reply; it has no setters.
 */
package com.zenmeto.liuliang.bean;

public class BaseBean {
    private String iswap;
    private String wapurl;

    public String getIswap() {
        return iswap;
    }

    public String getWapurl() {
        return wapurl;
    }
}
