package com.pritefen.overtimeDiary;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server from stubs/: the server is started
 * once per JVM, outside the sandboxes, and the app's base-URL setting points at it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        System.setProperty("overtimeDiary.baseUrl", StandInServer.start());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
