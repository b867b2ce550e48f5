// Stand-in for the Getui push SDK's pass-through message, which no registry serves.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private String taskId;
    private String pkgName;
    private String clientId;
    private byte[] payload;

    public GTTransmitMessage(String taskId, String pkgName, String clientId, byte[] payload) {
        this.taskId = taskId;
        this.pkgName = pkgName;
        this.clientId = clientId;
        this.payload = payload;
    }

    public String getPkgName() {
        return pkgName;
    }
}
