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
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;

/** Rules of the cloud terminal's 0x7E protocol on receipt: decoding of platform replies, the reader's framing, the location
 *  report's body and the heartbeat task. */
@RunWith(RobolectricTestRunner.class)
public class TerminalDecodeTest {

	@Before
	public void setUp() {
		util.setSimCard("18212341234");
	}

	@Test
	public void decoderAcceptsCheckedRepliesOnly() throws Exception {
		MemSocket s = new MemSocket();
		GatewayJianquanResponse.getInstance().setResult(-1);
		long received = SocketClientHandler.receiveNumbersPerSecond;

		// a wrong check byte drops the reply
		new ProtocolDecodeHandler().messageReceived(s, platformFrame(0x8001, 5, reply8001(0, 0x0102, 0), true, false));
		assertEquals(-1, GatewayJianquanResponse.getInstance().getResult());
		assertEquals(received, (long) SocketClientHandler.receiveNumbersPerSecond);

		// flow 0x7E7D needs escaping both ways; the auth result reaches the shared instance the auth wait reads
		new ProtocolDecodeHandler().messageReceived(s, platformFrame(0x8001, 5, reply8001(0x7E7D, 0x0102, 0), false, false));
		assertEquals(0, GatewayJianquanResponse.getInstance().getResult());
		assertEquals(received + 1, (long) SocketClientHandler.receiveNumbersPerSecond);

		// parameter setting 0x8103: the value is stored and the terminal answers 0x0001 with flow, id and result
		Object old = TerminalEmulationConstants.properties.get(0x21);
		int lowspeed = Parameters.getLOWSPEED();
		try {
			byte[] set = {1, 0, 0, 0, 0x21, 4, 0, 0, 0, 7};
			new ProtocolDecodeHandler().messageReceived(s, platformFrame(0x8103, 0x0203, set, false, false));
			assertEquals(7, TerminalEmulationConstants.properties.get(0x21));
			assertEquals(7, Parameters.getLOWSPEED());
			Frame f = frames(s.out.toByteArray()).get(0);
			assertEquals(0x0001, f.msgId);
			assertArrayEquals(new byte[]{0x02, 0x03, (byte) 0x81, 0x03, 0}, f.body);
		} finally {
			TerminalEmulationConstants.properties.put(0x21, old);
			Parameters.setLOWSPEED(lowspeed);
		}
	}

	@Test
	public void receiverCutsTheStreamIntoFrames() throws Exception {
		MemSocket s = new MemSocket();
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		wire.write(platformFrame(0x8001, 1, reply8001(1, 0x0002, 0), false, true));
		wire.write(platformFrame(0x8001, 2, reply8001(0x7E02, 0x0200, 0), false, true));
		s.in = new ByteArrayInputStream(wire.toByteArray());
		long received = SocketClientHandler.receiveNumbersPerSecond;
		SocketClientHandler reader = new SocketClientHandler(s);
		reader.start();
		long until = System.currentTimeMillis() + 5000;
		while (SocketClientHandler.receiveNumbersPerSecond < received + 2 && System.currentTimeMillis() < until) Thread.sleep(10);
		reader.cancel();
		reader.join(5000);
		assertEquals(received + 2, (long) SocketClientHandler.receiveNumbersPerSecond);
		assertFalse(reader.isAlive());
	}

	@Test
	public void locationReportCarriesTheNewestFix() throws Exception {
		CterminalService.listLngLat.addAll(Arrays.asList(45000000, 126000000, 1, 2, 3, 45750123, 126650456, 150, 36, 90));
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
		DataInputStream b = new DataInputStream(new ByteArrayInputStream(f.body));
		assertEquals(0, b.readInt());
		assertEquals(0, b.readInt());
		assertEquals(45750123, b.readInt());
		assertEquals(126650456, b.readInt());
		assertEquals(150, b.readShort());
		assertEquals(36, b.readShort());
		assertEquals(90, b.readShort());
		int yy = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.YEAR) % 100;
		assertEquals((yy / 10) << 4 | yy % 10, b.readUnsignedByte());
		b.skipBytes(5);
		byte[] extra = new byte[b.available()];
		b.readFully(extra);
		assertArrayEquals(new byte[]{0x01, 4, 0, 0, 0, 100, 0x02, 2, 0, 0x32, (byte) 0xE1, 0}, extra);
		assertEquals(1, RuntimeManager.lTotalLocationReportCmdSend);
	}

	@Test
	public void heartbeatTaskSendsAHeartbeat() throws Exception {
		MemSocket s = new MemSocket();
		Timer timer = new Timer();
		try {
			new TimerTaskHeartbeat(timer, s).run();
		} finally {
			timer.cancel();
		}
		Frame f = frames(s.out.toByteArray()).get(0);
		assertEquals(0x0002, f.msgId);
		assertEquals(0, f.body.length);
	}

}
