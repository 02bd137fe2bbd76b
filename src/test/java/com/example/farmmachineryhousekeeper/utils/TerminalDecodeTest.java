/*
 * Drives the terminal's receive side against in-memory sockets. Platform frames built with
 * TerminalFrameTest's helpers are passed to ProtocolDecodeHandler.messageReceived or streamed
 * through a SocketClientHandler thread, and what the terminal writes back is cut apart with
 * frames() and checked field by field. The tests share static state: the properties map,
 * Parameters, the listLngLat fix list and the receive and report counters. So each test that
 * changes this state saves the old values first and puts them back in a finally block.
 */
package com.example.farmmachineryhousekeeper.utils;

import static com.example.farmmachineryhousekeeper.utils.TerminalFrameTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

/** Rules of the cloud terminal's 0x7E protocol on receipt: decoding of platform replies, the reader's framing, the location
 *  report's body and the heartbeat task. */
@RunWith(RobolectricTestRunner.class)
public class TerminalDecodeTest {

	/** Two fixes of five values each (latitude, longitude, height, speed, heading); the newer one is last. */
	private static final List<Integer> FIXES = Arrays.asList(45000000, 126000000, 1, 2, 3, 45750123, 126650456, 150, 36, 90);

	@Before
	public void setUp() {
		util.setSimCard("18212341234");
	}

	@Test
	public void decoderAcceptsCheckedRepliesOnly() throws Exception {
		MemSocket s = new MemSocket();
		// -1 is a value no reply carries, so a dropped frame shows as the result staying at -1.
		GatewayJianquanResponse.getInstance().setResult(-1);
		// Snapshot of the static receive counter; only a frame that passes the check may raise it,
		// and by exactly one.
		long received = SocketClientHandler.receiveNumbersPerSecond;

		// a wrong check byte drops the reply
		new ProtocolDecodeHandler().messageReceived(s, platformFrame(0x8001, 5, reply8001(0, 0x0102, 0), true, false));
		// With flags=false the handler gets the escaped content without the 0x7E flags; badCheck
		// flips the low bit of the XOR, so neither the result nor the counter may move.
		assertEquals(-1, GatewayJianquanResponse.getInstance().getResult());
		assertEquals(received, (long) SocketClientHandler.receiveNumbersPerSecond);

		// flow 0x7E7D needs escaping both ways; the auth result reaches the shared instance the auth wait reads
		new ProtocolDecodeHandler().messageReceived(s, platformFrame(0x8001, 5, reply8001(0x7E7D, 0x0102, 0), false, false));
		// Flow 0x7E7D travels as 7D 02 7D 01, and the check only matches after unescaping; result
		// byte 0 is what reaches getResult.
		assertEquals(0, GatewayJianquanResponse.getInstance().getResult());
		assertEquals(received + 1, (long) SocketClientHandler.receiveNumbersPerSecond);

		// parameter setting 0x8103: the value is stored and the terminal answers 0x0001 with flow, id and result
		Object old = TerminalEmulationConstants.properties.get(0x21);
		int lowspeed = Parameters.getLOWSPEED();
		try {
			// Parameter list: count 1, id 0x21 as four bytes, value length 4, then 7 as a
			// big-endian int.
			byte[] set = {1, 0, 0, 0, 0x21, 4, 0, 0, 0, 7};
			new ProtocolDecodeHandler().messageReceived(s, platformFrame(0x8103, 0x0203, set, false, false));
			assertEquals(7, TerminalEmulationConstants.properties.get(0x21));
			// Storing id 0x21 also updates Parameters' low-speed value, so the two agree.
			assertEquals(7, Parameters.getLOWSPEED());
			Frame f = frames(s.out.toByteArray()).get(0);
			assertEquals(0x0001, f.msgId);
			// The answer body echoes the platform's flow 0x0203 and the answered id 0x8103,
			// followed by result 0.
			assertArrayEquals(new byte[]{0x02, 0x03, (byte) 0x81, 0x03, 0}, f.body);
		} finally {
			TerminalEmulationConstants.properties.put(0x21, old);
			Parameters.setLOWSPEED(lowspeed);
		}
	}

	@Test
	public void parametersAreReadByTheirTypeAndAQueryAnswersTheStoredOnes() throws Exception {
		MemSocket s = new MemSocket();
		Object phone = TerminalEmulationConstants.properties.get(0x40), lowspeed = TerminalEmulationConstants.properties.get(0x21);
		Object interval = TerminalEmulationConstants.properties.get(0x29);
		int sleep = Parameters.getLOCATIONINFOSLEEPTIME(), speed = Parameters.getLOWSPEED(), tracking = TempVehiclePositionTrackResponse.period;
		// The location report reads its fixes from this list; finally empties it so later tests
		// start with none.
		CterminalService.listLngLat.addAll(FIXES);
		try {
			// a text parameter with its 0x00, then a number, then the report interval in seconds
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(3);
			d.writeInt(0x40);
			// Length 12 covers the eleven GBK digits plus the 0 end byte written next.
			d.writeByte(12);
			d.write("13900000000".getBytes("GBK"));
			d.writeByte(0);
			d.writeInt(0x21);
			d.writeByte(4);
			d.writeInt(7);
			d.writeInt(0x29);
			d.writeByte(4);
			d.writeInt(20);
			new ProtocolDecodeHandler().messageReceived(s, platformFrame(0x8103, 1, b.toByteArray(), false, false));
			assertEquals("13900000000", TerminalEmulationConstants.properties.get(0x40));
			assertEquals(7, Parameters.getLOWSPEED());

			// after tracking every 20 s, the regular 20 s report still goes out
			TempVehiclePositionTrackResponse.period = 20;
			// Both counters are zeroed so the report run starts from known values.
			SocketClientHandler.receiveNumbersPerSecond = 0L;
			RuntimeManager.lTotalLocationReportCmdSend = 0;
			s.out.reset();
			// run() is called on the test thread, so its frame is already in s.out when it
			// returns.
			new LocationDataCommond(s).run();
			assertEquals(0x0200, frames(s.out.toByteArray()).get(0).msgId);

			// an id without a value is left out of the answer
			s.out.reset();
			// Query body: count 2, id 0x40, then id 0x00007777, which has nothing stored.
			new ProtocolDecodeHandler().messageReceived(s, platformFrame(0x8106, 2, new byte[]{2, 0, 0, 0, 0x40, 0, 0, 0x77, 0x77}, false, false));
			Frame f = frames(s.out.toByteArray()).get(0);
			assertEquals(0x0104, f.msgId);
			byte[] text = "13900000000".getBytes("GBK");
			// Expected body: flow 0x0002, count 1, id 0x40, length 12, eleven digit bytes, then a
			// 0 left by the zeroed array, 8 + 11 + 1 = 20 bytes.
			byte[] expected = new byte[8 + text.length + 1];
			System.arraycopy(new byte[]{0, 2, 1, 0, 0, 0, 0x40, 12}, 0, expected, 0, 8);
			System.arraycopy(text, 0, expected, 8, text.length);
			assertArrayEquals(expected, f.body);
		} finally {
			TerminalEmulationConstants.properties.put(0x40, phone);
			TerminalEmulationConstants.properties.put(0x21, lowspeed);
			TerminalEmulationConstants.properties.put(0x29, interval);
			// 41 is 0x29 in decimal; the int-keyed prop map is reset along with properties.
			TerminalEmulationConstants.prop.put(41, (Integer) interval);
			Parameters.setLOCATIONINFOSLEEPTIME(sleep);
			Parameters.setLOWSPEED(speed);
			TempVehiclePositionTrackResponse.period = tracking;
			CterminalService.listLngLat.clear();
		}
	}

	@Test
	public void trackingWithAZeroPeriodRestoresRegularReportsAtOnce() throws Exception {
		MemSocket s = new MemSocket();
		int tracking = TempVehiclePositionTrackResponse.period;
		CterminalService.listLngLat.addAll(FIXES);
		SocketClientHandler.receiveNumbersPerSecond = 0L;
		RuntimeManager.lTotalLocationReportCmdSend = 0;
		try {
			// 0x8202 body: a two-byte period of 0, then four bytes holding 60.
			new ProtocolDecodeHandler().messageReceived(s, platformFrame(0x8202, 3, new byte[]{0, 0, 0, 0, 0, 60}, false, false));
			long until = System.currentTimeMillis() + 5000;
			while (frames(s.out.toByteArray()).size() < 2 && System.currentTimeMillis() < until) Thread.sleep(10);
			// The frame after the first must already be a regular location report, without waiting
			// for the 60 to run out.
			assertEquals(0x0200, frames(s.out.toByteArray()).get(1).msgId);
		} finally {
			RuntimeManager.getInstance().stoplocation();
			TempVehiclePositionTrackResponse.period = tracking;
			CterminalService.listLngLat.clear();
		}
	}

	@Test
	public void receiverCutsTheStreamIntoFrames() throws Exception {
		MemSocket s = new MemSocket();
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		wire.write(platformFrame(0x8001, 1, reply8001(1, 0x0002, 0), false, true));
		// Flow 0x7E02 puts 7D 02 inside the second frame, which the reader must not take for a
		// flag.
		wire.write(platformFrame(0x8001, 2, reply8001(0x7E02, 0x0200, 0), false, true));
		s.in = new ByteArrayInputStream(wire.toByteArray());
		long received = SocketClientHandler.receiveNumbersPerSecond;
		SocketClientHandler reader = new SocketClientHandler(s);
		reader.start();
		long until = System.currentTimeMillis() + 5000;
		while (SocketClientHandler.receiveNumbersPerSecond < received + 2 && System.currentTimeMillis() < until) Thread.sleep(10);
		// cancel then join winds the reader thread down, and isAlive below confirms it ended
		// within the 5 s join.
		reader.cancel();
		reader.join(5000);
		assertEquals(received + 2, (long) SocketClientHandler.receiveNumbersPerSecond);
		assertFalse(reader.isAlive());
	}

	@Test
	public void locationReportCarriesTheNewestFix() throws Exception {
		CterminalService.listLngLat.addAll(FIXES);
		SocketClientHandler.receiveNumbersPerSecond = 0L;
		RuntimeManager.lTotalLocationReportCmdSend = 0;
		MemSocket s = new MemSocket();
		try {
			new LocationDataCommond(s).LocationDataCommondAf(s);
		} finally {
			CterminalService.listLngLat.clear();
		}
		Frame f = frames(s.out.toByteArray()).get(0);
		assertEquals(0x0200, f.msgId);
		// Body: two 4-byte words, both 0, then latitude and longitude as ints, then height, speed
		// and heading as shorts, then six BCD time bytes, then extra items.
		DataInputStream b = new DataInputStream(new ByteArrayInputStream(f.body));
		assertEquals(0, b.readInt());
		assertEquals(0, b.readInt());
		assertEquals(45750123, b.readInt());
		assertEquals(126650456, b.readInt());
		assertEquals(150, b.readShort());
		assertEquals(36, b.readShort());
		assertEquals(90, b.readShort());
		int yy = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.YEAR) % 100;
		// BCD of the year mod 100 in GMT+8, with the tens digit in the high nibble and the units
		// in the low, so 12 becomes 0x12.
		assertEquals((yy / 10) << 4 | yy % 10, b.readUnsignedByte());
		b.skipBytes(5);
		byte[] extra = new byte[b.available()];
		b.readFully(extra);
		// Extra items, each an id, a length and a value: 0x01 with 4 bytes holding 100, 0x02 with
		// 2 bytes holding 0x0032, and 0xE1 with length 0.
		assertArrayEquals(new byte[]{0x01, 4, 0, 0, 0, 100, 0x02, 2, 0, 0x32, (byte) 0xE1, 0}, extra);
		assertEquals(1, RuntimeManager.lTotalLocationReportCmdSend);
	}

	@Test
	public void heartbeatTaskSendsAHeartbeat() throws Exception {
		MemSocket s = new MemSocket();
		Timer timer = new Timer();
		try {
			// run() is called directly rather than scheduled, so the heartbeat is written before
			// the next line; the timer is only cancelled.
			new TimerTaskHeartbeat(timer, s).run();
		} finally {
			timer.cancel();
		}
		Frame f = frames(s.out.toByteArray()).get(0);
		assertEquals(0x0002, f.msgId);
		assertEquals(0, f.body.length);
	}

}
