/*
 * Unlike Volley's DiskBasedCache, which needs initialize() and prunes old files once its byte
 * limit is passed, this stub reads and writes files directly, and a put whose write fails is
 * simply skipped.
 */
package com.android.volley.cache;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for VolleyPlus (not the real library): one file per key in the given directory (key,
 * status, headers, body); entries never expire and the size is not limited.
 */
public class DiskBasedCache implements Cache {

	private final File rootDirectory;

	public DiskBasedCache(File rootDirectory) {
		this.rootDirectory = rootDirectory;
	}

	private File fileFor(String key) {
		return new File(rootDirectory, Integer.toHexString(key.hashCode()));
	}

	@Override
	public synchronized NetworkResponse get(String key) {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(fileFor(key))))) {
			if (!key.equals(in.readUTF())) {
				return null;
			}
			int status = in.readInt();
			Map<String, String> headers = new HashMap<String, String>();
			for (int n = in.readInt(); n > 0; n--) {
				headers.put(in.readUTF(), in.readUTF());
			}
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			return new NetworkResponse(status, data, headers);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public synchronized void put(String key, NetworkResponse response) {
		rootDirectory.mkdirs();
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileFor(key))))) {
			out.writeUTF(key);
			out.writeInt(response.statusCode);
			out.writeInt(response.headers.size());
			for (Map.Entry<String, String> h : response.headers.entrySet()) {
				out.writeUTF(h.getKey());
				out.writeUTF(h.getValue());
			}
			out.writeInt(response.data.length);
			out.write(response.data);
		} catch (IOException e) {
			// not cached
		}
	}
}
