// Stand-in for the sign-in SDK's init settings.
package cn.draritro.commonsdk.entry;

public class CommonSdkInitInfo {
	boolean landScape;
	int location;

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	public void setLocation(int location) {
		this.location = location;
	}
}
