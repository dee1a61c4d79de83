// Stand-in for the UC game SDK, which no registry serves: see README.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	public void callback(int code, T data);
}
