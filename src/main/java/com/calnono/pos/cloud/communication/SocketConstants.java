package com.calnono.pos.cloud.communication;

public class SocketConstants {
	public static int IEOT = -1;
	public static char EOT = (char)IEOT; // end-of-transmission marker appended to socket messages
	public static String SEOT = Character.toString( EOT );
}
