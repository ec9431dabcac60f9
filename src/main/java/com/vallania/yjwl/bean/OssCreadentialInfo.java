/*
 * Read-only temporary storage credentials: key id, key secret and security token, returned as
 * three separate strings.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * OSS 临时凭证（STS）
 */
public class OssCreadentialInfo implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
