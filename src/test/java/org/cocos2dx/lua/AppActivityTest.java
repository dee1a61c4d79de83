/*
 * Tests AppActivity end to end under Robolectric. Each test sends a JSON request through
 * JniProxy.event_processor and runs the main looper so that the handler and the stubs' posted
 * callbacks complete. It then reads the reply that ShadowJniProxy recorded and, where needed, what
 * the stubs printed. The stubs' setSigningIn and setPaying switches steer the outcomes and are
 * restored in finally blocks so they cannot leak into later tests.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import cn.uc.gamesdk.UCGameSDK;
import gotye.GotyeClient;

import com.braratro.thirdparty.purchase.PurchaseConstant;

import org.cocos2dx.engine.ShadowJniProxy;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private AppActivity mActivity;
	/**
	 * This is the shadow's static list, so it outlives each test, and setUp must clear it.
	 */
	private List<String> mReplies = ShadowJniProxy.m_Replies;

	@Before
	public void setUp() {
		// setup() runs onCreate, which installs AppActivity.m_handler before any request is sent.
		mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
		mReplies.clear();
	}

	/** Sends a request as the engine does and returns what was printed meanwhile. */
	private String send(String request) {
		// System.out is swapped only while the request runs and is restored in finally, even if
		// processing throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			JniProxy.event_processor(request);
			// Idling runs the handler's message and the callbacks the stubs post to the main
			// looper before send returns.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private JSONObject reply(int index) throws Exception {
		// A negative index counts from the end: with 5 replies, -1 reads index 4 and -2 reads
		// index 3.
		return new JSONObject(mReplies.get(index < 0 ? mReplies.size() + index : index));
	}

	private JSONObject gotye(int reqno, String method, String fields) throws Exception {
		// fields must be empty or begin with a comma, because it is appended straight after the
		// method member.
		send("{\"api\":\"gotye\",\"reqno\":" + reqno + ",\"method\":\"" + method + "\"" + fields + "}");
		JSONObject reply = reply(-1);
		assertEquals(reqno, reply.getInt("reqno"));
		assertEquals(method, reply.getString("method"));
		return reply;
	}

	@Test
	public void storeListMatchesPurchaseConstant() throws Exception {
		send("{\"api\":\"store_list\",\"reqno\":7}");
		JSONObject reply = reply(-1);
		assertEquals(7, reply.getInt("reqno"));
		assertEquals("store_list", reply.getString("api"));
		JSONArray list = reply.getJSONArray("listarr");
		assertEquals(PurchaseConstant.purChaseItemArray.length, list.length());
		for (int i = 0; i < list.length(); i++) {
			assertEquals(PurchaseConstant.purChaseItemArray[i], list.getJSONObject(i).getString("strIapId"));
			assertEquals(String.valueOf(PurchaseConstant.purChaseItemPriceArray[i]), list.getJSONObject(i).getString("iPrice"));
		}
	}

	@Test
	public void loginUcSdkAnswersTheSession() throws Exception {
		send("{\"api\":\"login_ucsdk\",\"reqno\":3}");
		JSONObject reply = reply(-1);
		assertEquals("0", reply.getString("rc"));
		assertEquals("ucsdk", reply.getString("access_token"));
		assertEquals(UCGameSDK.defaultSDK().getSid(), reply.getString("uid"));
		assertEquals(3, reply.getInt("reqno"));
		assertEquals("login_ucsdk", reply.getString("api"));
		// The stub cancels sign-in while this is false, and restoring true keeps the shared
		// singleton signing in for other tests.
		UCGameSDK.defaultSDK().setSigningIn(false);
		try {
			send("{\"api\":\"login_ucsdk\",\"reqno\":4}");
		} finally {
			UCGameSDK.defaultSDK().setSigningIn(true);
		}
		assertEquals("-1", reply(-1).getString("rc"));
		assertEquals(4, reply(-1).getInt("reqno"));
	}

	@Test
	public void purchaseUnpaidAnswersFailure() throws Exception {
		String printed = send("{\"api\":\"purchase_pay\",\"reqno\":4,\"payIndex\":1,\"itemDesc\":\"1001-abc\"}");
		// payIndex 1 selects dota_pay_010, and itemDesc 1001-abc must yield roleId 1001 with the
		// whole text as customInfo. The trailing spaces stop a longer value from matching.
		assertTrue(printed, printed.contains("roleId=1001 ") && printed.contains("customInfo=1001-abc ") && printed.contains("transactionNumCP=dota_pay_010 "));
		JSONObject reply = reply(-1);
		// The stub pays only after setPaying(true), so this purchase fails.
		assertEquals("-1", reply.getString("rc"));
		assertEquals("UcSdk", reply.getString("sdkType"));
		assertEquals(4, reply.getInt("reqno"));
	}

	@Test
	public void purchasePaidAnswersTheOrder() throws Exception {
		UCGameSDK.defaultSDK().setPaying(true);
		try {
			// payIndex 6 is the last entry, dota_pay_060.
			send("{\"api\":\"purchase_pay\",\"reqno\":5,\"payIndex\":6,\"itemDesc\":\"1001-abc\"}");
		} finally {
			UCGameSDK.defaultSDK().setPaying(false);
		}
		JSONObject reply = reply(-1);
		assertEquals("0", reply.getString("rc"));
		assertEquals("dota_pay_060", reply.getJSONObject("dic").getString("item_id"));
		assertFalse(reply.getJSONObject("dic").getString("oid").isEmpty());
	}

	@Test
	public void closeGameFinishes() {
		send("{\"api\":\"close_game\",\"reqno\":6}");
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void afterLoginUcSubmitsRoleData() {
		String printed = send("{\"api\":\"after_login_uc\",\"UserId\":\"1001\",\"UserName\":\"bob\",\"UserLevel\":\"3\",\"ServerId\":\"s1\",\"ServerName\":\"One\"}");
		assertTrue(printed, printed.contains("roleId=1001 roleName=bob roleLevel=3 zoneId=s1 zoneName=One"));
	}

	@Test
	public void channelsNotHeldAnswerFailure() throws Exception {
		String printed = send("{\"api\":\"login_facebook\",\"reqno\":8}");
		assertEquals("-1", reply(-1).getString("rc"));
		printed += send("{\"api\":\"purchase_pay\",\"reqno\":9,\"payType\":\"XcsSDK\"}");
		assertEquals("-1", reply(-1).getString("rc"));
		assertEquals("XcsSDK", reply(-1).getString("sdkType"));
		// Channels this build lacks must fail without ever calling the UC SDK.
		assertFalse(printed, printed.contains("UCGameSDK"));
		JniProxy.reqThirdPartyShare("p1", "o1");
		shadowOf(Looper.getMainLooper()).idle();
		// The shadow records status 1, which is FAIL's ordinal, followed by the echoed product and
		// openId.
		assertEquals("rspShareInfo 1 p1 o1", mReplies.get(mReplies.size() - 1));
	}

	@Test
	public void gotyeChatsWithAnotherUser() throws Exception {
		assertEquals("0", gotye(1, "login", ",\"nickname\":\"alice\"").getString("rc"));
		assertEquals("0", gotye(2, "userinfo", ",\"userinfo\":\"lvl 3\"").getString("rc"));
		assertEquals("0", gotye(3, "enter_room", ",\"roomid\":\"r1\"").getString("rc"));
		// bob is a second client on the stub's shared in-process server, and his listener ignores
		// what he receives.
		GotyeClient bob = new GotyeClient((eventType, message) -> { });
		try {
			bob.login("bob");
			bob.setUserInfo("bob info");
			bob.enterRoom("r1");
			bob.sendRoomText("hi");
			// startTalk followed by stopTalk sends the room an empty clip, so alice receives a
			// text message and then a voice message.
			bob.startTalk();
			bob.stopTalk();
			shadowOf(Looper.getMainLooper()).idle();
			JSONObject text = reply(-2);
			JSONObject voice = reply(-1);
			assertEquals("incomingmsg", text.getString("method"));
			assertEquals("bob", text.getString("sender"));
			assertEquals("hi", text.getString("text"));
			assertEquals("bob info", text.getString("senderinfo"));
			assertEquals(0, text.getInt("isvoice"));
			assertEquals(1, voice.getInt("isvoice"));
			// play_voice needs the msgid that the voice reply carried.
			assertEquals("0", gotye(4, "play_voice", ",\"msgid\":\"" + voice.getString("msgid") + "\"").getString("rc"));
			assertEquals("0", gotye(5, "room_msg_text", ",\"text\":\"hello\"").getString("rc"));
			assertEquals("0", gotye(6, "leave_room", "").getString("rc"));
			assertEquals("0", gotye(7, "logout", "").getString("rc"));
		} finally {
			// Logging bob out removes him from the stub's static user and room maps.
			bob.logout();
		}
	}

	@Test
	public void gotyeRefusals() throws Exception {
		assertEquals("0", gotye(1, "login", ",\"nickname\":\"alice\"").getString("rc"));
		// Alice is logged in but has entered no room.
		assertEquals(String.valueOf(GotyeClient.CODE_NOT_IN_ROOM), gotye(2, "room_msg_text", ",\"text\":\"hello\"").getString("rc"));
		assertEquals(String.valueOf(GotyeClient.CODE_NO_MESSAGE), gotye(3, "play_voice", ",\"msgid\":\"nope\"").getString("rc"));
		assertEquals(String.valueOf(GotyeClient.CODE_NO_USER), gotye(4, "user_msg_text", ",\"text\":\"hi\",\"touser\":\"nobody\"").getString("rc"));
		// An unknown method gets doGotye's fallback code -1.
		assertEquals("-1", gotye(5, "dance", "").getString("rc"));
	}
}
