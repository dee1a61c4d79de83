// Stand-in for the UC game SDK, which no registry serves: see README.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
