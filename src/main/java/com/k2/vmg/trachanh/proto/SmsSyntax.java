/*
 * Carries one SMS top-up syntax, nested in LoginResponse field 2, read and written as three
 * strings numbered 1 to 3 through ProtoMessage.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** An SMS top-up syntax as sent in LoginResponse (the app keeps it as data.SmsSyntax). */
public class SmsSyntax extends ProtoMessage {
	public String serviceCode = "";
	public String serviceNumber = "";
	/** null = no tag. */
	public String tag;

	public SmsSyntax() {
	}

	/**
	 * Builds a syntax directly; passing null for any argument makes writeTo omit that field, since
	 * writeString skips null.
	 */
	public SmsSyntax(String serviceCode, String serviceNumber, String tag) {
		this.serviceCode = serviceCode;
		this.serviceNumber = serviceNumber;
		this.tag = tag;
	}

	public String getServiceCode() { return serviceCode; }
	public String getServiceNumber() { return serviceNumber; }
	public String getTag() { return tag; }

	public static SmsSyntax parseFrom(byte[] data) throws IOException {
		return parse(new SmsSyntax(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: serviceCode = in.readString(); return true;
		case 2: serviceNumber = in.readString(); return true;
		// The this prefix is needed because the int parameter named tag shadows the field.
		case 3: this.tag = in.readString(); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		// An empty string is still written, so only null leaves a field off the wire.
		writeString(out, 1, serviceCode);
		writeString(out, 2, serviceNumber);
		writeString(out, 3, tag);
	}
}
