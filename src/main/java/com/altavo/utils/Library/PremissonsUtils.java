/*
 * Sets Unix permission bits by calling setPermissions on android.os.FileUtils through reflection,
 * and applies owner-only modes across a directory tree.
 */
package com.altavo.utils.Library;

import java.io.File;
import java.lang.reflect.Method;

public class PremissonsUtils {
	/**
	 * @return the same values returned by FileUtils.setPermissions
	 */
	public static int chmod(File path, int mode) throws Exception {
		Class fileUtils = Class.forName("android.os.FileUtils");
		Method setPermissions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
		return (Integer) setPermissions.invoke(null, path.getAbsolutePath(), mode, -1, -1);
	}

	public static void chmodAllFiles(String targetPath) throws Exception {
		File targetDir = new File(targetPath);
		File[] files = targetDir.listFiles();
		// targetPath must be a readable directory, because listFiles returns null otherwise and
		// this loop throws. Directories get octal 0700 before the walk descends into them, and
		// files get 0600.
		for (File file : files) {
			if (file.isDirectory()) {
				chmod(file.getAbsoluteFile(),0700);
				chmodAllFiles(file.getAbsolutePath());
			} else {
				chmod(file.getAbsoluteFile(),0600);
			}
		}
	}
}
