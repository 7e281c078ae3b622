/*
 * Static helpers that read device, SIM, network, screen, location and app meta-data values and
 * return each as a string. Many catch exceptions and return a fallback such as "", "4" or "0,0"
 * instead of throwing. getDeviceHash and getDeviceSignature build the same input from getModel,
 * getMacAddress2 and getImei, append a timestamp held in the shared statics initTime and
 * timePending, and hash it with HashUtils.hash. getWifiIpAddress uses the Wi-Fi connection address
 * when Wi-Fi is on and otherwise falls back to getLocalIp. The meta-data readers look up keys in
 * the app's own manifest meta-data.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceUtils {
	/**
	 * Timestamp mixed into the device hash; it stays 0 until the first hash call records the
	 * current time, then is reused for as long as the class stays loaded.
	 */
	private static long initTime = 0;
	/**
	 * While true, the next hash call records a new initTime and clears this flag. Because it is
	 * public, outside code can set it back to true so the next hash uses a fresh timestamp.
	 */
	public static boolean timePending = true;

	/**
	 * 获取手机型号
	 * 
	 * @return 手机型号名，没有则返回""
	 */
	public static String getModel() {
		String temp = "";
		try {
			temp = android.os.Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	private static String intToIp(int i) {

		// Takes the lowest byte as the first octet, so 0x0100A8C0 gives 192.168.0.1. Masking with
		// 0xFF after each shift drops the sign bits that >> copies in, so a top byte of 0xC0
		// prints as 192 rather than a negative number.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	/**
	 * 获取运营商信息（1-移动，2-联通，3-电信，4-其他）
	 * 
	 * @param context
	 * @return
	 */
	public static String getOperatorType(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String simOperator = telephonyManager.getSimOperator();
			// An empty operator string, a code not listed below, or any exception such as a null
			// manager all fall through to "4".
			if (simOperator.length() > 0) {
				if (simOperator.equals("46000") || simOperator.equals("46002")) {
					// 中国移动
					return "1";
				} else if (simOperator.equals("46001")) {
					// 中国联通
					return "2";
				} else if (simOperator.equals("46003")) {
					// 中国电信
					return "3";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "4";
	}

	/**
	 * 获取IP
	 * 
	 * @return
	 */
	private static String getLocalIp() {
		try {
			// Returns the first non-loopback IPv4 address in enumeration order; IPv6 addresses are
			// skipped.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& (inetAddress instanceof Inet4Address)) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {

		}
		return "";
	}

	/**
	 * 获取设备hash值
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceHash(Context context) {
		String hashString = "";
		try {
			// String concatenation turns a null MAC or IMEI into the text "null", so the hash is
			// still computed.
			hashString = getModel() + getMacAddress2(context) + getImei(context);
			// Only the first hash call records the time; later calls from this method or
			// getDeviceSignature reuse it, so results match while the readings are unchanged.
			if(timePending) {
				initTime = System.currentTimeMillis();
				timePending = false;
			}
			hashString = HashUtils.hash(hashString+initTime);
		} catch (Exception e) {
			e.printStackTrace();
			hashString = "";
		}
		return hashString;
	}
	
	/**
	 * 获取设备签名
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceSignature(Context context) {
		String hashString = "";
		try {
			// Same steps and the same shared initTime as getDeviceHash, so both return the same
			// value for the same device readings.
			hashString = getModel() + getMacAddress2(context) + getImei(context);
			if(timePending) {
				initTime = System.currentTimeMillis();
				timePending = false;
			}
			hashString = HashUtils.hash(hashString+initTime);
		} catch (Exception e) {
			e.printStackTrace();
			hashString = "";
		}
		return hashString;
	}

	/**
	 * 获取设备MAC地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress2(Context context) {
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = wifi.getConnectionInfo();

			return info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 获取设备IMEI信息，
	 * 
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, for example from a missing phone permission, gives ""; a null device
			// ID from the manager is returned as is.
			return telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取网络状态 1/2 移动网络（按当前连接子类型区分） 3 WIFI 4 无网络或出错
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkType(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);// 获得网络状态管理器

			// If either getNetworkInfo call or getActiveNetworkInfo returns null, the resulting
			// exception is caught and "4" is returned.
			NetworkInfo.State mobile = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState();

			NetworkInfo.State wifi = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();

			// Mobile is checked before Wi-Fi, so with both connected the result is "1" or "2",
			// never "3"; CONNECTING counts the same as CONNECTED.
			if (mobile == NetworkInfo.State.CONNECTED
					|| mobile == NetworkInfo.State.CONNECTING) {

				// Only the listed active subtypes give "1". Every other subtype gives "2".
				switch (connectivityManager.getActiveNetworkInfo().getSubtype()) {
				case 3:
				case 5:
				case 6:
				case 8:
				case 12:
					return "1";
				}

				return "2";

			} else if (wifi == NetworkInfo.State.CONNECTED
					|| wifi == NetworkInfo.State.CONNECTING) {
				return "3";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "4";
	}

	/**
	 * 获取设备分辨率
	 * 
	 * @param context
	 * @return 长和宽用”x”隔开（先返回长再返回宽）
	 */
	public static String getScreenResolution(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Puts the larger side first in any orientation: 1080 wide and 1920 high gives
		// "1920x1080"; a square screen takes the else branch with the same result.
		if (height < width) {
			return width + "x" + height;
		} else {
			return height + "x" + width;
		}
	}

	/**
	 * 获取设备名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceName(Context context) {
		StringBuffer deviceName = new StringBuffer();

		deviceName.append(android.os.Build.BRAND).append(" ")
				.append(android.os.Build.MODEL);

		return deviceName.toString();
	}

	/**
	 * 返回经纬度，用“,”隔开（纬度在前，经度在后）
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocation(Context context) {
		Location myLocation = LocationHelper.getLocation(context);
		// A null location from LocationHelper yields the fallback "0,0".
		if (myLocation != null) {
			return myLocation.getLatitude() + "," + myLocation.getLongitude();
		}
		return "0,0";
	}

	/**
	 * 获取WIFI IP地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getWifiIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			return intToIp(wifiManager.getConnectionInfo().getIpAddress());
		}
		return getLocalIp();
	}

	/**
	 * 获取游戏名称
	 * @param context
	 * @return
	 */
	public static String getGameName(Context context) {
		String gameName = "";
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key makes getString return null; a failed package lookup leaves the
			// initial empty string.
			gameName = info.metaData.getString("3KWAN_GAMENAME");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return gameName;
	}

	public static String getGameId(Context context) {
		String gameId = "";
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 for a missing key, so an absent entry gives "0" rather than
			// an empty string.
			int gameNum = info.metaData.getInt("3KWAN_GAMEID");
			gameId = gameNum + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return gameId;
	}

	public static String getAppId(Context context) {
		String appId = "";
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			int appNum = info.metaData.getInt("3KWAN_AppID");
			appId = appNum + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}

	/**
	 * 获取AppID和ServerID
	 * @return
	 */
	public static String[] getAppIdAndServerSeq(Context context) {
		// Stays null if the package lookup fails, so callers must check for null before reading
		// the two entries.
		String[] appAndServer = null;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			int appId = info.metaData.getInt("3KWAN_AppID");
			int serverSeq = info.metaData.getInt("3KWAN_serverSeqNum");
			appAndServer = new String[2];
			appAndServer[0] = appId + "";
			appAndServer[1] = serverSeq + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appAndServer;
	}
	public static String getServerSeqNum(Context context) {
		String serverSeq = "";
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			serverSeq = info.metaData.getInt("3KWAN_serverSeqNum") + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return serverSeq;
	}
}
