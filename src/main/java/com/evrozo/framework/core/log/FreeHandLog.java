/*
 * Wraps android.util.Log and a plain-text file log, printing or writing only when the enable flag
 * is set and the installed APK is debuggable. Timestamped entries pass from writeLog to appendLog,
 * which writes only while the SD card is available; appendLog and the delete methods do not check
 * the debug state.
 */
package com.evrozo.framework.core.log;

import android.os.Environment;
import android.util.Log;

import com.evrozo.framework.core.Application;
import com.evrozo.framework.core.util.FreeHandAppUtil;
import com.evrozo.framework.core.util.FreeHandFileUtil;
import com.evrozo.framework.core.util.FreeHandSdcardUtil;
import com.evrozo.framework.core.util.FreeHandTimeUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * 自定义Log日志工具类
 */
public abstract class FreeHandLog
{
	private static final String DEFAULT_TAG = "freehand";

	private static boolean isDebug = false;
	/**
	 * Resolved once when the class loads, to a file named after the default tag at the external
	 * storage root.
	 */
	private static String defaultLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DEFAULT_TAG;

	static boolean isDebug()
	{
		// Both conditions must hold, so enablePrintLog alone has no effect in a non-debuggable
		// build.
		if (FreeHandAppUtil.isApkDebugable(Application.getInstance()) && isDebug)
		{
			return true;
		}
		return false;
	}

	public static void enablePrintLog()
	{
		isDebug = true;
	}
	
	public static void disablePrintLog()
	{
		isDebug = false;
	}

	public static void log(String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				Log.v(DEFAULT_TAG, message);
			}
		}
	}

	public static void log(String TAG, String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				Log.v(TAG, message);
			}
		}
	}

	public static void i(String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				Log.i(DEFAULT_TAG, message);
			}
		}
	}

	public static void i(String TAG, String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				Log.i(TAG, message);
			}
		}
	}

	public static void d(String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				Log.d(DEFAULT_TAG, message);
			}
		}
	}

	public static void d(String TAG, String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				Log.d(TAG, message);
			}
		}
	}

	public static void e(String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				Log.e(DEFAULT_TAG, message);
			}
		}
	}

	public static void e(String TAG, String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				Log.e(TAG, message);
			}
		}
	}

	public static void writeLog(Exception e)
	{
		if (isDebug())
		{
			if (e != null)
			{
				// The stack trace is rendered into a string, so it gets the same timestamp header
				// and default file as a text message.
				StringWriter sw = new StringWriter();

				PrintWriter pw = new PrintWriter(sw);

				e.printStackTrace(pw);
				writeLog(sw.toString());
				pw.close();
			}
		}
	}

	public static void writeLog(String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				StringBuffer sb = new StringBuffer();
				// The header line holds the current time in yyyy-MM-dd HH:mm:ss form, followed by
				// CRLF and then the message.
				sb.append("datetime:").append(FreeHandTimeUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss")).append("\r\n");
				sb.append(message);
				FreeHandLog.appendLog(defaultLogPath, sb.toString());
			}
		}
	}

	public static void writeLog(String filePath, String message)
	{
		if (isDebug())
		{
			if (message != null)
			{
				StringBuffer sb = new StringBuffer();
				sb.append("datetime:").append(FreeHandTimeUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss")).append("\r\n");
				sb.append(message);
				FreeHandLog.appendLog(filePath, sb.toString());
			}
		}
	}

	public static void appendLog(String filePath, String message)
	{
		if (FreeHandLog.openOrCreateLogFile(filePath))
		{
			// Each entry ends with two CRLF pairs, leaving a blank line between entries.
			FreeHandFileUtil.appendData(filePath, message + "\r\n\r\n");
		}
	}

	private static boolean openOrCreateLogFile(String filePath)
	{
		boolean isAvailable = false;
		// The result depends only on SD card availability, not on what createFile does.
		if (FreeHandSdcardUtil.isSDCardAvailable())
		{
			FreeHandFileUtil.createFile(filePath, 0);
			isAvailable = true;
		}
		return isAvailable;
	}

	public static void deleteLogFile()
	{
		// Removes the default log file whatever the debug state.
		FreeHandFileUtil.deleteFile(defaultLogPath);
	}

	public static void deleteLogFile(String logFilePath)
	{
		FreeHandFileUtil.deleteFile(logFilePath);
	}

}
