// Stand-in for the native cocos2d-x engine's side of JniProxy: it takes the replies that the
// engine would, prints each on a line of its own and keeps them in order for tests. See README.
package org.cocos2dx.engine;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.JniProxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniProxy.class)
public class ShadowJniProxy {
	public static final List<String> m_Replies = new ArrayList<String>();

	@Implementation
	protected static void onPostResponse(String resHttpRespdata) {
		reply(resHttpRespdata);
	}

	@Implementation
	protected static void rspShareInfo(int status, String product, String openId) {
		reply("rspShareInfo " + status + " " + product + " " + openId);
	}

	private static void reply(String line) {
		System.out.println(line);
		m_Replies.add(line);
	}
}
