// Stand-in for the Getui push SDK's command result, which no registry serves.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private String action;
    private String appid;
    private String clientId;
    private String pkgName;

    public GTCmdMessage(String action, String appid, String clientId, String pkgName) {
        this.action = action;
        this.appid = appid;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

    /**
     * A String here; Getui's getAction returns an int code.
     */
    public String getAction() {
        return action;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
