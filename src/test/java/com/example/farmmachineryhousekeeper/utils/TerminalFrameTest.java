/*
 * Builds and reads the terminal's 0x7E-framed messages in memory. escape, unescape and xor follow
 * the wire rules. frames() turns captured output back into Frame records and asserts each check
 * byte and body length along the way. platformFrame and reply8001 produce input for the decoder.
 * The test sends through SendCommand into a MemSocket and checks the result with these helpers;
 * TerminalDecodeTest imports them statically.
 */
package com.example.farmmachineryhousekeeper.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the cloud terminal's 0x7E protocol: frame building, escaping, XOR check and strings. Helpers serve TerminalDecodeTest too. */
public class TerminalFrameTest {

	/** A socket whose streams are in memory. */
	static class MemSocket extends Socket {
		/**
		 * Keeps everything written; tests reset it between sends so frames() sees only the newest
		 * output.
		 */
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		/**
		 * Empty by default; a test puts its own stream here before starting a reader.
		 */
		InputStream in = new ByteArrayInputStream(new byte[0]);
		@Override public OutputStream getOutputStream() { return out; }
		@Override public InputStream getInputStream() { return in; }
	}

	/** One frame as read back from the wire: flags stripped, unescaped, checksum verified. */
	static class Frame {
		int msgId, attr, flow;
		byte[] phone = new byte[6], body;
	}

	static byte[] unescape(byte[] b) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			// 7D 01 turns back into 7D, and 7D followed by any other byte turns into 7E; input
			// must not end in a lone 7D.
			if (b[i] == 0x7D) { o.write(b[++i] == 0x01 ? 0x7D : 0x7E); } else { o.write(b[i]); }
		}
		return o.toByteArray();
	}

	static byte[] escape(byte[] b) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (byte x : b) {
			if (x == 0x7D) { o.write(0x7D); o.write(1); } else if (x == 0x7E) { o.write(0x7D); o.write(2); } else { o.write(x); }
		}
		return o.toByteArray();
	}

	/**
	 * XOR of the first len bytes; frames() passes length - 1 to leave out the check byte itself.
	 */
	static byte xor(byte[] b, int len) {
		byte c = 0;
		for (int i = 0; i < len; i++) c ^= b[i];
		return c;
	}

	static List<Frame> frames(byte[] wire) throws Exception {
		List<Frame> list = new ArrayList<>();
		int start = -1;
		for (int i = 0; i < wire.length; i++) {
			if (wire[i] != 0x7E) continue;
			// The first flag opens a frame and the next one closes it, resetting start; so in
			// 7E..7E7E..7E both frames are read, and bytes before the first flag are ignored.
			if (start < 0) { start = i; continue; }
			byte[] inner = unescape(Arrays.copyOfRange(wire, start + 1, i));
			// The check covers the unescaped header and body and sits in the last byte.
			assertEquals("XOR check", xor(inner, inner.length - 1), inner[inner.length - 1]);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(inner, 0, inner.length - 1));
			Frame f = new Frame();
			f.msgId = in.readUnsignedShort();
			f.attr = in.readUnsignedShort();
			in.readFully(f.phone);
			f.flow = in.readUnsignedShort();
			f.body = new byte[in.available()];
			in.readFully(f.body);
			// The low 10 bits of the attribute hold the body length; higher bits carry the split
			// and encryption flags.
			assertEquals(f.body.length, f.attr & 0x3FF);
			list.add(f);
			start = -1;
		}
		return list;
	}

	/** A platform frame: header with the given id and flow, body, XOR; escaped; flags only when asked. */
	static byte[] platformFrame(int msgId, int flow, byte[] body, boolean badCheck, boolean flags) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(msgId);
		d.writeShort(body.length);
		d.write(new byte[]{0x01, (byte) 0x82, 0x12, 0x34, 0x12, 0x34});
		d.writeShort(flow);
		d.write(body);
		byte[] raw = b.toByteArray();
		// The check is taken over the raw header and body; badCheck flips its lowest bit so it no
		// longer matches.
		d.writeByte(xor(raw, raw.length) ^ (badCheck ? 1 : 0));
		// Escaping happens after the check byte is appended, so that byte is escaped too.
		byte[] esc = escape(b.toByteArray());
		// Without flags the result is what messageReceived takes; the stream reader needs the
		// flags.
		if (!flags) return esc;
		ByteArrayOutputStream w = new ByteArrayOutputStream();
		w.write(0x7E); w.write(esc); w.write(0x7E);
		return w.toByteArray();
	}

	static byte[] reply8001(int flow, int msgId, int result) {
		// Five bytes: flow and answered id, both big-endian, then the result byte.
		return new byte[]{(byte) (flow >> 8), (byte) flow, (byte) (msgId >> 8), (byte) msgId, (byte) result};
	}

	@Before
	public void setUp() {
		util.setSimCard("18212341234");
	}

	@Test
	public void framesAreBuiltEscapedAndChecked() throws Exception {
		MemSocket s = new MemSocket();
		// Body 7E 7D 01 30 exercises both escapes; the return value is the flow number used.
		int flow = SendCommand.sendMessage(0x0102, s, body(0x7E, 0x7D, 0x01, 0x30), false, false, null, null, 0);
		byte[] wire = s.out.toByteArray();
		assertEquals(0x7E, wire[0]);
		assertEquals(0x7E, wire[wire.length - 1]);
		for (int i = 1; i < wire.length - 1; i++) assertTrue("no bare flag inside", wire[i] != 0x7E);
		assertTrue(indexOf(wire, new byte[]{0x7D, 0x02, 0x7D, 0x01, 0x01, 0x30}) > 0);
		Frame f = frames(wire).get(0);
		assertEquals(0x0102, f.msgId);
		assertEquals(4, f.attr);
		// The SIM from setUp, 18212341234, padded to 018212341234 and packed as two BCD digits per
		// byte.
		assertArrayEquals(new byte[]{0x01, (byte) 0x82, 0x12, 0x34, 0x12, 0x34}, f.phone);
		assertEquals(flow, f.flow);
		assertArrayEquals(new byte[]{0x7E, 0x7D, 0x01, 0x30}, f.body);

		// split and encryption flags go to bits 13 and 10; the next flow number follows
		s.out.reset();
		SendCommand.sendMessage(0x0200, s, body(1, 2), true, true, null, null, 0);
		f = frames(s.out.toByteArray()).get(0);
		// Bit 13 (0x2000) and bit 10 (0x0400) sit above the length 2.
		assertEquals(0x2000 | 0x0400 | 2, f.attr);
		assertEquals(flow + 1, f.flow);

		// a check byte of 0x7E is escaped too: pick the last body byte so that the XOR comes out 0x7E
		s.out.reset();
		// Header of the next send: id 0x0002, attribute 1, the phone bytes, flow + 2.
		byte[] head = {0x00, 0x02, 0x00, 0x01, 0x01, (byte) 0x82, 0x12, 0x34, 0x12, 0x34, (byte) ((flow + 2) >> 8), (byte) (flow + 2)};
		// head XOR (XOR(head) ^ 0x7E) is 0x7E, so the check byte must go out as 7D 02 before the
		// closing flag.
		SendCommand.sendMessage(0x0002, s, body(xor(head, head.length) ^ 0x7E), false, false, null, null, 0);
		wire = s.out.toByteArray();
		assertArrayEquals(new byte[]{0x7D, 0x02, 0x7E}, Arrays.copyOfRange(wire, wire.length - 3, wire.length));
		assertEquals(1, frames(wire).size());

		// strings: GBK with a 0 end byte (the auth key), read back up to that byte
		s.out.reset();
		TerminalAuthCommond.sendTerminalProperties(null, s);
		f = frames(s.out.toByteArray()).get(0);
		assertEquals(0x0102, f.msgId);
		assertEquals(0, f.body[f.body.length - 1]);
		ByteArrayOutputStream gbk = new ByteArrayOutputStream();
		CommandUtils.writeString(new DataOutputStream(gbk), "黑A12345");
		// Two GBK bytes for the first character, six ASCII bytes and the 0 end byte: 2 + 6 + 1 =
		// 9.
		assertEquals(9, gbk.size());
		gbk.write(0x55);
		DataInputStream din = new DataInputStream(new ByteArrayInputStream(gbk.toByteArray()));
		assertEquals("黑A12345", CommandUtils.readString(din));
		// readString stops at the 0 and consumes it, leaving the next byte unread.
		assertEquals(0x55, din.read());
	}

	static int indexOf(byte[] a, byte[] part) {
		for (int i = 0; i + part.length <= a.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(a, i, i + part.length), part)) return i;
		}
		return -1;
	}

	static ByteArrayOutputStream body(int... bytes) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int x : bytes) b.write(x);
		return b;
	}
}
