// Stand-in: plain stand-in for SMSSDK's event callback (the SMS service is not rebuilt).
package cn.smssdk;

public class EventHandler {
    /** event 2: code sent, 3: code checked; result -1: done, 0: failed (data is a Throwable). */
    public void afterEvent(int event, int result, Object data) {
    }
}
