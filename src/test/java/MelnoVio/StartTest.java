package MelnoVio;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Start with IOF other than No: the remote flag, served from this machine, decides the path. */
public class StartTest {
	static String flag = " No \n";

	@Test
	public void theRemoteOrStoredFlagDecidesThePath() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/flag", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = flag.getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		try {
			Phone.start("WWWD: http://localhost:" + server.getAddress().getPort() + "/flag");
			Phone.waitFor(SplashCanvas.class);
			Phone.waitFor(MainMenuCanvas.class);
			assertEquals("", Storage.load("CheckADD"));
			assertFalse(Phone.out.toString().contains("start ad"));

			Storage.save("CheckADD", "Yes");
			ApplicationMidlet.midlet.startApp();
			Phone.waitLine("start ad");
			assertTrue(Phone.waitFor(SplashCanvas.class).finished);
			Phone.waitFor(MainMenuCanvas.class);

			Storage.save("CheckADD", "");
			flag = "yes\n";
			ApplicationMidlet.midlet.startApp();
			Phone.waitLine("start ad");
			Phone.waitFor(MainMenuCanvas.class);
			assertEquals("Yes", Storage.load("CheckADD"));
		} finally {
			server.stop(0);
		}
	}
}
