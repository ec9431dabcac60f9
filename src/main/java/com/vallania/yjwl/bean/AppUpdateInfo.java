package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * app 更新信息（AppConfigInfo.app.androidUser 等）
 */
public class AppUpdateInfo implements Serializable {
    private List<String> updateDesc;//更新说明，每行一条

    public List<String> getUpdateDesc() {
        return updateDesc;
    }
}
