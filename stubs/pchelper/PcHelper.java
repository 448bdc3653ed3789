/*
 * Stand-in for the PC-side helper program, which can't be had here. It listens
 * on 127.0.0.1 with a pairing code, echoes back each message that carries that
 * code and a command the app sends, and prints what the PC would do. Any other
 * message is closed without an answer. It never shuts anything down and
 * controls nothing: it only prints.
 *
 * Start: java stubs/pchelper/PcHelper.java [port] [pairing code]
 * (defaults 51000 and 123456, the app's own).
 */
package pchelper;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class PcHelper extends Thread {
	private static final String[] ACTIONS = { "play", "pause", "previous song", "next song",
			"PC volume up", "PC volume down", "player volume up", "player volume down",
			"player mute", "rewind start", "rewind stop", "fast forward start",
			"fast forward stop", "PC mute" };

	private final ServerSocket serverSocket;
	private final String code;
	private final PrintStream out;

	public PcHelper(int port, String code, PrintStream out) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.code = code;
		this.out = out;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				// the app writes its message in one go and waits for the echo
				byte[] buf = new byte[256];
				int n = socket.getInputStream().read(buf);
				String message = n > 0 ? new String(buf, 0, n, StandardCharsets.UTF_8) : "";
				String prefix = "19871022" + code;
				String action = message.startsWith(prefix)
						? action(message.substring(prefix.length())) : null;
				if (action != null) {
					socket.getOutputStream().write(buf, 0, n);
					out.println(action);
				}
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	/** What the PC does for a command code, or null for a code the app never sends */
	static String action(String command) {
		if (!command.matches("0|[1-9][0-9]{0,6}")) {
			return null;
		}
		int c = Integer.parseInt(command);
		if (c < ACTIONS.length) {
			return ACTIONS[c];
		}
		if (c == 1000000) {
			return "shut down now";
		}
		int hour = c % 10000 / 100;
		int minute = c % 100;
		if (hour > 23 || minute > 59) {
			return null;
		} else if (c / 10000 == 110) {
			return String.format("shut down at %02d:%02d", hour, minute);
		} else if (c / 10000 == 111) {
			return "shut down in " + hour + " h " + minute + " min";
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		PcHelper helper = new PcHelper(args.length > 0 ? Integer.parseInt(args[0]) : 51000,
				args.length > 1 ? args[1] : "123456", System.out);
		System.out.println("PC helper stand-in on 127.0.0.1:" + helper.getPort()
				+ ", pairing code " + helper.code);
		helper.run();
	}
}
