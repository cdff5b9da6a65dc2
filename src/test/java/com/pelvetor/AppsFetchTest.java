package com.pelvetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backpress.AppModel;
import backpress.AppTable;
import backpress.AppsAdapter;
import backpress.RestClient;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-list fetch that ActivityHome starts, against a local server answering what each test sets. */
@RunWith(RobolectricTestRunner.class)
public class AppsFetchTest {
	private static final String TWO_APPS = "{\"success\":1,\"message\":["
			+ "{\"app_name\":\"One\",\"app_download\":\"http://d/1\",\"app_icon\":\"http://i/1.png\"},"
			+ "{\"app_name\":\"Two\",\"app_download\":\"http://d/2\",\"app_icon\":\"http://i/2.png\"}]}";

	private HttpServer server;
	private volatile String answer;
	private final AtomicInteger served = new AtomicInteger();

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/getApps.php", exchange -> {
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			served.incrementAndGet();
		});
		server.start();
		RestClient.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Starts ActivityHome, waits for its request to be answered and settled, and returns the stored apps. */
	private List<String> fetch(String json) throws InterruptedException {
		answer = json;
		int expected = served.get() + (json == null ? 0 : 1);
		Robolectric.buildActivity(ActivityHome.class).setup();
		long end = System.currentTimeMillis() + 15000;
		for (int quiet = 0; quiet < 25 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			quiet = served.get() < expected || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> rows = new ArrayList<String>();
		for (AppModel app : new AppsAdapter(RuntimeEnvironment.getApplication(), AppTable.TABLE_NAME).getApps())
			rows.add(app.appName + " " + app.appDownloadPath + " " + app.appIconPath);
		return rows;
	}

	@Test
	public void fetchStoresTheAppsInOrder() throws Exception {
		assertEquals(List.of("One http://d/1 http://i/1.png", "Two http://d/2 http://i/2.png"), fetch(TWO_APPS));
	}

	@Test
	public void refetchReplacesTheStoredApps() throws Exception {
		fetch(TWO_APPS);
		assertEquals(List.of("Three http://d/3 http://i/3.png"), fetch("{\"success\":1,\"message\":["
				+ "{\"app_name\":\"Three\",\"app_download\":\"http://d/3\",\"app_icon\":\"http://i/3.png\"}]}"));
	}

	@Test
	public void badAnswersAndFailuresKeepTheStoredApps() throws Exception {
		List<String> stored = fetch(TWO_APPS);
		assertEquals(stored, fetch("{\"success\":0}"));
		assertEquals(stored, fetch("{\"success\":1,\"message\":\"none\"}"));
		server.stop(0);
		assertEquals(stored, fetch(null));
	}

	@Test
	public void entryMissingAKeyStopsTheListThere() throws Exception {
		fetch(TWO_APPS);
		assertEquals(List.of("Three http://d/3 http://i/3.png"), fetch("{\"success\":1,\"message\":["
				+ "{\"app_name\":\"Three\",\"app_download\":\"http://d/3\",\"app_icon\":\"http://i/3.png\"},"
				+ "{\"app_name\":\"Four\",\"app_download\":\"http://d/4\"}]}"));
	}
}
