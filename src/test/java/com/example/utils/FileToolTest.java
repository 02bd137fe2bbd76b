package com.example.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.example.replacement.ReplacementServer;

/**
 * FileTool against the replacement FTP server, with the account that Constants names. Run in Robolectric's sandbox like the
 * other tests, so that they all share one replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileToolTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startServer() {
		ReplacementServer.startOnce();
	}

	@Test
	public void uploadedFileDownloadsBackByteForByte() throws Exception {
		// Every byte value, CR and LF included, so a text-mode transfer would change it.
		byte[] data = new byte[70000];
		new Random(7).nextBytes(data);
		String name = "filetool-" + System.nanoTime() + ".png";

		assertTrue(FileTool.uploadFile(Constants.hostName, Constants.port, Constants.ftpUserName,
				Constants.ftpPassword, "/plant/", name, new ByteArrayInputStream(data)));
		File localDir = new File(tmp.getRoot(), "PhotoZZML");
		assertTrue(FileTool.downFile(Constants.hostName, Constants.port, Constants.ftpUserName,
				Constants.ftpPassword, "/plant/", name, localDir.getPath()));
		assertArrayEquals(data, Files.readAllBytes(new File(localDir, name).toPath()));
	}

	@Test
	public void wrongPasswordOrMissingFileFails() throws Exception {
		String name = "filetool-" + System.nanoTime() + ".png";
		assertFalse(FileTool.uploadFile(Constants.hostName, Constants.port, Constants.ftpUserName,
				Constants.ftpPassword + "x", "/plant/", name, new ByteArrayInputStream(new byte[] { 1, 2, 3 })));

		File localDir = tmp.getRoot();
		assertFalse(FileTool.downFile(Constants.hostName, Constants.port, Constants.ftpUserName,
				Constants.ftpPassword, "/plant/", name, localDir.getPath()));
		assertFalse(new File(localDir, name).exists());

		// a login that fails leaves the copy downloaded earlier as it was
		File earlier = new File(localDir, name);
		Files.write(earlier.toPath(), new byte[] { 4, 5 });
		assertFalse(FileTool.downFile(Constants.hostName, Constants.port, Constants.ftpUserName,
				Constants.ftpPassword + "x", "/plant/", name, localDir.getPath()));
		assertArrayEquals(new byte[] { 4, 5 }, Files.readAllBytes(earlier.toPath()));
	}
}
