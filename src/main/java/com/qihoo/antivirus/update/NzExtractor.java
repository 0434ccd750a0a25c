package com.qihoo.antivirus.update;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class NzExtractor {

    private static final boolean DEBUG = false;
    private static final String TAG = "NzExtractor";

    static class NzMetaInfo {

        public final String path;
        public final int length;
        public final int crc;

        public NzMetaInfo(String path, int length, int crc) {
            this.path = path;
            this.length = length;
            this.crc = crc;
        }

    }

    static class ExtractCallback implements INzProgress {

        private final String targetDir;
        private final String tempDir;

        public ExtractCallback(String targetDir, String tempDir) {
            this.targetDir = targetDir;
            this.tempDir = tempDir;
            File target = new File(targetDir);
            if (!target.exists()) {
                target.mkdir();
            }
        }

        @Override
        public int onBegin(String path, int updated, int added, int deleted) {
            // Returns 1 only when a file with this path already exists under the target directory,
            // and 0 otherwise, so existing files are left as they are.
            if (new File(targetDir, path).exists()) {
                // 文件已存在
                return 1;
            }
            return 0;
        }

        @Override
        public int onEnd(String path, int result) {
            // A file is moved only when a temp directory was given and the step reported 0. With a
            // null tempDir nothing is moved here. The renameTo result is ignored.
            if (tempDir != null && result == 0) {
                // 只有生成了文件，并且生成文件时没有出错，我们才把文件移动到目标目录
                File tempFile = new File(tempDir, path);
                if (tempFile.exists()) {
                    tempFile.renameTo(new File(targetDir, path));
                }

            }
            return 0;
        }

        @Override
        public int onProgress(int progress) {
            return 0;
        }

        public void clean() {
            // 清除临时目录
            if (tempDir != null) {
                deleteRecursively(new File(tempDir));
            }
        }

        /**
         * Children are deleted before their directory, because File.delete fails on a directory
         * that is not empty. If listFiles returns null, the final delete of a non-empty directory
         * fails silently.
         */
        private void deleteRecursively(File fileOrDirectory) {
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (files != null) {
                    for (File child : files) {
                        if (child.isDirectory()) {
                            deleteRecursively(child);
                        } else {
                            child.delete();
                        }
                    }
                }
            }
            fileOrDirectory.delete();
        }

    }

    /**
     * 解析集合文件描述文件，以便于后续校验需要更新的文件
     * @param inputStream 集合文件的描述文件
     * @param list 传出的参数，描述文件的列表
     */
    private static void readMetaInfo(InputStream inputStream, List<NzMetaInfo> list) {
        // Each line holds three whitespace-separated fields: path, decimal length, decimal crc. A
        // path containing whitespace shifts the fields, and a non-integer field throws
        // InputMismatchException.
        Scanner scanner = new Scanner(inputStream);
        // 以crc文件为字典的数据保存格式：
        // 名字 长度 crc校验码
        while (scanner.hasNextLine()) {
            String path = scanner.next();
            int length = scanner.nextInt();
            int crc = scanner.nextInt();
            list.add(new NzMetaInfo(path, length, crc));
            // skip to next line
            scanner.nextLine();
        }

        // Closing the Scanner also closes the given stream.
        scanner.close();

    }

    /**
     * 校验集合文件中的子文件是否都存在于目标目录下，
     * 有任何一个不存在，返回false，
     * 全部存在则返回true
     * @param inputStream 集合文件的描述文件
     * @param targetDir
     */
    private static boolean verifyFiles(InputStream inputStream, String targetDir) {

        List<NzMetaInfo> list = new ArrayList<NzMetaInfo>();
        readMetaInfo(inputStream, list);

        // Only presence is checked; length and crc are parsed but not compared. An empty
        // description list yields true.
        for (NzMetaInfo i : list) {

            File destFile = new File(targetDir, i.path);
            if (!destFile.exists()) {
                return false;
            }
        }
        return true;

    }

    /**
     * 解压文件到指定的目录，如果目标目录已经存在同名文件，则不替换。
     * @param inputStream 集合文件
     * @param targetDir 解压目标目录
     * @param bufferSize 使用buffer大小
     * @param tempDir 解压中使用的临时目录
     * @return 解压结果，无法创建解压器时返回-1
     */
    public static int extract(InputStream inputStream, String targetDir, int bufferSize, String tempDir) {

        NzParser parser = new NzParser();
        if (!parser.CreateEx(tempDir, bufferSize)) {
            return -1;
        }

        // Created only after CreateEx succeeds, so the target directory is not made when -1 is
        // returned.
        ExtractCallback callback = new ExtractCallback(targetDir, tempDir);
        int ret = parser.Extract(inputStream, callback);
        parser.Destroy();

        // Deletes the whole temp directory, including any file that was not moved. The directory
        // must therefore be used by this extraction alone.
        callback.clean();

        return ret;
    }

    /**
     * 解压assets目录下的某个集合文件到指定的目录
     * @param assets
     * @param assetName 需要解压的集合文件
     * @param targetDir 解压目标目录
     * @param bufferSize 使用buffer大小
     * @param tempDir 解压中使用的临时目录
     * @return 0表示成功
     */
    public static int extractAsset(AssetManager assets, String assetName, String targetDir,
            int bufferSize, String tempDir) {

        // Returns 0 without opening the archive when every file listed in "<assetName>.inf"
        // already exists in targetDir.
        if (isIntegrity(assets, assetName, targetDir)) {
            return 0;
        }

        InputStream in = null;
        int ret = -1;

        try {
            in = assets.open(assetName);

            ret = extract(in, targetDir, bufferSize, tempDir);
        } catch (IOException e) {
            // A failed open gives the same -1 as a failed parser creation.
            ret = -1;
        } finally {
            safeClose(in);
        }
        return ret;

    }

    /**
     * Null is ignored and close errors are swallowed, so this can be called from finally blocks.
     */
    public static void safeClose(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
        }
    }

    /**
     * 判断给定的集合文件对应的目录文件是否完整。
     * @param assets
     * @param assetName 给定的集合文件的文件名
     * @param targetDir 给定的文件目录
     */
    public static boolean isIntegrity(AssetManager assets, String assetName, String targetDir) {
        // For example, "data.nz" is checked against "data.nz.inf". If that asset is missing, open
        // throws, false is returned and extraction goes ahead.
        assetName = assetName + ".inf";
        InputStream in = null;

        try {
            in = assets.open(assetName);
            return verifyFiles(in, targetDir);
        } catch (IOException e) {
        } finally {
            safeClose(in);
        }
        return false;
    }

    /**
     * 获取临时文件路径
     */
    public static String getTmpPath() {
        // Pid and tid are appended as text with no separator. For example, pid 1234, tid 56 and
        // time 1000 give "tmp-1234561000". The result is a relative name.
        return "tmp-" + android.os.Process.myPid() + android.os.Process.myTid() + System
                .currentTimeMillis();
    }
}
