/*
 * Reads a whole file into memory, either as text decoded with the platform default charset or as
 * raw bytes. Both methods first check that the path exists and throw FileNotFoundException if it
 * does not.
 */
package cn.zalnefen.gs.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtil {
    public static String readFileAsString(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }

        // Caps text reads at 1024*1024*1024 = 1,073,741,824 bytes, which also keeps the int casts
        // below within range.
        if (file.length() > 1024 * 1024 * 1024) {
            throw new IOException("File is too large");
        }

        StringBuilder sb = new StringBuilder((int) (file.length()));
        FileInputStream fis = new FileInputStream(filePath);

        byte[] buf = new byte[10 * 1024];

        int num;
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) (file.length()));
        try {
            // Copies in 10 KiB chunks; the loop ends as soon as read returns 0 or -1.
            while ((num = fis.read(buf)) > 0) {
                bos.write(buf, 0, num);
            }
        } finally {
            fis.close();
        }
        // new String(byte[]) decodes with the platform default charset, so files in another
        // encoding may come out differently.
        sb.append(new String(bos.toByteArray()));

        return sb.toString();
    }

    public static byte[] readFileByBytes(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len;
            // Reads up to 1024 bytes at a time until read returns -1 at end of stream.
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (Throwable e) {
            throw e;
        } finally {
            // A failure while closing is printed rather than thrown, so it cannot replace the
            // returned bytes or an exception already in flight.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

            bos.close();
        }
    }
}
