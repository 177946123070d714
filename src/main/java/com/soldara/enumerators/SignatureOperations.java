package com.soldara.enumerators;

public enum  SignatureOperations {

	MANUAL_SIGNATURE(0), DIGITAL_SIGNATURE(1), TIMESTAMPING(2);

	private int position;

	private SignatureOperations(int position) {
		this.position = position;
	}

	// Returns the operation whose position is one greater than the given value, or null if none matches
	public static SignatureOperations match(int position) {
		// Input is offset by one: match(0) gives DIGITAL_SIGNATURE, whose own position is 1; any
		// value outside -1..1 returns null.
		switch (position) {
		case 0:
			return DIGITAL_SIGNATURE;

		case 1:
			return TIMESTAMPING;

		case -1:
			return MANUAL_SIGNATURE;
		}
		return null;
	}
}
