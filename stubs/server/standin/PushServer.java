// Stand-in for the push-message server that com.message.socket (Msg_SocketService) talks to, which
// can't be had. TCP on loopback, in the client's packet format (com.message.socket.Packet): 2 bytes
// length (total minus 2), 'B','Y', a flag byte, 2 bytes command, then the body XOR 0x42; numbers
// big-endian, a string as int (UTF-8 length + 1), the bytes and a 0. Login 257 {int uid, short type}
// is answered 513, or 514 {int code} while logins are refused; chat 259 {int from, int to, string}
// goes to the clients logged in as "to" (all of them for 0), speaker 260 {string} to every client.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PushServer {

	private final ServerSocket server;
	/** The logged-in connections and their uid. */
	public final Map<Socket, Integer> clients = new ConcurrentHashMap<Socket, Integer>();
	/** While non-zero, logins are refused (514) with this code. */
	public volatile int refuseCode;

	PushServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Socket socket = server.accept();
					Thread reader = new Thread(() -> serve(socket), "push-client");
					reader.setDaemon(true);
					reader.start();
				}
			} catch (IOException e) {
				// closed by stop()
			}
		}, "push-server");
		accept.setDaemon(true);
		accept.start();
	}

	private void serve(Socket socket) {
		try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
			while (true) {
				byte[] frame = new byte[in.readUnsignedShort()];
				in.readFully(frame);
				ByteBuffer body = ByteBuffer.wrap(frame, 5, frame.length - 5);
				for (int i = 5; i < frame.length; i++) {
					frame[i] ^= 0x42;
				}
				int cmd = ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF);
				if (cmd == 257) {
					int uid = body.getInt();
					if (refuseCode != 0) {
						send(socket, 514, ByteBuffer.allocate(4).putInt(refuseCode).array());
					} else {
						clients.put(socket, uid);
						System.err.println("[push stand-in] login " + uid);
						send(socket, 513, new byte[0]);
					}
				} else if (cmd == 259 && clients.containsKey(socket)) {
					body.getInt();
					int to = body.getInt();
					relay(cmd, Arrays.copyOfRange(frame, 5, frame.length), to);
				} else if (cmd == 260 && clients.containsKey(socket)) {
					relay(cmd, Arrays.copyOfRange(frame, 5, frame.length), 0);
				}
			}
		} catch (IOException e) {
			System.err.println("[push stand-in] closed " + clients.remove(socket));
		}
	}

	/** Sends a body to the clients logged in as to (every client for 0). */
	private void relay(int cmd, byte[] body, int to) {
		for (Map.Entry<Socket, Integer> client : clients.entrySet()) {
			if (to == 0 || client.getValue() == to) {
				send(client.getKey(), cmd, body);
			}
		}
	}

	private void send(Socket socket, int cmd, byte[] body) {
		ByteBuffer frame = ByteBuffer.allocate(7 + body.length);
		frame.putShort((short) (5 + body.length)).put((byte) 'B').put((byte) 'Y').put((byte) 2).putShort((short) cmd);
		for (byte b : body) {
			frame.put((byte) (b ^ 0x42));
		}
		try {
			synchronized (socket) {
				OutputStream out = socket.getOutputStream();
				out.write(frame.array());
				out.flush();
			}
		} catch (IOException e) {
			clients.remove(socket);
		}
	}

	private static byte[] string(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		return ByteBuffer.allocate(5 + bytes.length).putInt(bytes.length + 1).put(bytes).put((byte) 0).array();
	}

	/** A speaker message (260, type 200), as another player's speaker reaches every client. */
	public void speaker(String name, String text) throws Exception {
		String json = new JSONObject().put("type", 200)
				.put("speaker", new JSONObject().put("name", name).put("message", text)).toString();
		relay(260, string(json), 0);
	}

	/** A system chat message (259, type 22) to every client. */
	public void chat(String text) throws Exception {
		String json = new JSONObject().put("type", 22).put("data", new JSONObject().put("msg", text)).toString();
		byte[] body = string(json);
		relay(259, ByteBuffer.allocate(8 + body.length).putLong(0).put(body).array(), 0);
	}

	/** Drops every connection, as a lost network does. */
	public void drop() throws IOException {
		for (Socket socket : clients.keySet()) {
			socket.close();
		}
	}

	void stop() {
		try {
			server.close();
			drop();
		} catch (IOException e) {
			// already closed
		}
	}
}
