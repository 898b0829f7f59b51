// Phone stand-in: Robolectric is this app's host. The app's org.apache.http client and the
// content server stand-in run as plain JVM code: android-all's partial org.apache.http classes
// must not shadow the real httpclient.
package de.welbefen.pta.phone;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class PhoneRunner extends RobolectricTestRunner {

	public PhoneRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				.doNotAcquirePackage("org.apache.commons.logging")
				.doNotAcquirePackage("de.welbefen.pta.server")
				.build();
	}
}
