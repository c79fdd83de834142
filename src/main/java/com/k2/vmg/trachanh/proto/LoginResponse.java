/*
 * Holds the login reply, which ProtoMessage.parse fills by calling readField once per tag. Fields
 * 1 and 6 are nested messages, each parsed from its own byte slice. Field 2 repeats and appends
 * one SmsSyntax per occurrence, and writeTo emits the same numbers in the same order.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/** Reply to login (1), guest play (90) and NAP_INFORMATION (3007): the user, the SMS top-up
 *  syntaxes, the server event and the version advice (null = none). */
public class LoginResponse extends ProtoMessage {
	/**
	 * Starts as an empty User so getUser is not null when field 1 is absent; a later field 1
	 * replaces it whole rather than merging into it.
	 */
	public User user = new User();
	public Vector<SmsSyntax> smsNap = new Vector<SmsSyntax>();
	public int eventType;
	public String eventDesc = "";
	public String eventUrl = "";
	/**
	 * Stays null when field 6 is missing, and writeMessage then writes nothing for it.
	 */
	public Version version;

	public User getUser() { return user; }
	public Vector<SmsSyntax> getSmsNap() { return smsNap; }
	public int getEventType() { return eventType; }
	public String getEventDesc() { return eventDesc; }
	public String getEventUrl() { return eventUrl; }
	public Version getVersion() { return version; }

	public static LoginResponse parseFrom(byte[] data) throws IOException {
		return parse(new LoginResponse(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: user = readMessage(in, new User()); return true;
		case 2: smsNap.add(readMessage(in, new SmsSyntax())); return true;
		case 3: eventType = in.readInt32(); return true;
		case 4: eventDesc = in.readString(); return true;
		case 5: eventUrl = in.readString(); return true;
		case 6: version = readMessage(in, new Version()); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeMessage(out, 1, user);
		writeMessages(out, 2, smsNap);
		out.writeInt32(3, eventType);
		writeString(out, 4, eventDesc);
		writeString(out, 5, eventUrl);
		writeMessage(out, 6, version);
	}
}
