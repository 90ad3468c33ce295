/*
 * Gzip compression and decompression of whole byte arrays in memory; null or empty input is
 * returned as is, and stream errors reach the caller as IOException.
 */
package cn.a.executor;

import cn.sdk.io.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {
	public static byte[] compress(byte[] data) throws IOException {
		if (data != null && data.length != 0) {
			ByteArrayOutputStream bis = new ByteArrayOutputStream();
			GZIPOutputStream os = null;
			try {
				os = new GZIPOutputStream(bis);
				os.write(data);
				// Closing before reading the buffer writes the gzip trailer; without it the output
				// would be truncated.
				os.close();
				data = bis.toByteArray();
			} finally {
				IoUtils.closeQuietly(bis);
				IoUtils.closeQuietly(os);
			}
		}
		return data;
	}

	public static byte[] decompress(byte[] in) throws IOException {
		if (in != null && in.length != 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream bin = new ByteArrayInputStream(in);
			GZIPInputStream gis = null;
			try {
				gis = new GZIPInputStream(bin);
				// Reads 256 bytes at a time until read returns -1 at end of stream.
				byte[] buffer = new byte[256];
				while (true) {
					int n = gis.read(buffer);
					if (n < 0) {
						break;
					}
					out.write(buffer, 0, n);
				}
				in = out.toByteArray();
			} finally {
				IoUtils.closeQuietly(out);
				IoUtils.closeQuietly(bin);
				IoUtils.closeQuietly(gis);
			}
		}
		return in;
	}
}
