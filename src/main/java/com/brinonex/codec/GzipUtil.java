/*
 * Compresses byte arrays to gzip format and back, fully in memory; each call is independent and
 * keeps no state.
 */
package com.brinonex.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    /**
     * 使用gzip进行压缩
     */
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
            // finish writes the remaining deflate data and the gzip trailer, so the buffer is
            // complete before it is read.
            gzip.finish();
            return out.toByteArray();
        } finally {
            gzip.close();
            out.close();
        }
    }

    /**
     * 使用gzip进行解压缩
     */
    public static byte[] decompress(byte[] compressed) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);
        // The constructor reads the gzip header at once, so input that is not gzip throws
        // IOException here.
        GZIPInputStream ginzip = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = null;
        try {

            byte[] result = null;
            buffer = new byte[1024];
            int count = -1;
            // Copies at most 1024 bytes per pass until read returns -1 at the end of the stream.
            while ((count = ginzip.read(buffer, 0, 1024)) != -1) {
                out.write(buffer, 0, count);
            }
            result = out.toByteArray();
            out.flush();
            return result;
        } finally {
            ginzip.close();
            in.close();
            out.close();
        }
    }
}
