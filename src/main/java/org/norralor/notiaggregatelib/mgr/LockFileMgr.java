/*
 * Decides, among apps sharing a file named "lock" at the external storage root, which package owns
 * the shared role. isLockAcquired first tries a non-blocking lock on the file. checkLockOwner then
 * reads the package name stored at the file start. It writes its own name when that name is empty,
 * unreadable or no longer installed, keeps the lock when the name is its own, and releases the
 * lock for another installed owner. The result is whether fileLock is non-null afterwards, tested
 * only on KitKat and later.
 */
package org.norralor.notiaggregatelib.mgr;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import org.norralor.notiaggregatelib.util.LogUtil;

public class LockFileMgr {
    private static String lockFilePath = "";
    private static LockFileMgr instance;

    public static LockFileMgr getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LockFileMgr.class) {
            if (instance == null) {
                instance = new LockFileMgr();
                // Fixed on the first getInstance. A failed create is only logged, and opening with
                // "rw" later creates the file if possible.
                lockFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "lock";
                File file = new File(lockFilePath);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return instance;
        }
    }

    private RandomAccessFile lockFile;
    private FileLock fileLock = null;

    private void acquireLock(Context context) {
        logDebug("lockFilePath==" + lockFilePath);
        try {
            // Reset first, so any failure while opening or locking leaves it null and
            // isLockAcquired reports false rather than an earlier call's result.
            fileLock = null;
            lockFile = new RandomAccessFile(lockFilePath, "rw");
            lockFile.seek(0);
            // tryLock returns null without blocking when another process holds the lock, and
            // checkLockOwner then does nothing.
            fileLock = lockFile.getChannel().tryLock();// 试图获得锁
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, before close, while lockFile is still open for reading and writing.
            checkLockOwner(context);
            if (lockFile != null) {
                try {
                    lockFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void checkLockOwner(Context context) {
        if (fileLock != null) {
            String owner = null;
            try {
                lockFile.seek(0);
                // readUTF reads the two-byte length prefix that writeUTF writes; an empty or short
                // file throws and leaves owner null, which makes this app claim the file.
                owner = lockFile.readUTF();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (owner == null || owner.isEmpty()) {
                writeOwner(context, lockFile);
                logDebug("拿到锁，当前文件中无指定包名，写入自身包名:" + context.getPackageName());
            } else {
                // 如果文件中的包名被卸载了
                boolean findPackage = false;
                try {
                    context.getPackageManager().getApplicationInfo(owner, PackageManager.GET_META_DATA);
                    findPackage = true;
                } catch (PackageManager.NameNotFoundException e) {
                    logDebug("不存在对应的包名");
                } finally {
                    if (!findPackage) {
                        writeOwner(context, lockFile);
                        logDebug("拿到锁，当前文件中存在指定包名，但是该包名不存在！写入自身包名:" + context.getPackageName());
                    } else {
                        if (!owner.equalsIgnoreCase(context.getPackageName())) {
                            try {
                                fileLock.release();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            fileLock = null;
                            logDebug("拿到锁，当前文件中存在指定包名，且包名存在，释放锁，拿到锁应用包名：" + context.getPackageName());
                        }
                    }
                }
            }
        }
    }

    private void writeOwner(Context context, RandomAccessFile lockFile) {
        try {
            // Overwrites from offset 0; any bytes past a shorter name, left from an earlier longer
            // one, are ignored because readUTF reads only the prefixed length.
            lockFile.seek(0);
            lockFile.writeUTF(context.getPackageName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isLockAcquired(Context context) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            logDebug("canUse");
            try {
                acquireLock(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logDebug("应用包名:->" + context.getPackageName() + " 是否获取到锁==" + (fileLock != null));
            ret = fileLock != null;
        }
        return ret;
    }

    private void logDebug(String msg) {
        LogUtil.d("ExcludeManager", msg);
    }
}
