/*
 * Wraps the message-board endpoints of a remote government-affairs service. Each method builds a
 * fresh HttpRequest for one fixed absolute endpoint, using the request config inherited from
 * BaseDao. It passes the params object's map and returns the typed response that request produces
 * for the given class. Nothing is kept between calls apart from the inherited context and config,
 * so the methods can be called in any order. Two calls differ from the plain pattern: image upload
 * sends the file as a separate param, and delete also puts the id into the path.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class BoardDao  extends BaseDao {
    /**
     * Hands context and config to BaseDao; the config field that every method below passes to
     * HttpRequest is inherited from there, not declared in this class.
     */
    public BoardDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /*
     * 上传图片
     * */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) { //上传图片
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/app/image/upload", config);
        // The file is wrapped as its own named param "file" rather than placed in the map, so
        // under POSTFILE it travels alongside the map's other fields.
        RequestParam pFile = request.createParam("file", params.getFile());
        return request.request(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(), pFile);
    }


    /*
    * 详情页
    * */
    public GovDetailResponse getBoardContent(GovDetailParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradContent", config);
        // GovDetailParams is shared with deleteBoard, which reads its id for the path as well as
        // sending the same map.
        return request.request(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }

    /*
     * 留言领域列表
     * */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDomain", config);
        // The domain list is the only CommonParams lookup here sent by POST; leaders, statistics,
        // departments and types all use GET, so keep each method per endpoint when changing them.
        return request.request(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }

    /*
     * 更多领导列表
     * */
    public BoradLeaderResponse getBoardLeaders(CommonParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList", config);
        return request.request(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    /*
     * 总访问量
     * */
    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/appMessageBoradStatistics", config);
        return request.request(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }

    /*
     * 部门列表
     * */
    public BoradDeptResponse getBoardDepts(CommonParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList", config);
        return request.request(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }

    /*
     * 留言类别列表
     * */
    public BoardTypeResponse getBoardTypes(CommonParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoardType", config);
        return request.request(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }

    /*
     * 补充录入
     * */
    public CommonResponse editBoard(BoradEditParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/editAppMessageBorad", config);
        // editBoard and addBoard take the same BoradEditParams and both return a bare
        // CommonResponse; only the endpoint tells supplementary entry apart from a new post.
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 留言列表
     */
    public BoradListResponse getBoardList(BoradListParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradList", config);
        // Listing uses GET with the list params, while searchBoard below posts its search params
        // to a separate endpoint.
        return request.request(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }

    /*
     * 搜索
     * */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList", config);
        return request.request(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }

    /*
     * 发布
     * */
    public CommonResponse addBoard(BoradEditParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/addAppMessageBorad", config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /*
     * 删除
     * */
    public CommonResponse deleteBoard(GovDetailParams params) {
        // The id is appended to the path after a slash, and the same params are
        // still sent in the POST body.
        String path = "https://portal.example/govapi/api/deleteAppMessageBorad/"+params.getId();
        // Plain string concatenation is used, so if getId() returns null the path ends in the
        // literal text "null".
        HttpRequest request = new HttpRequest(path, config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

}
