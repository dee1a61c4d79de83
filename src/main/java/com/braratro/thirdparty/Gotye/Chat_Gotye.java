/*
 * Runs the engine's chat requests on one GotyeClient and sends every result, and every incoming
 * message, back through JniProxy. doGotye picks a client call from the Bundle's method string and
 * reads that method's own fields from the same Bundle. It then returns the numeric result with the
 * request's reqno and method to JniProxy.rspGotyeCommon. onMessage is the client's listener and
 * forwards each received message to JniProxy.rspGotyeIncomingMessage.
 */
package com.braratro.thirdparty.Gotye;

import android.app.Activity;
import android.os.Bundle;

import gotye.GotyeClient;

import org.cocos2dx.lua.JniProxy;

import com.braratro.thirdparty.gotye.AbsGotye;

public class Chat_Gotye extends AbsGotye implements GotyeClient.Listener {
	/**
	 * One client for this player, so that a login lasts across requests.
	 */
	private GotyeClient mClient = new GotyeClient(this);

	public Chat_Gotye(Activity activity) {
		super(activity);
	}

	@Override
	public void doGotye(Bundle data) {
		String method = data.getString("method");
		int code;
		if ("login".equals(method)) {
			code = mClient.login(data.getString("nickname"));
		} else if ("logout".equals(method)) {
			code = mClient.logout();
		} else if ("userinfo".equals(method)) {
			code = mClient.setUserInfo(data.getString("userinfo"));
		} else if ("enter_room".equals(method)) {
			code = mClient.enterRoom(data.getString("roomid"));
		} else if ("leave_room".equals(method)) {
			code = mClient.leaveRoom();
		} else if ("room_msg_text".equals(method)) {
			code = mClient.sendRoomText(data.getString("text"));
		} else if ("user_msg_text".equals(method)) {
			code = mClient.sendUserText(data.getString("touser"), data.getString("text"));
		} else if ("room_msg_voice_start".equals(method)) {
			code = mClient.startTalk();
		} else if ("room_msg_voice_end".equals(method)) {
			code = mClient.stopTalk();
		} else if ("play_voice".equals(method)) {
			code = mClient.playVoice(data.getString("msgid"));
		} else {
			// An unknown method still gets a reply, carrying code -1.
			code = -1;
		}
		// The code goes out as a decimal string, and reqno and method are echoed so the engine can
		// match the reply to its request.
		JniProxy.rspGotyeCommon(String.valueOf(code), data.getString("reqno"), method);
	}

	@Override
	public void onMessage(int eventType, GotyeClient.Message message) {
		// isvoice is 1 whenever voice is non-null, even for an empty clip. The message id sent
		// here is the msgid that a later play_voice request passes back.
		JniProxy.rspGotyeIncomingMessage(message.sender, message.text, message.type, message.voice != null ? 1 : 0, message.senderInfo, message.id, eventType);
	}
}
