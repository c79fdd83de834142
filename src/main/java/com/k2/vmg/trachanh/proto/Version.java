/*
 * Holds the update advice nested as LoginResponse field 6, decoded through ProtoMessage.parse and
 * re-encoded as five strings.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** Client versions the server recommends or forces ("3.8.1" form), with messages and a link. */
public class Version extends ProtoMessage {
	/**
	 * The "0" defaults remain when fields 1 or 2 are absent, so code comparing versions sees "0"
	 * rather than an empty string.
	 */
	public String versionRcmUpdate = "0";
	public String versionForceUpdate = "0";
	public String msgRcmUpdate = "";
	public String msgForceUpdate = "";
	public String wap = "";

	public String getVersionRcmUpdate() { return versionRcmUpdate; }
	public String getVersionForceUpdate() { return versionForceUpdate; }
	public String getMsgRcmUpdate() { return msgRcmUpdate; }
	public String getMsgForceUpdate() { return msgForceUpdate; }
	public String getWap() { return wap; }

	public static Version parseFrom(byte[] data) throws IOException {
		return parse(new Version(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		// Each case replaces its field; numbers other than 1 to 5 return false and parse skips
		// them, so extra fields from the server are ignored.
		case 1: versionRcmUpdate = in.readString(); return true;
		case 2: versionForceUpdate = in.readString(); return true;
		case 3: msgRcmUpdate = in.readString(); return true;
		case 4: msgForceUpdate = in.readString(); return true;
		case 5: wap = in.readString(); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		// Non-null strings are written even when empty.
		writeString(out, 1, versionRcmUpdate);
		writeString(out, 2, versionForceUpdate);
		writeString(out, 3, msgRcmUpdate);
		writeString(out, 4, msgForceUpdate);
		writeString(out, 5, wap);
	}
}
