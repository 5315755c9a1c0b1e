// Starts the stand-in servers on loopback, on the ports the app's URLs name (stubs/hosts maps
// their host names to 127.0.0.1): one HTTP server on port 80 hands the payment SDK's hosts to
// PaymentServer and every other request to PhpApiServer.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.Executors;

public class Servers {

	/** The game server's port the table answers give (svport), with svip 127.0.0.1. */
	static final int GAME_PORT = 9001;

	public final PhpApiServer php = new PhpApiServer(GAME_PORT);
	public final PaymentServer payment;
	private final HttpServer http;

	private Servers(PaymentServer payment) throws IOException {
		this.payment = payment;
		payment.merchant = php.calls;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 50);
		http.createContext("/", exchange -> {
			String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			if (Arrays.asList(PaymentServer.HOSTS).contains(host)) {
				payment.handle(exchange);
			} else {
				php.handle(exchange);
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	public static Servers start() throws IOException {
		return start(new PaymentServer());
	}

	/** With the given payment stand-in (a test may hand in its own). */
	public static Servers start(PaymentServer payment) throws IOException {
		return new Servers(payment);
	}

	public void stop() {
		http.stop(0);
	}
}
