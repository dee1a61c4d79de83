// Stand-in for the Gotye voice chat service: an in-process server shared by every client in this JVM.
// The microphone records nothing (an empty clip) and playback goes to no speaker. See README.
package gotye;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GotyeClient {
	public static final int CODE_OK = 0;
	public static final int CODE_INVALID_NAME = 1;
	public static final int CODE_NOT_LOGIN = 2;
	public static final int CODE_NOT_IN_ROOM = 3;
	public static final int CODE_NO_USER = 4;
	public static final int CODE_NO_MESSAGE = 5;

	public static final int TYPE_ROOM = 0;
	public static final int TYPE_USER = 1;

	public static final int EVENT_RECEIVE = 1;

	public interface Listener {
		public void onMessage(int eventType, Message message);
	}

	public static class Message {
		public String id;
		public String sender;
		public String senderInfo;
		public String text;
		public int type;
		public byte[] voice;
	}

	private static final Map<String, GotyeClient> sUsers = new HashMap<String, GotyeClient>();
	private static final Map<String, Set<GotyeClient>> sRooms = new HashMap<String, Set<GotyeClient>>();

	private final Listener mListener;
	private final Map<String, Message> mReceived = new HashMap<String, Message>();
	private String mName;
	private String mInfo = "";
	private String mRoom;

	public GotyeClient(Listener listener) {
		mListener = listener;
	}

	public int login(String name) {
		if (name == null || name.isEmpty()) {
			return CODE_INVALID_NAME;
		}
		logout();
		// One session a name: a later login of the same name ends the earlier one.
		GotyeClient earlier = sUsers.get(name);
		if (earlier != null) {
			earlier.logout();
		}
		sUsers.put(name, this);
		mName = name;
		return CODE_OK;
	}

	public int logout() {
		if (mName == null) {
			return CODE_NOT_LOGIN;
		}
		leaveRoom();
		sUsers.remove(mName, this);
		mName = null;
		return CODE_OK;
	}

	public int setUserInfo(String info) {
		if (mName == null) {
			return CODE_NOT_LOGIN;
		}
		mInfo = info;
		return CODE_OK;
	}

	public int enterRoom(String roomId) {
		if (mName == null) {
			return CODE_NOT_LOGIN;
		}
		leaveRoom();
		sRooms.computeIfAbsent(roomId, k -> new LinkedHashSet<GotyeClient>()).add(this);
		mRoom = roomId;
		return CODE_OK;
	}

	public int leaveRoom() {
		int code = checkRoom();
		if (code == CODE_OK) {
			sRooms.get(mRoom).remove(this);
			mRoom = null;
		}
		return code;
	}

	public int sendRoomText(String text) {
		return sendRoom(text, null);
	}

	public int sendUserText(String user, String text) {
		if (mName == null) {
			return CODE_NOT_LOGIN;
		}
		GotyeClient receiver = sUsers.get(user);
		if (receiver == null) {
			return CODE_NO_USER;
		}
		receiver.deliver(newMessage(TYPE_USER, text, null));
		return CODE_OK;
	}

	/** Starts talking in the room; the microphone stand-in has no device and records nothing. */
	public int startTalk() {
		return checkRoom();
	}

	/** Ends the talk and sends the room its recording, an empty clip, as a voice message. */
	public int stopTalk() {
		return sendRoom("", new byte[0]);
	}

	/** Plays a voice message that this user received; there is no speaker to play it to. */
	public int playVoice(String msgId) {
		if (mName == null) {
			return CODE_NOT_LOGIN;
		}
		Message message = mReceived.get(msgId);
		return message == null || message.voice == null ? CODE_NO_MESSAGE : CODE_OK;
	}

	private int checkRoom() {
		if (mName == null) {
			return CODE_NOT_LOGIN;
		}
		return mRoom == null ? CODE_NOT_IN_ROOM : CODE_OK;
	}

	private int sendRoom(String text, byte[] voice) {
		int code = checkRoom();
		if (code == CODE_OK) {
			Message message = newMessage(TYPE_ROOM, text, voice);
			for (GotyeClient member : sRooms.get(mRoom)) {
				if (member != this) {
					member.deliver(message);
				}
			}
		}
		return code;
	}

	private Message newMessage(int type, String text, byte[] voice) {
		Message message = new Message();
		message.id = UUID.randomUUID().toString();
		message.sender = mName;
		message.senderInfo = mInfo;
		message.text = text;
		message.type = type;
		message.voice = voice;
		return message;
	}

	private void deliver(final Message message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mReceived.put(message.id, message);
				mListener.onMessage(EVENT_RECEIVE, message);
			}
		});
	}
}
