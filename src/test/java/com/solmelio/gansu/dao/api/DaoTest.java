/*
 * Checks MainDao and BoardDao against the portal at PORTAL under Robolectric, reading the plain
 * maps and lists that the responses carry. Three static helpers do most of the work: params fills
 * a params map from name-value pairs, data asserts success and picks a key, and field takes one
 * key from every list item. Several tests depend on portal state, such as post order and the visit
 * count.
 */
package com.solmelio.gansu.dao.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    /**
     * Base address for both DAOs; the splash test prepends it to make an absolute JSON address.
     */
    static final String PORTAL = "https://portal.example/";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit builds a new instance for each test, so every test gets its own DAOs and an empty
     * events list.
     */
    MainDao main = new MainDao(RuntimeEnvironment.getApplication(), new RequestConfig(PORTAL));
    BoardDao board = new BoardDao(RuntimeEnvironment.getApplication(), new RequestConfig(PORTAL));
    List<String> events = new ArrayList<>();

    /**
     * Puts alternating names and values into the map, so (p, "id", "12") gives id=12; an odd count
     * throws ArrayIndexOutOfBoundsException on the missing value.
     */
    static <T extends CommonParams> T params(T params, String... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            params.getMap().put(fields[i], fields[i + 1]);
        }
        return params;
    }

    /**
     * Fails with the portal's message when _success is false; a null key returns data whole,
     * otherwise data must be a map and the key's value, or null, comes back.
     */
    static Object data(CommonResponse response, String key) {
        assertTrue(response._message, response._success);
        return key == null ? response.data : ((Map<?, ?>) response.data).get(key);
    }

    /**
     * Returns the value under key for each map in the list, in order, with null for a missing key;
     * the result is unmodifiable.
     */
    static List<?> field(Object items, String key) {
        return ((List<?>) items).stream().map(item -> ((Map<?, ?>) item).get(key)).toList();
    }

    @Test
    public void readsVersionSplashConfigAndSite() {
        VersionUpdateParams version = new VersionUpdateParams();
        version.setJsonUrl("json/app/version.json");
        assertEquals("1.2.0", data(main.checkVersionUpdate(version), "versionName"));
        RequestSplashADParam splash = new RequestSplashADParam();
        splash.setJsonUrl(PORTAL + "json/app/splash.json");
        assertEquals("ad1", data(main.getSplashAd(splash), "id"));
        assertEquals("red", data(main.getAppConfig(), "theme"));
        assertEquals("gansu", main.getSiteInfo(false).getId());
        assertTrue(main.getSiteInfo(true)._success);
    }

    @Test
    public void readsChannelsFromApiAndStaticJson() {
        // One params object serves the API list, the child list and, once a path is set, the
        // static JSON reads.
        ChannelListParams params = params(new ChannelListParams(), "siteId", "gansu", "code", "news");
        assertEquals(asList("News", "Gov"), field(main.getChannelList(params).getList(), "name"));
        ChannelListResult children = main.getChildChannelList(params);
        assertEquals(asList("Local", "China"), field(children.getList(), "name"));
        assertNull(children.getChildren());
        assertEquals("China", data(main.getChannelInfo(params(new ChannelInfoParams(), "id", "12")), "name"));
        // With a JSON path set, success follows the file: channels.json must succeed and
        // empty.json must fail.
        params.setJsonPath("json/channel/channels.json");
        assertTrue(main.getChannelList(params)._success);
        params.setJsonPath("json/channel/empty.json");
        assertFalse(main.getChildChannelList(params)._success);
    }

    @Test
    public void downloadsUploadedImageAndFileList() throws Exception {
        BoradUpLoadParams upload = new BoradUpLoadParams();
        upload.setFile(folder.newFile("a.png"));
        // The five characters written are five bytes in UTF-8, so the last progress event must
        // read 5/5true.
        Files.writeString(upload.getFile().toPath(), "PNG\0\1");
        String url = (String) data(board.uploadImage(params(upload, "userId", "c")), "url");
        File saved = new File(folder.getRoot(), "b.png");
        assertTrue(main.downloadFile(saved.getPath(), url + "/", (at, total, done) -> events.add(at + "/" + total + done)));
        assertEquals("PNG\0\1", Files.readString(saved.toPath()));
        assertEquals("5/5true", events.get(events.size() - 1));
        File dir = folder.newFolder();
        // downloadFiles takes a folder, a list of addresses and a listener that may be null, and
        // must leave one file per address.
        assertTrue(main.downloadFiles(dir.getPath(), asList(url, PORTAL + "json/app/splash.json"), null));
        assertEquals(2, dir.list().length);
    }

    @Test
    public void existingFileCountsAsDoneAndDownloadFilesStopsAtFirstFailure() throws Exception {
        // A target that already exists counts as done at once, even for the address no, with a
        // single 100/100true event.
        assertTrue(main.downloadFile(folder.newFile().getPath(), "no", (at, total, done) -> events.add(at + "/" + total + done)));
        assertEquals(asList("100/100true"), events);
        File dir = folder.newFolder();
        // An empty list reports false, and a failing first address stops the run before the
        // second, leaving the folder empty.
        assertFalse(main.downloadFiles(dir.getPath(), new ArrayList<>(), null));
        assertFalse(main.downloadFiles(dir.getPath(), asList(PORTAL + "no", PORTAL + "json/app/splash.json"), null));
        assertEquals(0, dir.list().length);
    }

    @Test
    public void subscribesReadsPointsAndReportsAppStart() {
        assertEquals(asList("11"), data(main.subscribe(params(new CommonParams(), "userId", "a", "columnId", "11")), null));
        assertEquals(asList(5.0, 3.0), field(data(main.getIntegralDetail(params(new IntegralDetailParams(), "userId", "u1")), null), "points"));
        assertEquals(8.0, data(main.getPersonalIntegral(params(new PersonalIntegralParams(), "userId", "u1")), "total"));
        assertEquals(asList("sign in", "share"), field(data(main.getIntegralRule(new IntegralRuleParams()), null), "action"));
        assertEquals(1.0, data(main.reportOpenApp(params(new OpenAppParams(), "deviceId", "d")), "opens"));
    }

    @Test
    public void refusalsComeBackWithPortalMessage() {
        assertEquals("no channel 99", main.getChannelInfo(params(new ChannelInfoParams(), "id", "99"))._message);
        assertEquals("content is required", board.addBoard(params(new BoradEditParams(), "title", "t"))._message);
        assertEquals("file is required", board.uploadImage(params(new BoradUpLoadParams(), "userId", "c"))._message);
        VersionUpdateParams version = new VersionUpdateParams();
        version.setJsonUrl("no");
        assertFalse(main.checkVersionUpdate(version)._success);
    }

    /**
     * Adds a post with the given title and fixed content, failing the test on refusal, and returns
     * the new id.
     */
    String publish(String title) {
        return (String) data(board.addBoard(params(new BoradEditParams(), "title", title, "content", "c")), "id");
    }

    @Test
    public void publishesAddsListsSearchesAndDeletes() {
        String older = publish("Street lights");
        assertEquals("Out", data(board.editBoard(params(new BoradEditParams(), "id", older, "content", "Out")), "content"));
        String newer = publish("School meals");
        // The newer post must come first, ahead of the older; subList(0, 2) ignores whatever
        // follows.
        assertEquals(asList(newer, older), field(data(board.getBoardList(new BoradListParams()), null), "id").subList(0, 2));
        assertEquals(asList(newer), field(data(board.searchBoard(params(new BoradSerchParams(), "keyword", "meals")), null), "id"));
        assertEquals(newer, data(board.deleteBoard(params(new GovDetailParams(), "id", newer)), "id"));
    }

    @Test
    public void detailCountsVisitsForStatistics() {
        // Reads the count, opens one new post by id, then expects exactly one more visit; Gson
        // gives Double, hence the cast.
        Object visits = data(board.getBoardStatistics(new CommonParams()), "visits");
        assertEquals("Heating", data(board.getBoardContent(params(new GovDetailParams(), "id", publish("Heating"))), "title"));
        assertEquals((Double) visits + 1, data(board.getBoardStatistics(new CommonParams()), "visits"));
    }

    @Test
    public void readsBoardLookups() {
        CommonParams none = new CommonParams();
        List<Object> names = new ArrayList<>();
        // Names from all four lookups are joined in call order and compared as one list of six.
        asList(board.getBoardDomain(none), board.getBoardTypes(none), board.getBoardDepts(none), board.getBoardLeaders(none))
                .forEach(lookup -> names.addAll(field(data(lookup, null), "name")));
        assertEquals(asList("Building", "Schools", "Question", "Complaint", "Housing", "Li Ming"), names);
    }
}
