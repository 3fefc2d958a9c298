/*
 * Reads a stream into a byte array and computes hex SHA-256 and SHA-1 digests of files; the
 * methods share no state. Failures caught during hashing are printed, not thrown, so failure
 * yields null from the SHA-256 method and an empty string from the SHA-1 method.
 */
package com.garlatro.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    /**
     * bufferSize is only the initial capacity, and a negative value throws. The stream is read in
     * 10240-byte chunks and left open, and an IOException yields null.
     */
    public static byte[] toByteArray(InputStream input, int bufferSize) {
        if (bufferSize > Integer.MAX_VALUE) {
            bufferSize = Integer.MAX_VALUE;
        }
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream(bufferSize);
        byte[] buff = new byte[10240];
        int rc = 0;
        byte[] bs = null;
        try {
            while ((rc = input.read(buff, 0, 10240)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            bs = swapStream.toByteArray();
            swapStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            bs = null;
        }
        return bs;
    }

    /**
     * 取sha256
     * @param file
     * @return
     */
    public static String getFileSHA256(File file){
        //输入流
        InputStream is = null;
        //缓冲区
        byte[] buffer = new byte[1024];
        //数字摘要
        MessageDigest messageDigest = null;
        //转换为摘要
        BigInteger bigInteger = null;

        //实际长度
        int len = 0;
        //文件摘要
        String res = null;
        // Directories and missing paths print to stderr and return null.
        if (file.isFile()){
            // Signum 1 keeps the digest non-negative, and %064x pads it to 64 hex digits, so a
            // digest starting with byte 0x00 keeps its leading zeros.
            try {
                //实例化数字摘要对象
                messageDigest = MessageDigest.getInstance("SHA-256");
                //实例化输入流对象
                is = new FileInputStream(file);
                //计算文件数据摘要
                while ((len = is.read(buffer, 0, 1024)) != -1){
                    messageDigest.update(buffer, 0, len);
                }
                //关闭文件
                is.close();
                //获取二进制数据摘要
                bigInteger = new BigInteger(1, messageDigest.digest());
                //文件内容数据摘要
                res = String.format("%064x", bigInteger);
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                // Covers exceptions that skipped the close in the try; a second close of a
                // FileInputStream has no effect.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {}
                }
            }
            return res;
        }else{
            System.err.println("not file");
            return res;
        }
    }

    /**
     * 取sha1
     * @param file
     * @return
     */
    public static String getFileSha1(File file) {
        FileInputStream fis = null;
        StringBuilder sha1Str = new StringBuilder();

        try {
            fis = new FileInputStream(file);
            // Hashes the whole file through one read-only mapping. map throws
            // IllegalArgumentException for files over Integer.MAX_VALUE bytes, and no catch here
            // handles it.
            MappedByteBuffer mbb = fis.getChannel()
                    .map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(mbb);

            byte[] b = md.digest();

            for (int i = 0; i < b.length; i++) {
                // Byte 0x0A gives "a", which is padded to "0a", so 20 bytes always give 40 hex
                // characters.
                String shaHex = Integer.toHexString(b[i] & 0xFF);
                if (shaHex.length() < 2) {
                    sha1Str.append(0);
                }
                sha1Str.append(shaHex);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {}
            }
        }

        return sha1Str.toString();
    }
}
