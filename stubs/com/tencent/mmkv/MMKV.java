// Stand-in for MMKV (the served artifact ships Android-native code only): a pure-Java key-value store with
// only the members the app calls. Values live in one file, <filesDir>/mmkv/mmkv.default, written through
// (atomically, via a temp file) on every change and read back on first use in a process. There is one
// default instance per process: initialize() points it at the given context's store and reads it afresh.
package com.tencent.mmkv;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final byte T_STRING = 1, T_BOOL = 2;

    private static File rootDir;
    private static MMKV defaultInstance;

    private File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /**
     * Sets the root directory (<filesDir>/mmkv) and returns its path. Calling it again makes the default
     * instance read the file afresh (as a new process would).
     */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("MMKV: cannot create " + dir);
        }
        rootDir = dir;
        if (defaultInstance != null) {
            synchronized (defaultInstance) {
                defaultInstance.file = new File(dir, DEFAULT_ID);
                defaultInstance.load();
            }
        }
        return dir.getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, DEFAULT_ID));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return save();
    }

    private void load() {
        values.clear();
        if (!file.isFile()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                Object v;
                switch (type) {
                    case T_STRING: {
                        byte[] b = new byte[in.readInt()];
                        in.readFully(b);
                        v = new String(b, java.nio.charset.StandardCharsets.UTF_8);
                        break;
                    }
                    case T_BOOL: v = in.readBoolean(); break;
                    default: throw new IOException("bad type " + type);
                }
                values.put(key, v);
            }
        } catch (IOException e) {
            throw new IllegalStateException("MMKV: cannot read " + file, e);
        }
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof String) {
                    byte[] b = ((String) v).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    out.writeByte(T_STRING);
                    out.writeInt(b.length);
                    out.write(b);
                } else {
                    out.writeByte(T_BOOL);
                    out.writeBoolean((Boolean) v);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
