// Starts the stand-in servers on loopback, on the ports the app's URLs name (stubs/hosts maps
// their host names to 127.0.0.1): one HTTP server on port 80 hands the payment SDK's hosts to
// PaymentServer and every other request to PhpApiServer; GameServer listens on GAME_PORT and
// PushServer on PUSH_PORT.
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
	/** The push-message server's port the config answer gives (spkport), with spkip 127.0.0.1. */
	static final int PUSH_PORT = 9002;

	public final PhpApiServer php = new PhpApiServer(GAME_PORT);
	public final PaymentServer payment;
	public final PushServer push = new PushServer(PUSH_PORT);
	public final GameServer game;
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
		game = new GameServer(GAME_PORT, php.calls);
	}

	public static Servers start() throws IOException {
		return start(new PaymentServer());
	}

	/** With the given payment stand-in (a test may hand in its own). */
	public static Servers start(PaymentServer payment) throws IOException {
		return new Servers(payment);
	}

	/** A speaker message from another player, pushed to every connected client. */
	public void speaker(String name, String text) throws Exception {
		push.speaker(name, text);
	}

	public void stop() {
		http.stop(0);
		push.stop();
		game.stop();
	}
}
