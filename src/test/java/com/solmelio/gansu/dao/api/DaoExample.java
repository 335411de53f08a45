/*
 * Runs four portal calls through a MainDao and a BoardDao that share one config and the
 * Robolectric application, printing each result. Nothing is asserted, so it only shows what comes
 * back.
 */
package com.solmelio.gansu.dao.api;

import static com.solmelio.gansu.dao.api.DaoTest.params;

import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** mvn test -Dtest=DaoExample: the DAOs in a host that gives the Context, printing their results. */
@RunWith(RobolectricTestRunner.class)
public class DaoExample {
    @Test
    public void run() {
        RequestConfig config = new RequestConfig("https://portal.example/");
        MainDao mainDao = new MainDao(RuntimeEnvironment.getApplication(), config);
        BoardDao boardDao = new BoardDao(RuntimeEnvironment.getApplication(), config);
        // DaoTest.params puts siteId=gansu in the map; getList prints null if the answer had no
        // list key.
        System.out.println(mainDao.getChannelList(params(new ChannelListParams(), "siteId", "gansu")).getList());
        // Prints data alone, so _success and _message are not shown.
        System.out.println(boardDao.addBoard(params(new BoradEditParams(), "title", "Lights", "content", "Out on River Road")).data);
        System.out.println(boardDao.searchBoard(params(new BoradSerchParams(), "keyword", "River")).data);
        System.out.println(boardDao.getBoardList(new BoradListParams()).data);
    }
}
