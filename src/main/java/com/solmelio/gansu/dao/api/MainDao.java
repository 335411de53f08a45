/*
 * Gathers app-level calls: version checks, channels, site config, splash ads, file downloads,
 * points, subscription and open-app statistics. Version and splash-ad calls fetch a raw string
 * from a URL supplied by the params and hand it to ResultParser instead of mapping a typed class.
 * Channel and site lookups pick one of two sources. One is a relative config-API endpoint called
 * with a params map. The other is a static JSON document fetched with GET and no params, whose
 * success flag is then set from whether an id came back. Downloads write straight to disk and
 * report progress through an optional listener; downloadFiles loops over downloadFile.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.download.FileDownloader.Task.ProgressListener;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.config.SiteHelper;
import com.solmelio.gansu.dao.parser.ResultParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    /**
     * 构造函数
     * @param context context
     * @param config  config
     */
    public MainDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /**
     * 检查版本升级
     */
    public VersionUpdateResult checkVersionUpdate(VersionUpdateParams params) {
        // The whole URL comes from the params; requestString is called with an empty path and GET,
        // and the raw body is parsed by ResultParser.
        HttpRequest request = new HttpRequest(params.getJsonUrl(), config);
        return ResultParser.parseVersionUpdate(request.requestString("", HttpMethod.GET));
    }

    /**
     * 获取频道列表
     */
    public ChannelListResult getChannelList(ChannelListParams params) {
        // TextUtils.isEmpty treats null as empty, so a missing jsonPath selects the POST to the
        // config API; otherwise the document at jsonPath is fetched with GET and null params.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            HttpRequest request = new HttpRequest("configapi/api/config/channel/getChannelList", config);
            return request.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
        } else {
            HttpRequest request = new HttpRequest(params.getJsonPath(), config);
            ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.GET, null);
            // The success flag is derived from the id: a body whose id is null or empty is marked
            // unsuccessful.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    public AppConfigBean getAppConfig() {
        HttpRequest request = new HttpRequest("configapi/api/config/appTpl/getClienttplData", config);
        // Takes no caller input; a new CommonParams supplies the request map.
        return request.request(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }

    /**
     * 获取启动页广告
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        HttpRequest request = new HttpRequest(param.getJsonUrl(), config);
        return ResultParser.parseSplashAd(request.requestString("", HttpMethod.GET));
    }

    /**
     * 下载文件
     */
    public boolean downloadFile(String saveFile, String fileUrl, ProgressListener callback) {
        try {
            // Null arguments return false before any file or network work.
            if (saveFile == null || fileUrl == null) {
                return false;
            }
            File file = new File(saveFile);
            if (file.exists()) {//文件已经存在，直接返回
                // Reports 100 of 100 with the done flag set, so a listener sees completion even
                // though no request is made.
                if (callback != null) {
                    callback.onProgress(100L, 100L, true);
                }
                return true;
            }
            if (fileUrl.endsWith("/")) {
                fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
            }
            HttpRequest request = new HttpRequest(fileUrl, config);
            // Both the target file and the callback are passed as named params, and the download
            // runs with an empty path against the URL itself.
            RequestParam pFile = request.createParam("file", file);
            RequestParam pCallback = request.createParam("callback", callback);
            // 0 表示下载成功
            int status = request.execute("", HttpMethod.DOWNLOAD, pFile, pCallback);
            // Any non-zero status counts as failure; any exception is logged with its message and
            // also yields false.
            return status == 0;
        } catch (Exception e) {
            LogUtil.log("MainDao " + e.getMessage());
            return false;
        }
    }

    public boolean downloadFiles(String dir, List<String> fileUrls, ProgressListener callback) {
        // A null or empty list returns false, not true.
        if (fileUrls == null || fileUrls.isEmpty()) {
            return false;
        }
        for (String url : fileUrls) {
            int index = url.lastIndexOf("/");
            String fileName = url.substring(index);
            String path = dir + fileName;
            // The same listener receives progress for every file; the loop stops at the first
            // failure, and files already saved stay on disk.
            boolean result = downloadFile(path, url, callback);
            if (!result) {
                return false;
            }
        }
        return true;
    }

    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        HttpRequest request = new HttpRequest("configapi/api/config/channel/getChannelById", config);
        return request.request(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    public ChannelListResult getChildChannelList(ChannelListParams params) {
        if (TextUtils.isEmpty(params.getJsonPath())) {
            HttpRequest request = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", config);
            ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
            // Children are moved into list and cleared, so callers read list from both this
            // endpoint and the JSON-path branch.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {
            HttpRequest request = new HttpRequest(params.getJsonPath(), config);
            ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.GET, null);
            // As in getChannelList, a static document counts as successful only when it carries a
            // non-empty id.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    /**
     * 获取客户端基本配置
     */
    public RequestSiteInfoResult getSiteInfo(boolean throughInternet) {
        if (throughInternet) {
            SiteHelper.getSiteJsonPath();
            // With throughInternet the fixed site JSON is fetched by GET with no params, and
            // _success is set directly from whether an id came back.
            HttpRequest request = new HttpRequest("https://portal.example/json/config/site.sitejson", config);
            RequestSiteInfoResult result = request.request(RequestSiteInfoResult.class, HttpMethod.GET, null);
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        } else {
            HttpRequest request = new HttpRequest("configapi/api/config/site/getSiteInfo", config);
            // Otherwise the config API is called by GET with a fresh CommonParams map.
            return request.request(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }
    }


    /*
    * 订阅栏目
    * */
    public CommonResponse subscribe(CommonParams params) {
        HttpRequest request = new HttpRequest("memberapi/api/member/subscribe", config);
        // The params map alone decides what is subscribed; the response carries no data beyond
        // CommonResponse.
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }


    /**
     * 积分明细
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        HttpRequest request = new HttpRequest("integralapi/api/integral/detail/list", config);
        // The points calls (detail list, current points, rules) are all POSTs to the integral API
        // with their own params type.
        return request.request(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 用户当前积分信息
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        HttpRequest request = new HttpRequest("integralapi/api/integral/user/query", config);
        return request.request(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 积分规则
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        HttpRequest request = new HttpRequest("integralapi/api/integral/rule/display", config);
        return request.request(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 上报打开App统计信息
     */
    public CommonResponse reportOpenApp(OpenAppParams params) {
        HttpRequest request = new HttpRequest("operationapi/api/operation/statistics/openApp", config);
        // Unlike the member and points calls, open-app statistics are sent by GET.
        return request.request(CommonResponse.class, HttpMethod.GET, params.getMap());
    }

}
