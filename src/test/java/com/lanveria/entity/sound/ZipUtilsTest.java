/*
 * Builds small zip archives and checks ZipUtils.unzip against them: a good archive with a
 * directory entry, a file and an entry whose path climbs out with "../". The file must land under
 * the destination, the climbing entry must not be written outside it, and no message 35 may be
 * posted. Then a truncated archive must return false and post message 35 to the handler.
 */
package com.lanveria.entity.sound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void unzipWritesEntriesUnderTheDirectoryOnlyAndABrokenZipSends35() throws Exception {
		File zip = folder.newFile("pack.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The third name would resolve to the folder above the destination if it were joined
			// without a check.
			for (String name : new String[] { "game_soundpool/", "game_soundpool/01.ogg", "../outside.ogg" }) {
				out.putNextEntry(new ZipEntry(name));
				// Directory entries carry no data.
				out.write(name.endsWith("/") ? new byte[0] : new byte[] { 1, 2, 3 });
				out.closeEntry();
			}
		}
		File dest = folder.newFolder("content");
		Handler handler = new Handler(Looper.getMainLooper());

		assertTrue(ZipUtils.unzip(handler, zip.getPath(), dest.getPath()));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(dest, "game_soundpool/01.ogg").toPath()));
		// The temporary root is the destination's parent, where "../outside.ogg" would resolve.
		assertFalse(new File(folder.getRoot(), "outside.ogg").exists());
		// The main looper is never idled, so anything posted stays queued and hasMessages sees it.
		assertFalse(handler.hasMessages(35));

		// Rewrites the same file with one entry; closing the stream writes the central directory.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("a.ogg"));
			out.write(new byte[1000]);
		}
		// Keeping only the first 40 bytes leaves little beyond the entry's local header and drops
		// the central directory, so reading fails.
		Files.write(zip.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), 40));
		assertFalse(ZipUtils.unzip(handler, zip.getPath(), dest.getPath()));
		assertTrue(handler.hasMessages(35));
	}
}
