// Replacement of the terminal platform (TCP 9999 = Constants.portyun, on the "server.ip" address) that the cloud terminal talks to: a plain platform.
//
// It reads the app's 0x7E frames (0x7D 01 / 0x7D 02 escaping, XOR check; bad frames are dropped), keyed by the 12-digit BCD
// phone of the header, and answers:
//   0x0100 registration  -> 0x8100: flow u16, result u8 (0), auth key GBK + 0; the key is "authKey" of table platformSettings
//   0x0102 auth          -> 0x8001: flow u16, 0x0102, result 0 when the phone has registered and sent that key, else 1
//   0x0002 heartbeat, 0x0200 location report, 0x0704 batch upload -> 0x8001 result 0 (3 for other ids; 0x0001 gets no answer)
// Tables it writes: terminalRegistrations {phone, terminalId, plate, authKey}, terminalMessages {phone, msgId, flow, time}
// (every checked frame) and terminalPositions {phone, lat, lon, alt, speed, heading, alarm, time} (each location, ×1e6 degrees,
// speed in 0.1 km/h), which the scheduling endpoints serve as tracks. A phone is online while its authenticated connection is open.
package com.example.replacement;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonObject;

public final class TerminalPlatform {

	static final int PORT = 9999;
	private static final Charset GBK = Charset.forName("GBK");
	private static final Set<String> ONLINE = Collections.synchronizedSet(new HashSet<String>());
	private static ServerSocket server;
	private static int flow;

	private TerminalPlatform() {
	}

	static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = new ServerSocket(PORT, 50, InetAddress.getByName(System.getProperty("server.ip", "127.0.0.1")));
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					Thread c = new Thread(() -> serve(s), "terminal-platform-conn");
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "terminal-platform");
		t.setDaemon(true);
		t.start();
	}

	static synchronized void stop() throws IOException {
		if (server != null) {
			server.close();
			server = null;
		}
	}

	/** Whether the terminal with this 12-digit phone has an authenticated connection open. */
	public static boolean online(String phone) {
		return ONLINE.contains(phone);
	}

	private static void serve(Socket s) {
		Set<String> authed = new HashSet<String>();
		try {
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			ByteArrayOutputStream frame = null;
			int b;
			while ((b = in.read()) != -1) {
				if (b != 0x7E) {
					if (frame != null) {
						frame.write(b);
					}
					continue;
				}
				if (frame != null && frame.size() > 0) {
					handle(unescape(frame.toByteArray()), out, authed);
					frame = null;
				} else {
					frame = new ByteArrayOutputStream();
				}
			}
		} catch (IOException e) {
			// connection gone
		} finally {
			ONLINE.removeAll(authed);
			try {
				s.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	static byte[] unescape(byte[] b) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			if (b[i] == 0x7D && i + 1 < b.length && (b[i + 1] == 1 || b[i + 1] == 2)) {
				o.write(b[++i] == 1 ? 0x7D : 0x7E);
			} else {
				o.write(b[i]);
			}
		}
		return o.toByteArray();
	}

	private static void handle(byte[] m, OutputStream out, Set<String> authed) throws IOException {
		if (m.length < 13) {
			return;
		}
		byte check = 0;
		for (int i = 0; i < m.length - 1; i++) {
			check ^= m[i];
		}
		if (check != m[m.length - 1]) {
			return;
		}
		DataInputStream d = new DataInputStream(new ByteArrayInputStream(m, 0, m.length - 1));
		int msgId = d.readUnsignedShort();
		int attr = d.readUnsignedShort();
		StringBuilder phone = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			int x = d.readUnsignedByte();
			phone.append(x >> 4).append(x & 0x0F);
		}
		int msgFlow = d.readUnsignedShort();
		if ((attr & 0x2000) != 0) {
			d.skipBytes(4);
		}
		String ph = phone.toString();
		JsonObject log = new JsonObject();
		log.addProperty("phone", ph);
		log.addProperty("msgId", msgId);
		log.addProperty("flow", msgFlow);
		log.addProperty("time", System.currentTimeMillis());
		Store.insert("terminalMessages", log);

		if (msgId == 0x0100) {
			d.skipBytes(2 + 2 + 5 + 20);
			byte[] id = new byte[7];
			d.readFully(id);
			d.readUnsignedByte();
			String key = Store.str(Store.first("platformSettings"), "authKey");
			JsonObject reg = Store.first("terminalRegistrations", "phone", ph);
			if (reg == null) {
				reg = Store.insert("terminalRegistrations", new JsonObject());
			}
			reg.addProperty("phone", ph);
			reg.addProperty("terminalId", new String(id, GBK));
			reg.addProperty("plate", readString(d));
			reg.addProperty("authKey", key);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			DataOutputStream bd = new DataOutputStream(body);
			bd.writeShort(msgFlow);
			bd.writeByte(0);
			bd.write(key.getBytes(GBK));
			bd.writeByte(0);
			send(out, 0x8100, m, body.toByteArray());
			return;
		}
		if (msgId == 0x0001) {
			return;
		}
		int result = 3;
		if (msgId == 0x0102) {
			JsonObject reg = Store.first("terminalRegistrations", "phone", ph);
			result = reg != null && readString(d).equals(Store.str(reg, "authKey")) ? 0 : 1;
			if (result == 0) {
				authed.add(ph);
				ONLINE.add(ph);
			}
		} else if (msgId == 0x0002) {
			result = 0;
		} else if (msgId == 0x0200) {
			position(ph, d);
			result = 0;
		} else if (msgId == 0x0704) {
			int count = d.readUnsignedShort();
			d.readUnsignedByte();
			for (int i = 0; i < count; i++) {
				int len = d.readUnsignedShort();
				byte[] item = new byte[len];
				d.readFully(item);
				position(ph, new DataInputStream(new ByteArrayInputStream(item)));
			}
			result = 0;
		}
		byte[] reply = {(byte) (msgFlow >> 8), (byte) msgFlow, (byte) (msgId >> 8), (byte) msgId, (byte) result};
		send(out, 0x8001, m, reply);
	}

	private static void position(String phone, DataInputStream d) throws IOException {
		JsonObject p = new JsonObject();
		p.addProperty("phone", phone);
		p.addProperty("alarm", d.readInt());
		d.readInt();
		p.addProperty("lat", d.readInt());
		p.addProperty("lon", d.readInt());
		p.addProperty("alt", d.readShort());
		p.addProperty("speed", d.readUnsignedShort());
		p.addProperty("heading", d.readUnsignedShort());
		p.addProperty("time", System.currentTimeMillis());
		Store.insert("terminalPositions", p);
	}

	private static String readString(DataInputStream d) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		int b;
		while (d.available() > 0 && (b = d.readUnsignedByte()) != 0) {
			o.write(b);
		}
		return new String(o.toByteArray(), GBK);
	}

	/** Sends a platform frame to the terminal whose header (phone) is in the request m. */
	private static void send(OutputStream out, int msgId, byte[] request, byte[] body) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(raw);
		d.writeShort(msgId);
		d.writeShort(body.length & 0x3FF);
		d.write(request, 4, 6);
		synchronized (TerminalPlatform.class) {
			d.writeShort(flow++ & 0xFFFF);
		}
		d.write(body);
		byte check = 0;
		for (byte x : raw.toByteArray()) {
			check ^= x;
		}
		d.writeByte(check);
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		wire.write(0x7E);
		for (byte x : raw.toByteArray()) {
			if (x == 0x7D || x == 0x7E) {
				wire.write(0x7D);
				wire.write(x == 0x7D ? 1 : 2);
			} else {
				wire.write(x);
			}
		}
		wire.write(0x7E);
		synchronized (out) {
			out.write(wire.toByteArray());
			out.flush();
		}
	}

	/** The newest location report of a phone, or null. */
	static JsonObject lastPosition(String phone) {
		List<JsonObject> rows = Store.find("terminalPositions", "phone", phone);
		JsonObject last = null;
		for (JsonObject r : rows) {
			if (last == null || r.get("time").getAsLong() >= last.get("time").getAsLong()) {
				last = r;
			}
		}
		return last;
	}
}
