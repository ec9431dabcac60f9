package com.vallania.yjwl;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** `mvn -q test-compile exec:java`: runs AppLauncher (or the Robolectric class given) outside the tests. */
public class StartMain {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Class<?> target = Class.forName(args.length > 0 ? args[0] : AppLauncher.class.getName());
        Result result = new JUnitCore().run(target);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        // Robolectric leaves non-daemon threads behind: exec:java would wait for them forever
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
