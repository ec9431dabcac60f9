// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the app configuration (/core/app/v2, GetAppConfigCmd → base/AppConfigInfo), taken from Settings.
package stubserver;

public class AppApi {

    static void register(StubServer s) {
        // 应用配置：车型、取消原因、标签、客服电话、协议地址、版本信息（没有更新的版本）、资源包
        s.on("/core/app/v2", r -> {
            com.google.gson.JsonObject config = r.server.settings.appConfig();
            config.add("resource", FeeApi.resource(r.server));
            return config;
        });
    }
}
