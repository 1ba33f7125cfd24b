package com.elralor.sdk;

/**
 * Holds a message's default instance, its info string and its object table. The flags are decoded
 * once from the front of info.
 */
public final class RawMessageInfo {
	public final MessageDefault defaultInstance;
	public final String info;
	public final int flags;
	public final Object[] objects;

	public RawMessageInfo(MessageDefault defaultInstance, String info, Object[] objects) {
		this.defaultInstance = defaultInstance;
		this.info = info;
		this.objects = objects;
		// The flags are packed at the start of info: chars from '\ud800' up carry 13 bits each
		int position = 0;
		// The messages' info strings are empty: no flags.
		int current = info.isEmpty() ? 0 : (int)info.charAt(position++);
		int value;
		if (current < '\ud800') {
			value = current;
		} else {
			value = current & 8191;

			int shift = 13;
			while((current = info.charAt(position++)) >= '\ud800') {
				value |= (current & 8191) << shift;
				shift += 13;
			}

			value |= current << shift;
		}

		this.flags = value;
	}

	public final MessageBase getDefaultInstance() {
		return this.defaultInstance;
	}

	public final int getSyntax() {
		// Bit 0 wins over bit 2: flags 5 gives 1, flags 4 gives 3, flags 0 gives 2.
		return (1 & this.flags) != 0 ? 1 : (4 & this.flags) == 4 ? 3 : 2;
	}

	public final String getInfo() {
		return this.info;
	}

	public final Object[] getObjects() {
		return this.objects;
	}
}
