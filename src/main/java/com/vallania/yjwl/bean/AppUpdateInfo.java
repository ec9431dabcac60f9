/*
 * Read-only update descriptor; versions are kept as strings, so comparing them with the installed
 * version needs parsing by the caller.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * app 更新信息（AppConfigInfo.app.androidUser 等）
 */
public class AppUpdateInfo implements Serializable {
    private String version;//最新版本
    private String minForceVersion;//低于这个版本时必须更新
    private List<String> updateDesc;//更新说明，每行一条

    public String getVersion() {
        return version;
    }

    public String getMinForceVersion() {
        return minForceVersion;
    }

    public List<String> getUpdateDesc() {
        return updateDesc;
    }
}
