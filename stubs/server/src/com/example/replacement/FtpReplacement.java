// Replacement of the app's FTP server (port 21): Apache FtpServer over a temporary folder filled from stubs/server/data/ftp,
// with the user names and passwords of com.example.utils.Constants.
package com.example.replacement;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Collections;
import java.util.stream.Stream;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.example.utils.Constants;

/**
 * Runs an Apache FtpServer on the given host and port with two users, who have clear-text
 * passwords from Constants and write permission, and who share one temporary home folder; the
 * first start copies the seed ftp folder into it and registers a shutdown hook that deletes it,
 * and later starts reuse the same folder.
 */
final class FtpReplacement {

	private static File root;

	private FtpReplacement() {
	}

	/** The folder the FTP server serves (null before start). */
	static File root() {
		return root;
	}

	/** Starts an FTP server on host:port over a copy of the seed folder (made at the first start). */
	static FtpServer start(String host, int port) throws IOException, FtpException {
		if (root == null) {
			final Path dir = Files.createTempDirectory("replacement-ftp");
			root = dir.toFile();
			final Path seed = new File(Store.dataDir(), "ftp").toPath();
			if (Files.isDirectory(seed)) {
				try (Stream<Path> files = Files.walk(seed)) {
					for (Path p : (Iterable<Path>) files::iterator) {
						Path target = dir.resolve(seed.relativize(p).toString());
						if (Files.isDirectory(p)) {
							Files.createDirectories(target);
						} else {
							Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
						}
					}
				}
			}
			Runtime.getRuntime().addShutdownHook(new Thread(() -> deleteTree(dir)));
		}

		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager manager = users.createUserManager();
		addUser(manager, Constants.ftpUserName, Constants.ftpPassword);
		addUser(manager, Constants.FINDPICTURE_DOWNFILEURLUSERNAME, Constants.FINDPICTURE_DOWNFILEURLPASSWORD);

		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress(host);
		data.setPassiveExternalAddress(host);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(host);
		listener.setPort(port);
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());

		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(manager);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	private static void addUser(UserManager manager, String name, String password) throws FtpException {
		BaseUser user = new BaseUser();
		user.setName(name);
		user.setPassword(password);
		user.setHomeDirectory(root.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		manager.save(user);
	}

	private static void deleteTree(Path dir) {
		try {
			Files.walkFileTree(dir, new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException {
					Files.delete(f);
					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException {
					Files.delete(d);
					return FileVisitResult.CONTINUE;
				}
			});
		} catch (IOException e) {
			// a temporary folder left behind does no harm
		}
	}
}
