package com.soltenor.db.api;

import com.soltenor.service.db.DBService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.socket.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local database that the app reaches through ServiceLocator's @ImplementedBy lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class DBServiceImpTest {

    private DBService db;

    @Before
    public void setUp() {
        db = ServiceLocator.get(DBService.class);
        db.init(RuntimeEnvironment.getApplication());
        db.deleteRobotLinkBean();
    }

    @Test
    public void storesUsersRobotCallsAndUpiResults() throws Exception {
        db.insertRongUserInfo("u1", "Ann", "http://img/a.png");
        db.insertRongUserInfo("u1", "Anna", "http://img/b.png");
        assertEquals("Anna", db.queryUserInfo("u1").name);
        assertNull(db.queryUserInfo("nobody"));

        db.insertRobotLinkBean("r1");
        db.insertRobotLinkBean("r1");
        assertEquals(2, db.queryRobotLinkBeanNum("r1"));
        db.inserRobotABBean("r1");
        assertTrue(db.isRobotABBean("r1"));
        db.deleteRobotLinkBean();
        assertEquals(0, db.queryRobotLinkBeanNum("r1"));
        assertTrue(db.isRobotABBean("r1"));

        db.insertPayUpiResultBean("o1", "resp", "app", "page");
        db.insertPayUpiResultBean("o2", "resp2", "app2", "page2");
        db.deletePayUpiResultBean("o1");
        List<String> left = db.queryPayUpiResultBean();
        assertEquals(1, left.size());
        assertEquals("o2", new JSONObject(left.get(0)).getString("orderId"));
    }

    @Test
    public void valuesAreBoundNotSpliced() {
        db.insertRongUserInfo("x' OR '1'='1", "Quote", "p");
        assertNull(db.queryUserInfo("y' OR '1'='1"));
        assertEquals("Quote", db.queryUserInfo("x' OR '1'='1").name);
        assertFalse(db.isRobotABBean("' OR 1=1 --"));
    }
}
