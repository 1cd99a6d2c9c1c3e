package com.normerix.zcfy;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: does Unity's part. Starts UnityPlayerActivity, calls its public methods as
 * the calls file lists them (one a line: the method, then its argument if it takes one) and prints
 * each return value and each message that Unity received.
 * mvn -q test -Dtest=UnityCalls [-Dcalls=file], calls.txt beside this file by default.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCalls {

    @Test
    public void run() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        String calls = System.getProperty("calls", "src/test/java/com/normerix/zcfy/calls.txt");
        int seen = 0;
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            String[] call = line.trim().split(" ", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            for (Method method : UnityPlayerActivity.class.getMethods()) {
                if (method.getName().equals(call[0]) && method.getParameterCount() == call.length - 1) {
                    Object result = method.invoke(activity, (Object[]) (call.length > 1 ? new String[] {call[1]} : null));
                    if (result instanceof byte[]) {
                        result = new String((byte[]) result, StandardCharsets.UTF_8);
                    }
                    System.out.println("> " + line + "\n= " + result);
                }
            }
            List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnitySendMessage");
            for (; seen < sent.size(); seen++) {
                System.out.println("< " + sent.get(seen).msg);
            }
        }
    }
}
