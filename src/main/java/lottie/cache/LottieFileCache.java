/*
 * Copies a stream into a temporary file in the app cache directory, named from a sanitized cache
 * key and a file extension.
 */
package lottie.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import text.util.StringBuilderUtils;
import com.airbnb.lottie.network.FileExtension;

/**
 * Writes bytes to the file cache.
 */
public class LottieFileCache {

	/**
	 * Taken from getApplicationContext rather than the passed context, and used to find the cache
	 * directory.
	 */
	public final Context appContext;
	public final String cacheKey;

	public LottieFileCache(Context context, String key) {
		appContext = context.getApplicationContext();
		cacheKey = key;
	}

	public static String cacheFileName(String cacheKey, FileExtension fileExtension, boolean isTemp) {
		// Non-word characters are stripped, so the key "anim-1.v2" becomes "lottie_cache_anim1v2"
		// before the extension.
		StringBuilder result =StringBuilderUtils. newBuilder("lottie_cache_").append(cacheKey.replaceAll("\\W+", ""));
		String extension = isTemp ? ".temp" + fileExtension.extension : fileExtension.extension;
		return result.append(extension).toString();
	}

	/**
	 * Each call overwrites the same temp-named file, and both streams are closed even when a read
	 * or write throws.
	 */
	public File writeToCache(InputStream stream, FileExtension fileExtension) throws IOException {
		String filename = cacheFileName(cacheKey, fileExtension, true);
		File temporaryFile = new File(appContext.getCacheDir(), filename);

		try {
			OutputStream output = new FileOutputStream(temporaryFile);
			try {
				byte[] buffer = new byte[1024];
				int read;
				while ((read = stream.read(buffer)) != -1) {
					output.write(buffer, 0, read);
				}
				output.flush();
			} finally {
				output.close();
			}
		} finally {
			stream.close();
		}
		return temporaryFile;
	}

}
