/*
 * Robolectric tests that put shadow state on the test application's system services and Build
 * fields, then check the strings DeviceUtils returns. The service helper takes managers from the
 * same application object that is passed to DeviceUtils, so the shadow settings made through it
 * are the ones DeviceUtils reads. The md5 helper recomputes the expected device hash independently
 * of HashUtils.
 */
package cn.draritro.commonsdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Object service(String name) {
		return app.getSystemService(name);
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	@Test
	public void deviceIdentityAndOneSharedHash() throws Exception {
		ShadowBuild.setModel("Pixel");
		ShadowBuild.setBrand("google");
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:00:00:00:00:01");
		shadowOf((WifiManager) service(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) service(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");

		assertEquals("Pixel", DeviceUtils.getModel());
		assertEquals("google Pixel", DeviceUtils.getDeviceName(app));
		assertEquals("02:00:00:00:00:01", DeviceUtils.getMacAddress2(app));
		assertEquals("860000000000001", DeviceUtils.getImei(app));

		// With timePending true, the hash is expected to be the MD5 of model, MAC address and IMEI
		// joined with no separator, followed by a millisecond time taken during the call.
		DeviceUtils.timePending = true;
		long before = System.currentTimeMillis();
		String hash = DeviceUtils.getDeviceHash(app);
		long after = System.currentTimeMillis();
		boolean found = false;
		// The exact millisecond is not known, so every value from before to after is tried; a call
		// spanning 2 ms tests 3 candidates.
		for (long time = before; time <= after; time++) {
			found |= hash.equals(md5("Pixel02:00:00:00:00:01860000000000001" + time));
		}
		assertTrue(hash, found);
		// A fresh hash would read a later time, so getDeviceSignature is expected to return the
		// very value computed above.
		assertEquals(hash, DeviceUtils.getDeviceSignature(app));
	}

	@Test
	public void operatorTypeFromSimOperator() {
		TelephonyManager telephony = (TelephonyManager) service(Context.TELEPHONY_SERVICE);
		// Pairs of SIM operator code and expected type; any code outside the first three,
		// including an empty one, is expected to give 4.
		String[][] cases = {{"46000", "1"}, {"46001", "2"}, {"46003", "3"}, {"31026", "4"}, {"", "4"}};
		for (String[] c : cases) {
			shadowOf(telephony).setSimOperator(c[0]);
			assertEquals(c[0], c[1], DeviceUtils.getOperatorType(app));
		}
	}

	/**
	 * Registers a NetworkInfo of this type with subtype 0 and makes it active only when connected;
	 * a disconnected call leaves the active network as it was.
	 */
	private void network(ConnectivityManager connectivity, int type, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(connectivity).setNetworkInfo(type, info);
		if (connected) {
			shadowOf(connectivity).setActiveNetworkInfo(info);
		}
	}

	@Test
	public void networkTypeFromConnectivity() {
		ConnectivityManager connectivity = (ConnectivityManager) service(Context.CONNECTIVITY_SERVICE);
		network(connectivity, ConnectivityManager.TYPE_WIFI, false);
		network(connectivity, ConnectivityManager.TYPE_MOBILE, true);
		// Mobile with subtype 0 is expected to give 2, while the same type with the UMTS subtype
		// gives 1, so the subtype counts.
		assertEquals("2", DeviceUtils.getNetworkType(app));
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				null, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));
		assertEquals("1", DeviceUtils.getNetworkType(app));

		network(connectivity, ConnectivityManager.TYPE_MOBILE, false);
		network(connectivity, ConnectivityManager.TYPE_WIFI, true);
		assertEquals("3", DeviceUtils.getNetworkType(app));

		network(connectivity, ConnectivityManager.TYPE_WIFI, false);
		// The active network still holds the connected Wi-Fi info from the previous step, yet with
		// both types now registered as disconnected the expected type is 4.
		assertEquals("4", DeviceUtils.getNetworkType(app));
	}

	@Test
	public void screenResolutionPutsTheLargerSideFirst() {
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-mdpi");
		// At mdpi one dp is one pixel, so the screen is 360 by 640 pixels; both orientations must
		// give the larger side first.
		assertEquals("640x360", DeviceUtils.getScreenResolution(app));
		RuntimeEnvironment.setQualifiers("w640dp-h360dp-mdpi");
		assertEquals("640x360", DeviceUtils.getScreenResolution(app));
	}

	@Test
	public void locationIsTheNewestFixOrZero() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		assertEquals("0,0", DeviceUtils.getLocation(app));

		LocationManager locations = (LocationManager) service(Context.LOCATION_SERVICE);
		String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
		for (int i = 0; i < providers.length; i++) {
			Location fix = new Location(providers[i]);
			fix.setLatitude(30.5 + i);
			fix.setLongitude(114.25 + i);
			// GPS gets latitude 30.5 at time 2000 and network gets 31.5 at time 1000, so the GPS
			// fix is newest and its coordinates are expected.
			fix.setTime(1000 * (2 - i));
			shadowOf(locations).setProviderEnabled(providers[i], true);
			shadowOf(locations).setLastKnownLocation(providers[i], fix);
		}
		assertEquals("30.5,114.25", DeviceUtils.getLocation(app));

		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The fixes stay registered, but with fine location denied and coarse never granted the
		// result falls back to 0,0.
		assertEquals("0,0", DeviceUtils.getLocation(app));
	}

	@Test
	public void wifiIpAddressOrFirstLocalAddress() throws Exception {
		WifiManager wifi = (WifiManager) service(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 2, 15}));
		shadowOf(wifi).setConnectionInfo(wifiInfo);
		wifi.setWifiEnabled(true);
		assertEquals("10.0.2.15", DeviceUtils.getWifiIpAddress(app));

		wifi.setWifiEnabled(false);
		String local = DeviceUtils.getWifiIpAddress(app);
		// With Wi-Fi off the result depends on the host's network interfaces, so either an empty
		// string or a dotted IPv4 address outside 127.x is accepted; && binds tighter than ||.
		assertTrue(local, local.isEmpty()
				|| local.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !local.startsWith("127."));
	}

	@Test
	public void gameSettingsComeFromTheManifest() {
		assertEquals("bbsn", DeviceUtils.getGameName(app));
		assertEquals("1001", DeviceUtils.getGameId(app));
		assertEquals("2002", DeviceUtils.getAppId(app));
		assertEquals("3", DeviceUtils.getServerSeqNum(app));
		assertArrayEquals(new String[] {"2002", "3"}, DeviceUtils.getAppIdAndServerSeq(app));
	}
}
